// Stand-in for the Dynatrace mobile agent (not served by any registry): what the user agreed to.
package com.dynatrace.android.agent.conf;

public final class UserPrivacyOptions {
    private final String description;

    private UserPrivacyOptions(String description) {
        this.description = description;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return description;
    }

    public static final class Builder {
        private boolean crashReporting;
        private boolean screenRecord;
        private boolean crashReplay;
        private DataCollectionLevel level = DataCollectionLevel.OFF;

        public Builder withCrashReportingOptedIn(boolean optedIn) {
            crashReporting = optedIn;
            return this;
        }

        public Builder withScreenRecordOptedIn(boolean optedIn) {
            screenRecord = optedIn;
            return this;
        }

        public Builder withCrashReplayOptedIn(boolean optedIn) {
            crashReplay = optedIn;
            return this;
        }

        public Builder withDataCollectionLevel(DataCollectionLevel dataCollectionLevel) {
            level = dataCollectionLevel;
            return this;
        }

        public UserPrivacyOptions build() {
            return new UserPrivacyOptions("crashReporting=" + crashReporting + " screenRecord=" + screenRecord
                    + " crashReplay=" + crashReplay + " level=" + level);
        }
    }
}
