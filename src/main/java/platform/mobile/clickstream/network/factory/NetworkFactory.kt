/*
 * Builds the default event sender over a JSON POST client that trusts certificates read from raw
 * resources. The built-in anchors always come first, followed by any resource ids the caller
 * passes, and each one is parsed as an X.509 certificate before the client is configured.
 */
package platform.mobile.clickstream.network.factory

import android.content.Context
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import platform.mobile.clickstream.network.ClickstreamEventSender
import platform.mobile.clickstream.network.DefaultEventSender
import platform.mobile.clickstream.network.R
import platform.mobile.core.network.client.post.DefaultPostJsonNetworkClient
import platform.mobile.core.network.client.post.PostJsonNetworkClient

object NetworkFactory {

    /**
     * Used for both the connect and read timeouts set in buildNetworkClient.
     */
    private const val DEFAULT_TIMEOUT = 3000

    /*  List of certificates anchors default Clickstream API uses.
    * */
    @JvmStatic
    private val rawCertificates = listOf(
        R.raw.global_sign,
        R.raw.ca_root_ext,
        R.raw.mc_root_ca
    )

    /*list of certificates your product requires.*/

    fun buildDefaultEventSender(
        context: Context,
        certsList: List<Int> = emptyList()
    ): ClickstreamEventSender {
        return DefaultEventSender(buildNetworkClient(context, certsList))
    }

    private fun buildNetworkClient(context: Context, certsList: List<Int> = emptyList()): PostJsonNetworkClient {
        // Each stream is closed by use. A resource that is not a parsable certificate makes
        // generateCertificate throw, which fails the whole build.
        return (rawCertificates + certsList).map { rawRes ->
            context.resources.openRawResource(rawRes).use { inputStream ->
                CertificateFactory.getInstance("X.509").generateCertificate(inputStream) as X509Certificate
            }
        }.let {
            DefaultPostJsonNetworkClient.Builder(it, true)
                .connectTimeout(DEFAULT_TIMEOUT)
                .readTimeout(DEFAULT_TIMEOUT)
                .followRedirect(true)
                .retryOnConnectionFailure(true)
                .build()
        }
    }
}
