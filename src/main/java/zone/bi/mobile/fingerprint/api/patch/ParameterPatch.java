package zone.bi.mobile.fingerprint.api.patch;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.FingerprintGeneralException;
import zone.bi.mobile.fingerprint.api.ParameterType;
import zone.bi.mobile.fingerprint.api.serialize.model.SerializableHashMap;

/** Rewrites one parameter of a collected report. */
public abstract class ParameterPatch {
    private final ParameterType type;

    protected ParameterPatch(ParameterType type) {
        this.type = type;
    }

    protected abstract Serializable transformValue(Serializable value, SerializableHashMap params, boolean isOsIdAvailable)
            throws FingerprintGeneralException;

    /** Replaces the parameter's value in params with what transformValue makes of it. */
    public void apply(SerializableHashMap params, boolean isOsIdAvailable) throws FingerprintGeneralException {
        Serializable value = transformValue(params.get(type.name()), params, isOsIdAvailable);
        if (value == null) {
            params.remove(type.name());
        } else {
            params.put(type.name(), value);
        }
    }
}
