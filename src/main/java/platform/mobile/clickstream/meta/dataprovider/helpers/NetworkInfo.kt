package platform.mobile.clickstream.meta.dataprovider.helpers

/**
 * Every field defaults to unknown: strings to null and both flags to false.
 */
data class NetworkInfo(
    val connectionType: String? = null,
    val ipAddress: String? = null,
    val cellularProvider: String? = null,
    val wifiName: String? = null,
    val internet: Boolean = false,
    val vpn: Boolean = false
)
