package app.fingerprint.collect;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

final class BindingFactory implements Factory<Binding> {
    private final Provider<Context> context;
    private final Provider<Injectable> module;

    private BindingFactory(Provider<Context> context, Provider<Injectable> module) {
        this.context = context;
        this.module = module;
    }

    static BindingFactory create(Provider<Context> context, Provider<Injectable> module) {
        return new BindingFactory(context, module);
    }

    @Override
    public Binding get() {
        return new Binding(context.get(), module.get());
    }
}
