// Stand-in for the Dynatrace mobile agent (not served by any registry): the startup settings.
package com.dynatrace.android.agent.conf;

public final class Configuration {
    private final String description;

    Configuration(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
