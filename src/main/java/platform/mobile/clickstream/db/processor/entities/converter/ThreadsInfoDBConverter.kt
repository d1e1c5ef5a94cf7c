/*
 * Turns ThreadsInfo into a JSON string for storage and parses it back with kotlinx.serialization,
 * using the serializer reached through ThreadsInfo.CREATOR.
 */
package platform.mobile.clickstream.db.processor.entities.converter

import kotlinx.serialization.json.Json

import platform.mobile.clickstream.models.crash.thread.ThreadsInfo

internal object ThreadsInfoDBConverter {
    private const val JSON_EMPTY = "{}"

    /**
     * A null ThreadsInfo is written as "{}" instead of null.
     */
    fun convert(from: ThreadsInfo?): String {
        val info = from
            ?: return JSON_EMPTY
        return Json.encodeToString(ThreadsInfo.CREATOR.serializer(), info)
    }
    /**
     * Null or blank text skips decoding and yields a default ThreadsInfo().
     */
    fun reverse(from: String?): ThreadsInfo = if (from.isNullOrBlank()) {
        ThreadsInfo()
    } else {
        Json.decodeFromString(ThreadsInfo.CREATOR.serializer(), from)
    }
}
