package app.fingerprint.collect;

import java.nio.charset.StandardCharsets;

/** The string decoder of the SDK's hidden strings; here it decodes nothing and gives the bytes back as text. */
final class UserInfoTextPhoneUpdate {
    private UserInfoTextPhoneUpdate() {
    }

    static String decode(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
