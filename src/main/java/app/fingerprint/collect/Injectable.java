package app.fingerprint.collect;

/** Hands out the instances of the SDK's graph by type. */
public interface Injectable {
    <T> T get(Class<T> clazz);

    <T> InstanceProvider<T> getProvider(Class<T> clazz);
}
