package app.fingerprint.collect;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.ParameterType;

/** A parameter could not be read. */
class MetricException extends Exception {
    static final String ERROR_VALUE = "-1";

    MetricException() {
    }

    MetricException(String message) {
        super(message);
    }

    /** What the report holds for a required parameter that could not be read. */
    Serializable toErrorValue(ParameterType type) {
        return ERROR_VALUE;
    }
}
