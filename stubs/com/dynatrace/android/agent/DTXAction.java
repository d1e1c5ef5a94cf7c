// Stand-in for the Dynatrace mobile agent (not served by any registry): an action's calls.
package com.dynatrace.android.agent;

public interface DTXAction {
    void reportValue(String key, String value);

    void reportError(String key, Throwable error);

    void leaveAction();
}
