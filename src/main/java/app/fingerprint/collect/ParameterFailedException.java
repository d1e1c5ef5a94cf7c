package app.fingerprint.collect;

/** Reading the parameter failed. */
class ParameterFailedException extends MetricException {
    ParameterFailedException() {
    }

    ParameterFailedException(String message) {
        super(message);
    }
}
