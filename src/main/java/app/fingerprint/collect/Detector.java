package app.fingerprint.collect;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.ParameterType;

/** A parameter that counts what it detects over time. */
abstract class Detector<T extends Serializable> extends MetricProvider<T> {
    Detector(ParameterType type) {
        super(type);
    }

    protected abstract T currentValue() throws MetricException;

    @Override
    protected T collectValue() throws MetricException {
        return currentValue();
    }
}
