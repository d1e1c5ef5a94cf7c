// Stand-in for the Dynatrace mobile agent (com.dynatrace.agent:agent-android, not served by any
// registry): the calls the payment SDK makes. It sends nothing; it records what it is told, in
// order, in EVENTS, so a host or a test can see it.
package com.dynatrace.android.agent;

import android.app.Application;

import com.dynatrace.android.agent.conf.Configuration;
import com.dynatrace.android.agent.conf.UserPrivacyOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Dynatrace {
    /** What the agent was told, one line a call, e.g. "startup beacon=https://b app=id". */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    private Dynatrace() {
    }

    public static void startup(Application application, Configuration configuration) {
        EVENTS.add("startup " + configuration);
    }

    public static void identifyUser(String userId) {
        EVENTS.add("identifyUser " + userId);
    }

    public static void applyUserPrivacyOptions(UserPrivacyOptions options) {
        EVENTS.add("applyUserPrivacyOptions " + options);
    }

    public static DTXAction enterAction(String name) {
        EVENTS.add("enterAction " + name);
        return new DTXAction() {
            @Override
            public void reportValue(String key, String value) {
                EVENTS.add("reportValue " + name + " " + key + "=" + value);
            }

            @Override
            public void reportError(String key, Throwable error) {
                EVENTS.add("reportError " + name + " " + key + "=" + error);
            }

            @Override
            public void leaveAction() {
                EVENTS.add("leaveAction " + name);
            }
        };
    }
}
