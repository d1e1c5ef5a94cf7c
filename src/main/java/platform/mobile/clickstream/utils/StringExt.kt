/*
 * String helpers that clean and bound text fields, hash values, and mask digit strings passing the
 * Luhn check by swapping in LUHN_PLACEHOLDER.
 */
package platform.mobile.clickstream.utils

import java.security.MessageDigest

/**
 * Matches carriage return, line feed, tab, non-breaking space and NUL; cultivate replaces each
 * single match with the replacement.
 */
private val _cultivationRegexp = "[\r\n\t\u00a0\u0000]".toRegex()

private const val MAX_STRING_FIELD_SIZE = 255

internal const val LUHN_PLACEHOLDER = "!luhn failed!"
private const val SHA_256 = "SHA-256"
private val POSSIBLE_LUHN_DIGITS_COUNT = listOf(13, 16, 18, 19)

internal fun String?.ifNotNullOrEmpty(action: (String) -> Unit) {
    if (!this.isNullOrEmpty()) action(this)
}

internal fun String?.cultivate(replacement: String = " "): String {
    if (this.isNullOrEmpty()) return ""

    return this.replace(_cultivationRegexp, replacement)
}

internal fun String?.cultivateNull(replacement: String = " "): String? {
    return this?.cultivate(replacement)
}

internal fun String?.trimToSize(maxSize: Int = MAX_STRING_FIELD_SIZE): String {
    if (this.isNullOrEmpty()) return ""

    // For example, a 300-character string with the default limit keeps its first 255 characters.
    return if (this.length > maxSize) this.substring(0, maxSize) else this
}

internal fun String?.trimToSizeNull(maxSize: Int = MAX_STRING_FIELD_SIZE): String? {
    return this?.trimToSize(maxSize)
}

internal fun String?.checkMaxSize(maxSize: Int = MAX_STRING_FIELD_SIZE): Boolean {
    // A null string counts as length 0, so it always fits.
    val currentSize = this?.length ?: 0
    return currentSize <= maxSize
}

internal fun String?.isNullOrEqual(compareValue: String?): Boolean {
    return this == null || this == compareValue
}

/**
 * Hashes the UTF-8 bytes and prints each byte as two lowercase hex digits, giving 64 characters.
 */
internal fun String.sha256(): String {
    return MessageDigest
        .getInstance(SHA_256)
        .digest(this.toByteArray())
        .joinToString(separator = "") { "%02x".format(it) }
}

/**
 * Если строка это набор цифр, являющийся номером карты, то возвращает true
 */
internal fun String.checkLuhn(): Boolean {
    // Non-digit characters are dropped, so spaces or dashes between groups do not stop a match.
    val digits = this.mapNotNull {
        if (it.isDigit()) it.digitToInt() else null
    }

    if (digits.isEmpty()) return false
    if (digits.size !in POSSIBLE_LUHN_DIGITS_COUNT) return false

    return digits
        .reversed()
        .mapIndexed { index, digit ->
            if (index % 2 != 0) {
                // Every second digit from the right is doubled, and 9 is subtracted when the
                // result is over 9 (7 becomes 14, then 5). For 4111111111111111 the sum is 8
                // undoubled ones, plus 7 doubled ones giving 14, plus the leading 4 doubled to 8,
                // for 30, which passes.
                val digitMultiplication = digit * 2

                if (digitMultiplication > 9) {
                    digitMultiplication - 9
                } else {
                    digitMultiplication
                }
            } else {
                digit
            }
        }
        .sum()
        .mod(10) == 0
}

internal fun String.replaceLuhn(): String {
    return if (this.checkLuhn()) LUHN_PLACEHOLDER else this
}
