/*
 * Turns a list of AnalyticsProperty into a JSON array string for storage and back, using the
 * default kotlinx.serialization Json instance with a list serializer; a null or empty list is
 * stored as an empty array literal.
 */
package platform.mobile.clickstream.db.processor.entities.converter

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import platform.mobile.clickstream.models.AnalyticsProperty

object AnalyticsPairDBConverter {

    private const val JSON_EMPTY = "[]"

    fun convert(from: List<AnalyticsProperty>?): String {
        return if (from.isNullOrEmpty()) {
            JSON_EMPTY
        } else {
            Json.encodeToString(
                ListSerializer(
                    AnalyticsProperty.serializer()
                ), from
            )
        }
    }

    /**
     * Null or blank text gives an empty list, while the text null decodes to null through the
     * nullable serializer.
     */
    fun reverse(from: String?): List<AnalyticsProperty>? {
        return if (from.isNullOrBlank()) {
            emptyList()
        } else {
            Json.decodeFromString(
                ListSerializer(
                    AnalyticsProperty.serializer()
                ).nullable, from
            )
        }
    }
}
