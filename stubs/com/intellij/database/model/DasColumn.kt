// Stand-in for the host's bundled Database plug-in: only what the plug-in calls.
package com.intellij.database.model

/** A table column of the database model. */
interface DasColumn
