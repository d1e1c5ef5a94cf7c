package zone.bi.mobile.fingerprint.api;

/**
 * The parameters of a report; the constant's name is its key. A required parameter that cannot be
 * read is reported with its error value, an optional one is left out.
 */
public enum ParameterType {
    AgentAppInfo(true),
    ApplicationMD5(true),
    AppSetIdScopeApp(false),
    AppSetIdScopeDeveloper(false),
    Debugger(true),
    GeoLocationInfo(true),
    Longitude(true),
    Latitude(true),
    GeoProvider(false),
    Altitude(false),
    HorizontalAccuracy(false),
    AltitudeAccuracy(false),
    Heading(false),
    Speed(false),
    Status(true),
    Timestamp(false),
    LocationHash(false),
    HardwareID(false),
    OS_ID(false),
    PhoneCallDirection(false),
    PhoneCallState(false),
    PhoneInfo(false),
    IMEI(false),
    IMSI(false),
    SIM(false),
    PhoneNumbers(false),
    ScreenshotCounter(false);

    private final boolean required;

    ParameterType(boolean required) {
        this.required = required;
    }

    public boolean isRequired() {
        return required;
    }
}
