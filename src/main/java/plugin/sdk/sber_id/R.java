package plugin.sdk.sber_id;

public final class R {
    private R() {
    }
}
