package zone.bi.mobile.fingerprint.api;

/** The fingerprint SDK's entry: hands out the factory of SDK instances. */
public interface FingerprintApi {
    FingerprintSdkFactory getFingerprintSdkFactory();
}
