/*
 * Feature handler that stores version config from update events and answers two version keys:
 * ordinal 0 gives a Boolean checked against the stored version list, and ordinal 1 gives the
 * stored value. Until a list event arrives the list is empty, so ordinal 0 gives true.
 */
package pay.spay;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

public final class VersionFeatureHandler implements FeatureHandler {
    public final ArrayList versions = new ArrayList();
    public String value = "";

    @Override // pay.spay.FeatureHandler
    public void update(FeatureConfigEvent configEvent) {
        // Events of other types are ignored; a VersionConfigEvent of an unknown subtype throws
        // NoWhenBranchMatchedException.
        VersionConfigEvent event = configEvent instanceof VersionConfigEvent ? (VersionConfigEvent) configEvent : null;
        if (event != null) {
            if (event instanceof VersionValueEvent) {
                this.value = ((VersionValueEvent) configEvent).value;
            } else if (event instanceof VersionListEvent) {
                // Clearing first makes each list event replace the stored versions rather than add
                // to them.
                this.versions.clear();
                this.versions.addAll(((VersionListEvent) configEvent).versions);
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
    }

    @Override // pay.spay.FeatureHandler
    public Object evaluate(FeatureKey featureState) {
        Object obj = null;
        VersionFeatureKey key = featureState instanceof VersionFeatureKey ? (VersionFeatureKey) featureState : null;
        if (key != null) {
            int ordinal = key.ordinal();
            if (ordinal == 0) {
                // Disabled only when a non-empty version list contains this version
                boolean z = true;
                // Examples: an empty list gives true, a list holding only 3.1.0 gives true, and a
                // list holding 3.2.3 and 4.0 gives false.
                if (this.versions.isEmpty() || this.versions.contains("3.2.3")) {
                    if (!this.versions.isEmpty()) {
                        z = false;
                    }
                }
                obj = Boolean.valueOf(z);
            } else if (ordinal == 1) {
                obj = this.value;
            } else {
                throw new NoWhenBranchMatchedException();
            }
            if (obj != null) {
                return obj;
            }
        }
        // Reached for keys that are not a VersionFeatureKey, including null, and for ordinal 1
        // when the stored value is null.
        throw new UnsupportedFeatureException(String.valueOf(featureState));
    }
}
