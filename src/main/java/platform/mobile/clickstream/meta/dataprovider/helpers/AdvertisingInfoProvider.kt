/*
 * Resolves the device advertising ID as a string, or an empty string whenever it may not or cannot
 * be read. Consent from SettingsManager is checked first. Google Play services are preferred, and
 * Huawei is tried only when Play services are not ready. Any failure is logged and turned into an
 * empty string.
 */
package platform.mobile.clickstream.meta.dataprovider.helpers

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient as GoogleAdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.ads.identifier.AdvertisingIdClient as HuaweiAdvertisingIdClient
import platform.mobile.clickstream.configuration.SettingsManager
import platform.mobile.clickstream.log.ClkstrLogger

class AdvertisingInfoProvider(
    private val context: Context,
    private val settingsManager: SettingsManager,
) {

    fun getAdvertisingId(): String {
        // Without permission, neither advertising client is touched.
        if (!settingsManager.canUseAdvertisingInfo) return ""

        return try {
            when {
                // Google's client blocks and rejects calls from the main thread, so such a call
                // ends in the catch below and yields an empty string.
                isGooglePlayServicesAvailable() -> GoogleAdvertisingIdClient.getAdvertisingIdInfo(context).id.orEmpty()
                isHuaweiAdvertisingAvailable() -> HuaweiAdvertisingIdClient.getAdvertisingIdInfo(context).id.orEmpty()
                else -> ""
            }
        } catch (e: Exception) {
            ClkstrLogger.error(TAG, GET_ADVERTISING_ID_ERROR, e)
            ""
        }
    }

    private fun isGooglePlayServicesAvailable(): Boolean {
        return GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    companion object {
        private const val TAG = "AdvertisingInfoProvider"
        private const val GET_ADVERTISING_ID_ERROR = "Can`t get advertising id"
        /**
         * It lives in the companion so it can be checked without an instance; it only proves the
         * class loads by name, not that the service answers.
         */
        fun isHuaweiAdvertisingAvailable(): Boolean {
            return try {
                Class.forName("com.huawei.hms.ads.identifier.HuaweiAdvertisingIdClient")
                true
            } catch (e: ClassNotFoundException) {
                false
            }
        }
    }
}
