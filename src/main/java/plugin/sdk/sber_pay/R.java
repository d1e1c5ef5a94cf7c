package plugin.sdk.sber_pay;

public final class R {
    private R() {
    }
}
