/*
 * Holds one process-wide registry of features keyed by their concrete class and tells each
 * listener about every registration. The single instance is created lazily with double-checked
 * locking on the volatile field, so concurrent first calls still share one registry.
 */
package app.fingerprint.collect;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import zone.bi.mobile.sdk.core.di.meta.Feature;

public final class FeatureRegistry {

    private final Map<Class<?>, Feature> features = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Set<FeatureListener> listeners = Collections.synchronizedSet(new LinkedHashSet<>());

    private static volatile FeatureRegistry instance;

    private FeatureRegistry() {
    }

    public static FeatureRegistry getInstance() {
        FeatureRegistry localInstance = instance;
        if (localInstance == null) {
            synchronized (FeatureRegistry.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new FeatureRegistry();
                }
            }
        }
        return localInstance;
    }

    public void register(Feature feature) {
        final Class<?> featureClass = feature.getClass();
        // Registering a second feature of the same class replaces the first, and listeners are
        // notified again.
        features.put(feature.getClass(), feature);
        notifyListeners(listener -> listener.onFeatureRegistered(featureClass));
    }

    private void notifyListeners(FeatureNotifier notifier) {
        // Iterating over a copy lets listeners change the set during notification without a
        // ConcurrentModificationException from the synchronized set.
        final Set<FeatureListener> listenersCopy = new LinkedHashSet<>(listeners);
        for (FeatureListener listener : listenersCopy) {
            notifier.notify(listener);
        }
    }

    private interface FeatureNotifier {
        void notify(FeatureListener listener);
    }
}
