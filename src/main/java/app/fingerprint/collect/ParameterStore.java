package app.fingerprint.collect;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.ParameterType;

/** Where parameters collected in the background are kept until a report reads them. */
abstract class ParameterStore {
    /** Stores value under type; null removes it. */
    protected abstract <T extends Serializable> void setValue(ParameterType type, ParameterValue<T> value);

    protected abstract <T extends Serializable> ParameterValue<T> getValue(ParameterType type);

    <T extends Serializable> T get(ParameterType type) {
        ParameterValue<T> value = getValue(type);
        return value == null ? null : value.getValue();
    }

    <T extends Serializable> void put(ParameterType type, T value) {
        setValue(type, value == null ? null : new ParameterValue<>(value, System.currentTimeMillis()));
    }
}
