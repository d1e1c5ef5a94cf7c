/*
 * Wires the collection layer's dependencies from one module object and exposes settings, context
 * and storage. The builder requires the module before build; the constructor then creates the
 * providers in dependency order, each wrapped in DoubleCheck so every getter returns the same
 * instance for the life of the component. Storage is an Injector built from a one-entry map that
 * binds Object.class to the parameter binding.
 */
package app.fingerprint.collect;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class FingerprintComponent implements Component {
  private Provider<InjectedContext> moduleProvider;

  private Provider<Context> appContext;

  private Provider<Injectable> settingsProvider;

  private Provider<Binding> parameterProvider;

  private Provider<Map<Class<?>, Binding>> providerMap;

  private Provider<Injector> storageProvider;

  private FingerprintComponent(InjectedContext moduleParam) {
    initialize(moduleParam);

  }

  public static Builder builder() {
    return new ComponentBuilder();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(final InjectedContext moduleParam) {
    this.moduleProvider = InstanceFactory.create(moduleParam);
    this.appContext = DoubleCheck.provider((Provider) moduleProvider);
    this.settingsProvider = DoubleCheck.provider((Provider) moduleProvider);
    this.parameterProvider = DoubleCheck.provider((Provider) BindingFactory.create(appContext, settingsProvider));
    this.providerMap = MapFactory.<Class<?>, Binding>builder(1).put(Object.class, parameterProvider).build();
    this.storageProvider = DoubleCheck.provider((Provider) InjectorFactory.create(providerMap));
  }

  @Override
  public Injectable getSettings() {
    return settingsProvider.get();
  }

  @Override
  public Context getContext() {
    return appContext.get();
  }

  @Override
  public Injector getStorage() {
    return storageProvider.get();
  }

  private static final class ComponentBuilder implements Builder {
    private InjectedContext module;

    public ComponentBuilder withModule(InjectedContext module) {
      // Rejects a null module here rather than at build time.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder module(InjectedContext module) {
      return withModule(module);
    }

    @Override
    public Component build() {
      // Throws IllegalStateException if module was never set.
      Preconditions.checkBuilderRequirement(module, InjectedContext.class);
      return new FingerprintComponent(module);
    }
  }

}
