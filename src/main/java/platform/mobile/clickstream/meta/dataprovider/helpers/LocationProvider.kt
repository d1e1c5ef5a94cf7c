/*
 * Supplies the device's last known location, throttling system queries through state shared by
 * every caller of this singleton. A fetched location is reused for the next ten calls before the
 * system is asked again. wipeRememberLocation resets the cache so that the following call queries
 * the system at once.
 */
package platform.mobile.clickstream.meta.dataprovider.helpers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import platform.mobile.clickstream.log.ClkstrLogger

object LocationProvider {
    private var rememberLocation: Location? = null
    private var times_without_update: Int = 0

    private const val UPDATE_LINE = 10
    private const val TAG = "LocationProvider"

    fun getLocation(context: Context): Location? {
        // After a fetch the counter is 0. The next ten calls raise it to 10 and return the cached
        // value, and the eleventh call refreshes it. A null result is never reused, so while no
        // location exists every call asks the system.
        if (times_without_update < UPDATE_LINE && rememberLocation != null) {
            times_without_update++
        } else {
            times_without_update = 0
            rememberLocation = getLocationFromSystem(context)
        }

        return rememberLocation
    }

    /**
     * Tries GPS, then network, then the passive provider, and returns the first non-null last
     * known location. A missing service, missing permissions or any thrown error ends in null.
     */
    private fun getLocationFromSystem(context: Context): Location? {
        val appContext = context.applicationContext
        try {
            // Функция получения последней геолокации
            val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

            //Выходим если менеджер геолокации не доступен
            if (locationManager == null) return null

            //Выходим если не дано требуемое разрешение на слежение за геолокацией
            if (!isPermissionGranted(appContext, Manifest.permission.ACCESS_FINE_LOCATION) &&
                !isPermissionGranted(appContext, Manifest.permission.ACCESS_COARSE_LOCATION)
            ) return null


            // получение последней геолоукции по GPS
            getLastKnownLocation(locationManager, LocationManager.GPS_PROVIDER)?.let { return it }

            // получение последней геолоукции по Network
            getLastKnownLocation(locationManager, LocationManager.NETWORK_PROVIDER)?.let { return it }

            // получение последней геолоукции по Passive
            getLastKnownLocation(locationManager, LocationManager.PASSIVE_PROVIDER)?.let { return it }

        } catch (e: Exception) {
            ClkstrLogger.error(TAG, "Ошибка получения локации пользователя", e)
        }
        return null
    }

    private fun isPermissionGranted(appContext: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Disabled providers are skipped without asking them for a location.
     */
    private fun getLastKnownLocation(manager: LocationManager, provider: String): Location? =
        if (manager.isProviderEnabled(provider)) {
            manager.getLastKnownLocation(provider)
        } else {
            null
        }

    fun wipeRememberLocation() {
        rememberLocation = null
        times_without_update = 0
    }
}
