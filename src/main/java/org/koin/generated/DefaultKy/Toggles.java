/*
 * Immutable set of five feature switches, serialized through TogglesSerializer and compared by
 * value. The constructors differ in how switches that are not supplied get their values.
 */
package org.koin.generated.DefaultKy;

import kotlinx.serialization.Serializable;

@Serializable(with = TogglesSerializer.class)
public final class Toggles {
    public static final TogglesCompanion Companion = new TogglesCompanion();
    public final boolean app2appDialogEnabled;
    public final boolean isNewAuthLogicAndroidEnabled;
    public final boolean sidAppTokenEnabled;
    public final boolean sidDOIDC2AppEnabled;
    public final boolean sidWebViewEnabled;

    /**
     * Each bit of seen marks a field as supplied. Fields that are not supplied fall back to false
     * for sidWebViewEnabled, app2appDialogEnabled and isNewAuthLogicAndroidEnabled, and to true
     * for sidDOIDC2AppEnabled and sidAppTokenEnabled.
     */
    public Toggles(int seen, boolean sidWebViewEnabled, boolean sidDOIDC2AppEnabled, boolean sidAppTokenEnabled,
            boolean app2appDialogEnabled, boolean isNewAuthLogicAndroidEnabled) {
        if ((seen & 1) == 0) {
            this.sidWebViewEnabled = false;
        } else {
            this.sidWebViewEnabled = sidWebViewEnabled;
        }
        if ((seen & 2) == 0) {
            this.sidDOIDC2AppEnabled = true;
        } else {
            this.sidDOIDC2AppEnabled = sidDOIDC2AppEnabled;
        }
        if ((seen & 4) == 0) {
            this.sidAppTokenEnabled = true;
        } else {
            this.sidAppTokenEnabled = sidAppTokenEnabled;
        }
        if ((seen & 8) == 0) {
            this.app2appDialogEnabled = false;
        } else {
            this.app2appDialogEnabled = app2appDialogEnabled;
        }
        if ((seen & 16) == 0) {
            this.isNewAuthLogicAndroidEnabled = false;
        } else {
            this.isNewAuthLogicAndroidEnabled = isNewAuthLogicAndroidEnabled;
        }
    }

    /**
     * Only sidWebViewEnabled has an accessor; the other switches are read through the public final
     * fields.
     */
    public final boolean getSidWebViewEnabled() {
        return this.sidWebViewEnabled;
    }

    public Toggles(boolean sidWebViewEnabled, boolean sidDOIDC2AppEnabled, boolean sidAppTokenEnabled,
            boolean app2appDialogEnabled, boolean isNewAuthLogicAndroidEnabled) {
        this.sidWebViewEnabled = sidWebViewEnabled;
        this.sidDOIDC2AppEnabled = sidDOIDC2AppEnabled;
        this.sidAppTokenEnabled = sidAppTokenEnabled;
        this.app2appDialogEnabled = app2appDialogEnabled;
        this.isNewAuthLogicAndroidEnabled = isNewAuthLogicAndroidEnabled;
    }

    /**
     * Bits 1 and 8 of mask force sidWebViewEnabled and app2appDialogEnabled to false, bits 2 and 4
     * set the next two switches to true, and isNewAuthLogicAndroidEnabled is always false. For
     * example, mask 15 yields false, true, true, false, false, the same values as the seen
     * defaults.
     */
    public Toggles(boolean sidWebViewEnabled, boolean app2appDialogEnabled, int mask) {
        this((mask & 1) != 0 ? false : sidWebViewEnabled, (mask & 2) != 0, (mask & 4) != 0,
                (mask & 8) != 0 ? false : app2appDialogEnabled, false);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Toggles)) {
            return false;
        }
        Toggles toggles = (Toggles) obj;
        return this.sidWebViewEnabled == toggles.sidWebViewEnabled && this.sidDOIDC2AppEnabled == toggles.sidDOIDC2AppEnabled && this.sidAppTokenEnabled == toggles.sidAppTokenEnabled && this.app2appDialogEnabled == toggles.app2appDialogEnabled && this.isNewAuthLogicAndroidEnabled == toggles.isNewAuthLogicAndroidEnabled;
    }

    public final int hashCode() {
        // Uses a 31-multiplier hash over the same five fields that equals compares, so equal
        // objects hash alike. The default values false, true, true, false, false step through 0,
        // 1, 32, 992 to 30752.
        int result = this.sidWebViewEnabled ? 1 : 0;
        result = result * 31 + (this.sidDOIDC2AppEnabled ? 1 : 0);
        result = result * 31 + (this.sidAppTokenEnabled ? 1 : 0);
        result = result * 31 + (this.app2appDialogEnabled ? 1 : 0);
        return result * 31 + (this.isNewAuthLogicAndroidEnabled ? 1 : 0);
    }

    public final String toString() {
        return "Toggles(sidWebViewEnabled=" + this.sidWebViewEnabled + ", sidDOIDC2AppEnabled=" + this.sidDOIDC2AppEnabled + ", sidAppTokenEnabled=" + this.sidAppTokenEnabled + ", app2appDialogEnabled=" + this.app2appDialogEnabled + ", isNewAuthLogicAndroidEnabled=" + this.isNewAuthLogicAndroidEnabled + ")";
    }
}
