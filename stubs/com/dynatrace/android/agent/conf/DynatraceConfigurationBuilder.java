// Stand-in for the Dynatrace mobile agent (not served by any registry): collects the startup
// settings the payment SDK gives.
package com.dynatrace.android.agent.conf;

import com.dynatrace.android.agent.comm.CommunicationProblemListener;

import java.security.KeyStore;

public final class DynatraceConfigurationBuilder {
    private final StringBuilder settings = new StringBuilder();

    public DynatraceConfigurationBuilder(String applicationId, String beaconUrl) {
        settings.append("beacon=").append(beaconUrl).append(" app=").append(applicationId);
    }

    private DynatraceConfigurationBuilder with(String name, Object value) {
        settings.append(' ').append(name).append('=').append(value);
        return this;
    }

    public DynatraceConfigurationBuilder withCommunicationProblemListener(CommunicationProblemListener listener) {
        return with("problemListener", listener != null);
    }

    public DynatraceConfigurationBuilder withActivityMonitoring(boolean enabled) {
        return with("activityMonitoring", enabled);
    }

    public DynatraceConfigurationBuilder withDebugLogging(boolean enabled) {
        return with("debugLogging", enabled);
    }

    public DynatraceConfigurationBuilder withCrashReporting(boolean enabled) {
        return with("crashReporting", enabled);
    }

    public DynatraceConfigurationBuilder withKeyStore(KeyStore keyStore) {
        return with("keyStore", keyStore != null);
    }

    public Configuration buildConfiguration() {
        return new Configuration(settings.toString());
    }
}
