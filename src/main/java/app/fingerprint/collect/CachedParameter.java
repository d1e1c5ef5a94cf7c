package app.fingerprint.collect;

import java.util.Set;

import zone.bi.mobile.fingerprint.api.LazyInitializeParameterCallback;
import zone.bi.mobile.fingerprint.api.ParameterType;

/** A parameter whose value an outside service delivers once and the store then keeps. */
interface CachedParameter {
    ParameterType getParameterType();

    ParameterStore getStore();

    Set<String> getDependencyKeys();

    RetrieveTask createRetrieveTask(LazyInitializeParameterCallback callback);

    default String getCachedValue() {
        return getStore().get(getParameterType());
    }

    default void setCachedValue(String value) {
        getStore().put(getParameterType(), value);
    }

    default void onValueReceived(String value) {
        setCachedValue(value);
    }
}
