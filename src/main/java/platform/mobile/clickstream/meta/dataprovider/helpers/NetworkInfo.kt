/*
 * Immutable snapshot of network state in which every field is optional and both connection flags
 * default to false.
 */
package platform.mobile.clickstream.meta.dataprovider.helpers

data class NetworkInfo(
    val connectionType: String? = null,
    val deviceIpAddress: String? = null,
    val cellularProvider: String? = null,
    val wifiName: String? = null,
    val networkConnected: Boolean = false,
    val vpnConnection: Boolean = false
)
