package app.fingerprint.collect;

import android.content.Context;

import collect.SdkGraph;

/** Builds the instances of the SDK's graph that nothing registered: the context and the graph itself. */
final class Binding {
    private final Context context;
    private final Injectable module;

    Binding(Context context, Injectable module) {
        this.context = context;
        this.module = module;
    }

    /** An instance of type, or null when the graph has none. */
    Object create(Class<?> type, Injector injector) {
        if (type == Context.class) {
            return context.getApplicationContext();
        }
        if (type == SdkGraph.class) {
            return new SdkGraph(injector, module);
        }
        return null;
    }
}
