package collect;

import app.fingerprint.collect.Injectable;
import app.fingerprint.collect.Injector;

/** The BMS SDK's graph: the registry its API is kept in, and the module that builds the rest. */
public final class SdkGraph {
    private final Injector registry;
    private final Injectable module;

    public SdkGraph(Injector registry, Injectable module) {
        this.registry = registry;
        this.module = module;
    }

    public Injector getRegistry() {
        return registry;
    }

    public Injectable getModule() {
        return module;
    }
}
