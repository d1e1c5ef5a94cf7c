package platform.mobile.core.network.client.post

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import platform.mobile.core.network.client.Response
import platform.mobile.core.network.client.internal.AbsNetworkClient
import platform.mobile.core.network.client.internal.ConnectionSettings

/** HttpURLConnection JSON client whose HTTPS connections trust the given certificates. */
internal class DefaultPostJsonNetworkClient private constructor(
    socketFactory: SSLSocketFactory?,
    connectionSettings: ConnectionSettings
) : AbsNetworkClient(socketFactory, null, connectionSettings), PostJsonNetworkClient {

    override fun post(url: String, headers: Map<String, String>, json: String): Response =
        retryIfNeeded {
            val connection = openConnection(url)
            connection.applySettings()
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            connection.outputStream.use { it.write(json.toByteArray(Charsets.UTF_8)) }
            connection.response()
        }

    /**
     * [certificates] are the trust anchors of HTTPS connections; with [trustSystemCertificates]
     * the system's anchors are trusted as well.
     */
    class Builder(
        private val certificates: List<X509Certificate>,
        private val trustSystemCertificates: Boolean
    ) {
        private var connectTimeout = 0
        private var readTimeout = 0
        private var followRedirect = true
        private var retryOnConnectionFailure = false

        fun connectTimeout(millis: Int) = apply { connectTimeout = millis }
        fun readTimeout(millis: Int) = apply { readTimeout = millis }
        fun followRedirect(follow: Boolean) = apply { followRedirect = follow }
        fun retryOnConnectionFailure(retry: Boolean) = apply { retryOnConnectionFailure = retry }

        fun build(): PostJsonNetworkClient = DefaultPostJsonNetworkClient(
            if (certificates.isEmpty()) null else socketFactory(),
            ConnectionSettings(readTimeout, connectTimeout, followRedirect, retryOnConnectionFailure)
        )

        private fun socketFactory(): SSLSocketFactory {
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
            certificates.forEachIndexed { i, cert -> keyStore.setCertificateEntry("anchor$i", cert) }
            val managers = listOfNotNull(
                trustManager(keyStore),
                if (trustSystemCertificates) trustManager(null) else null
            )
            val context = SSLContext.getInstance("TLS")
            context.init(null, arrayOf(AnyOfTrustManager(managers)), null)
            return context.socketFactory
        }

        private fun trustManager(keyStore: KeyStore?): X509TrustManager {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(keyStore)
            return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }
    }

    /** Trusts a chain that one of its managers trusts. */
    private class AnyOfTrustManager(private val managers: List<X509TrustManager>) : X509TrustManager {
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) =
            check { it.checkClientTrusted(chain, authType) }

        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) =
            check { it.checkServerTrusted(chain, authType) }

        override fun getAcceptedIssuers(): Array<X509Certificate> =
            managers.flatMap { it.acceptedIssuers.asList() }.toTypedArray()

        private fun check(block: (X509TrustManager) -> Unit) {
            var last: CertificateException? = null
            for (manager in managers) {
                try {
                    return block(manager)
                } catch (e: CertificateException) {
                    last = e
                }
            }
            throw last ?: CertificateException("no trust manager")
        }
    }
}
