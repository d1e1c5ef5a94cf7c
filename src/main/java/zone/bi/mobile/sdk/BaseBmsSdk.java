package zone.bi.mobile.sdk;

public interface BaseBmsSdk {
    /** Initialises the SDK and tells the listener how it went. */
    void initialize(BmsSdkInitListener listener);
}
