/*
 * Small string helpers for emptiness checks, capitalization, number formatting, hex encoding and
 * removing repeated fields.
 */
package app.fingerprint.collect;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;

public final class StringUtils {

    public static boolean isNotEmpty(CharSequence source) {
        return !isEmpty(source);
    }

    public static boolean isEmpty(CharSequence source) {
        return source == null || source.length() == 0;
    }

    public static String capitalize(String source) {
        // A null source throws NullPointerException; Locale.ROOT keeps the result independent of
        // device language, so "abc" becomes "Abc".
        int length = source.length();
        if (length == 0) {
            return source;
        } else if (length == 1) {
            return source.toUpperCase(Locale.ROOT);
        } else {
            return source.substring(0, 1).toUpperCase(Locale.ROOT) + source.substring(1);
        }
    }

    public static String formatDouble(double value) {
        String s = String.format(Locale.ROOT, "", value);
        return new BigDecimal(s).stripTrailingZeros().toPlainString();
    }

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHex(byte[] bytes, int n) {
        // An n above the array length is clamped; for {0x0F, (byte) 0xA0} and n = 5 the result is
        // "0FA0".
        if (bytes == null || bytes.length <= 0) {
            return "";
        }
        if (n > bytes.length) {
            n = bytes.length;
        }
        StringBuilder buff = new StringBuilder(n * 2);
        for (int i = 0; i < n; ++i) {
            // Masking with 0xff stops a negative byte from sign-extending before the shift, which
            // would produce an out-of-range index.
            buff.append(HEX_DIGITS[(bytes[i] & 0xff) >>> 4]).append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return buff.toString();
    }

    public static String removeDuplicates(String value, String delimiter) {
        // The delimiter is a regular expression, trailing empty fields are dropped, order of first
        // occurrence is kept, and the join always uses ":"; "a,b,a" with "," gives "a:b".
        String[] fingerprint = value.split(delimiter);
        fingerprint = new LinkedHashSet<>(Arrays.asList(fingerprint)).toArray(new String[0]);
        return TextUtils.join(":", fingerprint);
    }

}
