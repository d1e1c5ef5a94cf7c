package app.fingerprint.collect;

/** The device cannot give the parameter. */
class ParameterUnavailableException extends MetricException {
    ParameterUnavailableException() {
    }

    ParameterUnavailableException(String message) {
        super(message);
    }
}
