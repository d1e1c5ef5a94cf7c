/*
 * Wraps a Context and builds a Dagger-backed object graph from it during construction:
 * FingerprintComponent is built with this wrapper as its module and put in a ComponentHolder,
 * whose component supplies the Injector. That holder is registered in the Injector under
 * ComponentProvider, and get, getInstance and getProvider all forward to the Injector.
 */
package app.fingerprint.collect;

import android.content.Context;
import android.content.ContextWrapper;

import dagger.internal.DoubleCheck;

import java.util.Collections;

import javax.inject.Provider;

public class InjectedContext extends ContextWrapper implements Injectable {
    private final DoubleCheck<ComponentHolder> lazyPackage;
    private final Injector injector;

    public InjectedContext(Context context) {
        super(context);
        // DoubleCheck.provider makes createComponent run at most once; since the lambda is not
        // itself a DoubleCheck, a new DoubleCheck is returned and the cast holds.
        lazyPackage = (DoubleCheck) DoubleCheck.provider((Provider<ComponentHolder>) this::createComponent);
        // Must come after lazyPackage is assigned, because createInjector reads it; the whole
        // graph is therefore built eagerly here.
        injector = createInjector();
    }

    private ComponentHolder createComponent() {
        Component component = FingerprintComponent.builder()
                .module(this)
                .build();
        return new ComponentHolder(component);
    }

    private Injector createInjector() {
        ComponentHolder pack = lazyPackage.get();
        Injector injectorInstance = pack.getComponent().getStorage();
        injectorInstance.register(Collections.singletonMap(ComponentProvider.class, pack));
        return injectorInstance;
    }

    public <T> T getInstance(Class<T> type) {
        return injector.get(type);
    }

    @Override
    public <T> T get(Class<T> clazz) {
        return injector.get(clazz);
    }

    @Override
    public <T> InstanceProvider<T> getProvider(Class<T> clazz) {
        return injector.getProvider(clazz);
    }
}
