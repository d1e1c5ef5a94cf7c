package app.fingerprint.collect;

/** Hands out an instance when it is asked for. */
public interface InstanceProvider<T> {
    T get();
}
