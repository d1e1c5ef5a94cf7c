package zone.bi.mobile.fingerprint.api;

/** Collects the device parameters into a signed JSON report. */
public interface FingerprintSdk {
    /**
     * Starts what is collected in the background (APK hash, App Set ID, location, call and
     * screenshot listeners); the callback hears each parameter that is ready.
     */
    void lazyInitialize(LazyInitializeParameterCallback callback);

    /** The report: the parameters by name, keys sorted, with its hash under LocationHash. */
    String getFingerprint() throws FingerprintGeneralException;

    /** What went wrong while the last report was built. */
    ReportGenerationLog getReportLog();

    /** Stops the listeners that lazyInitialize started. */
    void release();
}
