/*
 * Gathers a snapshot of the device's network state into a NetworkInfo, or returns null when
 * ACCESS_NETWORK_STATE is not granted. getNetworkInfo drives the flow: it checks that permission,
 * obtains ConnectivityManager, reads the capabilities of the active network, and then fills each
 * field through the public helpers, which can also be called on their own. The helpers keep no
 * state; each one queries the system service it needs. The fewer system objects are available, the
 * fewer fields the returned info has filled.
 */
package platform.mobile.clickstream.meta.dataprovider.helpers

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import platform.mobile.clickstream.log.ClkstrLogger

/**
 * Отдает информацию о сети
 */
object NetworkInfoProvider {

    /**
     * Transport labels stored as the connection type; the cellular label's text is CELLULAR.
     */
    private const val ETHERNET = "ETHERNET"
    private const val WIFI = "WIFI"
    private const val MOBILE_NETWORK = "CELLULAR"
    private const val BLUETOOTH = "BLUETOOTH"
    private const val UNKNOWN = "UNKNOWN"
    private const val TAG = "NetworkInfoProvider"

    /**
     * Возвращает [NetworkInfo]
     */
    @SuppressLint("MissingPermission")
    fun getNetworkInfo(context: Context): NetworkInfo? {
        // Every later permission check and system-service lookup goes through the application
        // context.
        val appContext = context.applicationContext

        if (!checkPermission(appContext, Manifest.permission.ACCESS_NETWORK_STATE)) {
            ClkstrLogger.debug(
                TAG,
                "Не смогли получить информацию о сети, нет разрешения ACCESS_NETWORK_STATE"
            )
            return null
        }

        // Without ConnectivityManager only the operator name is available, and the network is
        // reported as disconnected.
        val connectivityManager = appContext.getSystemService(ConnectivityManager::class.java)
            ?: run {
                ClkstrLogger.debug(
                    TAG,
                    "Не смогли получить информацию о сети, не получили ConnectivityManager"
                )

                return NetworkInfo(
                    cellularProvider = getCellularProvider(appContext),
                    networkConnected = false
                )
            }

        val activeNetwork: Network? = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        // Null capabilities still allow an IP address and a connectivity check; connection type,
        // Wi-Fi name and VPN flag stay at NetworkInfo's defaults.
        if (networkCapabilities == null) {
            ClkstrLogger.debug(
                TAG,
                "Не смогли получить информацию о сети, не получили NetworkCapabilities"
            )

            return NetworkInfo(
                cellularProvider = getCellularProvider(appContext),
                deviceIpAddress = getDeviceIpAddress(connectivityManager, activeNetwork),
                networkConnected = isConnected(connectivityManager)
            )
        }

        // Computed once because getWifiName needs it to decide whether to read the SSID.
        val connectionType = getConnectionType(networkCapabilities)
        return NetworkInfo(
            connectionType = connectionType,
            deviceIpAddress = getDeviceIpAddress(connectivityManager, activeNetwork),
            cellularProvider = getCellularProvider(appContext),
            wifiName = getWifiName(appContext, connectionType),
            networkConnected = isConnected(connectivityManager),
            vpnConnection = isVpnConnected(networkCapabilities)
        )
    }

    /**
     * Возвращает тип подключения: ETHERNET, WIFI, MOBILE_NETWORK, BLUETOOTH или UNKNOWN
     */
    fun getConnectionType(networkCapabilities: NetworkCapabilities): String =
        when {
            // First match wins, so a network reporting both cellular and Wi-Fi transports yields
            // CELLULAR; Wi-Fi Aware also maps to WIFI, so getWifiName will try to read an SSID for
            // it.
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> MOBILE_NETWORK
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> WIFI
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> BLUETOOTH
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ETHERNET
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) -> WIFI
            else -> UNKNOWN
        }

    /**
     * Имя сотового оператора
     */
    fun getCellularProvider(context: Context): String? {
        val telephonyManager = context.getSystemService(TelephonyManager::class.java)
        return telephonyManager?.networkOperatorName
    }

    /**
     * Возвращает имя WiFi
     */
    fun getWifiName(context: Context, connectionType: String?): String? {
        // Only WIFI passes; null or any other type returns null without touching WifiManager.
        if (connectionType != WIFI) {
            ClkstrLogger.debug(
                TAG,
                "ConnectionType не WiFi, поэтому имя WiFi получать не будем"
            )

            return null
        }

        // Both permissions must be granted; missing either one returns null.
        if (!checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)
            || !checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            ClkstrLogger.debug(
                TAG,
                "Не смогли получить имя WiFi, нет разрешения ACCESS_WIFI_STATE или ACCESS_FINE_LOCATION"
            )

            return null
        }

        val wifiManager = context.getSystemService(WifiManager::class.java)
        // Strips one double quote from each end, e.g. "Office" becomes Office; an SSID without
        // quotes comes back unchanged.
        return wifiManager
            ?.connectionInfo
            ?.ssid
            ?.removePrefix("\"")
            ?.removeSuffix("\"")
    }

    /**
     * Возвращает IP адрес девайса
     */
    fun getDeviceIpAddress(
        connectivityManager: ConnectivityManager,
        activeNetwork: Network?
    ): String? {
        // Any exception from reading link properties is swallowed and yields null.
        val linkAddresses = try {
            connectivityManager
                .getLinkProperties(activeNetwork)
                ?.linkAddresses
        } catch (e: Exception) {
            null
        }

        return linkAddresses
            ?.find { linkAddress ->
                linkAddress.address.hostAddress?.contains('.') == true
            }
            ?.address
            ?.hostAddress
    }

    /**
     * Проверяем, есть ли соединение с интернетом
     */
    fun isConnected(connectivityManager: ConnectivityManager): Boolean {
        // Re-reads the active network rather than reusing the caller's capabilities; true only
        // when it advertises NET_CAPABILITY_INTERNET, false on null capabilities or any exception.
        return try {
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                ?: false
        } catch (e: Exception) {
            ClkstrLogger.debug(
                TAG,
                "Не смогли получить информацию о сети"
            )
            false
        }
    }

    /**
     * Проверяет, если ли VPN соединение
     */
    fun isVpnConnected(networkCapabilities: NetworkCapabilities): Boolean {
        return try {
            // True when the capabilities list the VPN transport; any exception gives false.
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Проверяет, есть ли разрешение или нет
     */
    private fun checkPermission(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
