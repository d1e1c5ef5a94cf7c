package zone.bi.mobile.fingerprint.api;

/** Hears that a parameter collected in the background is ready to be read. */
public interface LazyInitializeParameterCallback {
    void onParameterReady(ParameterType type);
}
