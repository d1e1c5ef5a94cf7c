/*
 * Reports the current battery charge as a percentage string, using a BatteryManager looked up once
 * at construction.
 */
package platform.mobile.clickstream.meta.dataprovider.helpers

import android.content.Context
import android.os.BatteryManager

class BatteryProvider(
    context: Context
) {
    /**
     * If the service is missing, the cast throws, so the manager stays null and every reading
     * returns an empty string.
     */
    private val batteryManager: BatteryManager? = try {
        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
    } catch (e: Exception) {
        null
    }

    fun getBatteryPercentage(): String {
        val bm = batteryManager
        if (bm == null) return ""

        return try {
            val batteryLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            // Negative readings become an empty string.
            if (batteryLevel >= MIN_VALUE_OF_BATTERY) batteryLevel.toString() else ""
        } catch (e: Exception) {
            ""
        }
    }

    private companion object {
        private const val MIN_VALUE_OF_BATTERY = 0
    }
}
