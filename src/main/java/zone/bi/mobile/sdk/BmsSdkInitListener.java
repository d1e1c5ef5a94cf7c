package zone.bi.mobile.sdk;

public interface BmsSdkInitListener {
    void onSdkInitialized();

    void onInitializationFailed(String reason);
}
