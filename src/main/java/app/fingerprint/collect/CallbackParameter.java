package app.fingerprint.collect;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zone.bi.mobile.fingerprint.api.LazyInitializeParameterCallback;
import zone.bi.mobile.fingerprint.api.ParameterType;

/** A parameter that a background task collects into a store, and a read then takes from it. */
interface CallbackParameter<T extends Serializable> {
    ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    ParameterType getParameterType();

    ParameterStore getSource();

    Task createTask(LazyInitializeParameterCallback callback);

    default T fromStore() {
        return getSource().get(getParameterType());
    }

    default void updateStore(T value) {
        getSource().put(getParameterType(), value);
    }

    /** Runs the collecting task in the background; callback may be null. */
    default void requestUpdate(LazyInitializeParameterCallback callback) {
        BACKGROUND.execute(createTask(callback));
    }

    interface Task extends Runnable {
    }
}
