package zone.bi.mobile.sdk;

/** The host's settings of the BMS SDK. */
public interface BmsSdkSettings {
}
