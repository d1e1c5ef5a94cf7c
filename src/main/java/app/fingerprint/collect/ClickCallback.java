package app.fingerprint.collect;

/** The keys the App Set ID depends on. */
final class ClickCallback {
    static final String FIRST_KEY = "appSetId";
    static final String SECOND_KEY = "appSetIdScope";
    static final String THIRD_KEY = "playServicesAvailable";
    static final String FOURTH_KEY = "packageName";
    static final String FIFTH_KEY = "installTime";

    private ClickCallback() {
    }
}
