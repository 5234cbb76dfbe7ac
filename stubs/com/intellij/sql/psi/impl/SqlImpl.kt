// Stand-in for the host's bundled SQL plug-in: only what the plug-in calls.
package com.intellij.sql.psi.impl

import com.intellij.psi.impl.source.tree.CompositePsiElement
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.psi.impl.source.tree.TreeElement
import com.intellij.psi.tree.IElementType
import com.intellij.sql.psi.SqlDefinition

/** A primary key clause of a table definition. */
open class SqlPrimaryKeyDefinitionImpl(type: IElementType, vararg children: TreeElement) :
    CompositePsiElement(type, *children), SqlDefinition

/** A SQL token. */
open class SqlTokenElement(type: IElementType, text: String) : LeafPsiElement(type, text)
