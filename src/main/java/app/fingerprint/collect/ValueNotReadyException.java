package app.fingerprint.collect;

/** The value is still being collected. */
class ValueNotReadyException extends MetricException {
    ValueNotReadyException() {
    }

    ValueNotReadyException(String message) {
        super(message);
    }
}
