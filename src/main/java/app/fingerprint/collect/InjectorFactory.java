package app.fingerprint.collect;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

final class InjectorFactory implements Factory<Injector> {
    private final Provider<Map<Class<?>, Binding>> bindings;

    private InjectorFactory(Provider<Map<Class<?>, Binding>> bindings) {
        this.bindings = bindings;
    }

    static InjectorFactory create(Provider<Map<Class<?>, Binding>> bindings) {
        return new InjectorFactory(bindings);
    }

    @Override
    public Injector get() {
        return new Injector(bindings.get());
    }
}
