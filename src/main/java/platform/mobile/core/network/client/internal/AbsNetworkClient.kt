/*
 * Base for HttpURLConnection clients. Subclasses open a connection and apply the configured TLS,
 * timeout and redirect settings. They then turn the reply into a Response or a NetworkException,
 * optionally wrapping the work in a single retry.
 */
package platform.mobile.core.network.client.internal

import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import platform.mobile.core.network.client.Response
import platform.mobile.core.network.client.error.NetworkException

internal abstract class AbsNetworkClient(
    private val socketFactory: SSLSocketFactory?,
    private val hostVerifier: HostnameVerifier?,
    private val connectionSettings: ConnectionSettings
) {

    internal fun openConnection(url: String): HttpURLConnection {
        return URL(url).openConnection() as HttpURLConnection
    }

    protected fun HttpURLConnection.response(): Response {
        val code = responseCode
        // Only 2xx returns a Response that holds the still-open body stream. Any other code reads
        // the whole error body as UTF-8 (empty when there is none) and throws it inside
        // NetworkException.
        when (code) {
            in 200..299 -> {
                // The caller owns the returned stream and must close it; contentLengthLong is -1
                // when the server sends no length.
                return Response(code, contentLengthLong, inputStream)
            }
            else -> {
                val errorStream = errorStream ?: throw NetworkException(code, "")
                InputStreamReader(errorStream, Charsets.UTF_8).use { reader ->
                    val responseBody = reader.readText()
                    throw NetworkException( code, responseBody )
                }
            }
        }
    }

    protected fun HttpURLConnection.applySettings() {
        if (this is HttpsURLConnection) {
            // TLS overrides apply only to HTTPS connections; a null verifier or factory leaves the
            // connection's default in place.
            hostVerifier?.let { hostnameVerifier = hostVerifier }
            socketFactory?.let { sslSocketFactory = it }
        }

        this.readTimeout = connectionSettings.readTimeout
        // Both timeouts are in milliseconds, and zero means wait indefinitely.
        this.connectTimeout = connectionSettings.connectTimeout
        this.instanceFollowRedirects = connectionSettings.followRedirect
    }

    /**
     * Runs body at most twice. When retryOnConnectionFailure is set, any Exception from the first
     * attempt triggers one more run, and an exception from that run propagates. Because response()
     * throws NetworkException for non-2xx codes, HTTP error replies also take the retry path.
     */
    protected inline fun <T> retryIfNeeded(body: () -> T): T {
        return try {
            body()
        } catch (e: Exception) {
            if (connectionSettings.retryOnConnectionFailure) {
                body()
            } else {
                throw e
            }
        }
    }

    private companion object {
        const val HTTP_OK_MIN = 200
        const val HTTP_OK_MAX = 299
    }
}
