/*
 * Patches the HardwareID parameter so that the OS ID from the collected params replaces it when
 * the OS ID is available.
 */
package zone.bi.mobile.fingerprint.api.patch;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.FingerprintGeneralException;
import zone.bi.mobile.fingerprint.api.ParameterType;
import zone.bi.mobile.fingerprint.api.serialize.model.SerializableHashMap;

public final class HardwareIdAsOsIdPatch extends ParameterPatch {
    public HardwareIdAsOsIdPatch() {
        super(ParameterType.HardwareID);
    }

    @Override
    protected Serializable transformValue(final Serializable value, final SerializableHashMap params, final boolean isOsIdAvailable) throws FingerprintGeneralException {
        final Serializable osId = params.get(ParameterType.OS_ID.name());
        // Both the flag and a non-null OS_ID entry are required; otherwise the original hardware
        // value passes through unchanged.
        if (isOsIdAvailable) {
            if (osId != null) {
                return osId;
            }
        }
        return value;
    }
}
