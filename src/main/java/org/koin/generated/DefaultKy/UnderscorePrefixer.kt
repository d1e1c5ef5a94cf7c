/*
 * Prefixes a non-empty string with an underscore, and turns null or empty input into an empty
 * string.
 */
package org.koin.generated.DefaultKy

internal object UnderscorePrefixer {
    @JvmStatic
    fun underscorePrefix(string: String?): String {
        val emptyString = string ?: ""
        if (emptyString == "") return emptyString
        return "_$emptyString"
    }
}
