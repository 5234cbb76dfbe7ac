// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.components;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names the file the host saves a persistent component's state into. */
@Retention(RetentionPolicy.RUNTIME)
public @interface State {
    String name();

    Storage[] storages() default {};
}
