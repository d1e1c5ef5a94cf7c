package zone.bi.mobile.fingerprint.api;

/** The report could not be built. */
public class FingerprintGeneralException extends Exception {
    public FingerprintGeneralException(String message) {
        super(message);
    }

    public FingerprintGeneralException(String message, Throwable cause) {
        super(message, cause);
    }
}
