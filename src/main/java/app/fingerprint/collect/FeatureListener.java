package app.fingerprint.collect;

/** Hears that a feature registered. */
interface FeatureListener {
    void onFeatureRegistered(Class<?> featureClass);
}
