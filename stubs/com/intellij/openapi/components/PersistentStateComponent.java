// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.components;

/** A service whose state the host saves and loads. */
public interface PersistentStateComponent<T> {
    T getState();

    void loadState(T state);
}
