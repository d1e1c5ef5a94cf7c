// Stand-in for the Dynatrace mobile agent (not served by any registry).
package com.dynatrace.android.agent.conf;

public enum DataCollectionLevel {
    OFF,
    PERFORMANCE,
    USER_BEHAVIOR
}
