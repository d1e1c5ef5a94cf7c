package app.fingerprint.collect;

import java.io.Serializable;

/** A stored value and when it was stored. */
final class ParameterValue<T extends Serializable> {
    private final T value;
    private final long storedAt;

    ParameterValue(T value, long storedAt) {
        this.value = value;
        this.storedAt = storedAt;
    }

    T getValue() {
        return value;
    }

    long getStoredAt() {
        return storedAt;
    }
}
