package app.fingerprint.collect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The instances registered with the SDK, by type; a type nothing registered is built once by the
 * binding under Object.class and then kept.
 */
public final class Injector {
    private final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();
    private final Map<Class<?>, Binding> bindings;

    Injector(Map<Class<?>, Binding> bindings) {
        this.bindings = bindings;
    }

    public <T> T get(Class<T> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            Binding binding = bindings.get(Object.class);
            instance = binding == null ? null : binding.create(type, this);
            if (instance != null) {
                Object earlier = instances.putIfAbsent(type, instance);
                instance = earlier != null ? earlier : instance;
            }
        }
        return type.cast(instance);
    }

    public <T> InstanceProvider<T> getProvider(Class<T> type) {
        return () -> get(type);
    }

    public void register(Map<? extends Class<?>, ?> entries) {
        instances.putAll(entries);
    }
}
