package zone.bi.mobile.sdk;

/** What the host hands the BMS SDK to work with. */
public interface BmsSdkDependencies {
}
