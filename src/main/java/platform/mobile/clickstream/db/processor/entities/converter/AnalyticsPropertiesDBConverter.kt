/*
 * Encodes a string-to-string map as a JSON object string and decodes it back with the default Json
 * instance; a null or empty map is written as an empty object literal.
 */
package platform.mobile.clickstream.db.processor.entities.converter

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

object AnalyticsPropertiesDBConverter {

    private const val JSON_EMPTY = "{}"

    fun convert(from: Map<String, String>?): String {
        return if (from.isNullOrEmpty()) {
            JSON_EMPTY
        } else {
            Json.encodeToString(
                MapSerializer(String.serializer(), String.serializer()),
                from
            )
        }
    }

    /**
     * Null or blank text gives an empty map, while the text null decodes to null through the
     * nullable serializer.
     */
    fun reverse(from: String?): Map<String, String>? {
        return if (from.isNullOrBlank()) {
            emptyMap()
        } else {
            Json.decodeFromString(
                MapSerializer(String.serializer(), String.serializer()).nullable,
                from
            )
        }
    }
}
