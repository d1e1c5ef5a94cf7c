/*
 * Parses a file of colon-separated lines into a map, keeping only the requested keys; any failure
 * while reading or parsing yields an empty map.
 */
package platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.utils

import java.io.File

internal fun getMapFromFileByPath(filePath: String, neededKeys: Set<String>) = runCatching {
    File(filePath)
        .readLines()
        .mapNotNull(String::toSeparatedPair)
        .toMap()
        .filterKeys { key -> key in neededKeys }
}.getOrElse { emptyMap() }

internal fun String.toSeparatedPair(): Pair<String, String>? {
    val parts = split(":").map(String::trim)
    val shouldBeParsed = parts.size > 1 && parts.first().isNotEmpty()
    return if (shouldBeParsed) {
        // Example: " cpu model : x:y" becomes "CPU_MODEL" to "x"; text after a second colon is
        // dropped, and neededKeys must use this uppercase form.
        parts.first().uppercase().replace(" ", "_") to parts[1]
    } else {
        null
    }
}
