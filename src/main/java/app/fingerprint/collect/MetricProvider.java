package app.fingerprint.collect;

import java.io.Serializable;
import java.util.function.Supplier;

import zone.bi.mobile.fingerprint.api.FingerprintGeneralException;
import zone.bi.mobile.fingerprint.api.ParameterType;

/**
 * Produces one report parameter. A provider overrides one of the value hooks: collectParameters
 * asks collectValue, which asks computeValue, which asks extractValue; unless one is overridden
 * the parameter is unavailable.
 */
abstract class MetricProvider<T extends Serializable> {
    private final ParameterType type;
    private final Object lock = new Object();

    MetricProvider(ParameterType type) {
        this.type = type;
    }

    public ParameterType getParameterType() {
        return type;
    }

    public T collectParameters() throws FingerprintGeneralException, MetricException {
        return collectValue();
    }

    protected T collectValue() throws MetricException {
        return computeValue();
    }

    protected T computeValue() throws MetricException {
        return extractValue();
    }

    protected T extractValue() throws MetricException {
        throw new ParameterUnavailableException(type.name());
    }

    /** Runs block under this provider's lock. */
    protected <R> R synchronizedBlock(Supplier<R> block) {
        synchronized (lock) {
            return block.get();
        }
    }
}
