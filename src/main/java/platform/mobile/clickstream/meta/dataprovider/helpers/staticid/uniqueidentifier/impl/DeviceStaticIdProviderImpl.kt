package platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.impl

import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.api.DeviceStaticIdProvider
import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.api.ParamsProvider
import platform.mobile.clickstream.utils.sha256

/** The SHA-256 of all providers' parameters in name order; null when none could be read. */
class DeviceStaticIdProviderImpl(private val providers: List<ParamsProvider>) : DeviceStaticIdProvider {
    override fun getStaticId(): String? {
        val params = providers.flatMap { runCatching { it.getParams().toList() }.getOrDefault(emptyList()) }
            .filter { it.second.isNotEmpty() }
            .sortedBy { it.first }
        return if (params.isEmpty()) null else params.joinToString("\n") { "${it.first}=${it.second}" }.sha256()
    }
}
