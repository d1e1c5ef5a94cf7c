/*
 * Prepares OkHttp request builders. One extension adds per-request tracing and JSON headers, and
 * another adds a bearer Authorization header with the same JSON headers. A third sets GET or a
 * JSON-encoded POST body. The auth storage behind the tracing headers is created lazily once and
 * shared by every call.
 */
package org.koin.generated.DefaultKy

import java.util.UUID

import kotlin.LazyThreadSafetyMode

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializer

import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * SYNCHRONIZED makes concurrent first accesses wait, so create() runs once and all threads read
 * the same storage.
 */
private val authStorageLazy = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    AuthRamStorageFactory.create()
}

internal fun Request.Builder.addDefaultHeaders() {
    // A new UUID on every call with its hyphens stripped, giving 32 hex characters.
    addHeader("RqUID", UUID.randomUUID().toString().replace("-", ""))

    // Both headers carry the same processId value.
    addHeader("LogUid", authStorageLazy.value.processId)
    addHeader("Process-ID", authStorageLazy.value.processId)

    // addHeader appends rather than replaces, so applying this function and addAuthHeaders to one
    // builder sends these three headers twice.
    addHeader("Accept", "application/json")
    addHeader("Content-Type", "application/json")
    addHeader("Accept-Charset", "UTF-8")
}

internal fun Request.Builder.addAuthHeaders(
    userID: String,
) {
    addHeader("Authorization", "Bearer $userID")

    addHeader("Accept", "application/json")
    addHeader("Content-Type", "application/json")
    addHeader("Accept-Charset", "UTF-8")
}

internal fun Request.Builder.setMethodAndBody(
    httpMethod: HttpMethod,
    body: Any?,
) {
    when (httpMethod) {
        HttpMethod.GET -> this.get()
        // A null body still yields the text null from either encoder, not an empty body; the empty
        // string appears only when both encoders throw.
        HttpMethod.POST -> {
            // Kotlin serialization first, Gson as a fallback, empty body if both fail
            val request =
                runCatching {
                    val format = JsonHolder.format()
                    format.encodeToString<Any?>(
                        format.serializersModule.serializer<Any>().nullable,
                        body,
                    )
                }.let { result ->
                    result.getOrNull()
                        ?: run {
                            val exception = result.exceptionOrNull()
                            // The message names the Java class of Any, which is Object, not the
                            // real class of the body.
                            log(
                                TAG = "PARSER",
                                text = "Kotlin serializer couldn't serialize ${Any::class.java} - $body \nCause: $exception",
                            )
                            null
                        }
                } ?: run {
                    val requestString =
                        runCatching {
                            JsonHolder.gson().toJson(body)
                        }.let { result ->
                            result.getOrNull()
                                ?: run {
                                    val exception = result.exceptionOrNull()
                                    log(
                                        TAG = "PARSER",
                                        text = "Gson couldn't serialize ${Any::class.java} - $body \nCause: $exception",
                                    )
                                    null
                                }
                        }
                    requestString ?: ""
                }
            // toRequestBody gets no media type, so the body's own content type is null and only a
            // Content-Type header describes it.
            this.post(request.toRequestBody())
        }
    }
}
