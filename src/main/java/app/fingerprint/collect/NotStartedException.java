package app.fingerprint.collect;

/** What collects the value has not been started. */
class NotStartedException extends MetricException {
    NotStartedException() {
    }

    NotStartedException(String message) {
        super(message);
    }
}
