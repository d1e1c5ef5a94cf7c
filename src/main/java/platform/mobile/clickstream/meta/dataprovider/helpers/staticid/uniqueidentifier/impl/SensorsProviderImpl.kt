package platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.impl

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.api.ParamsProvider

/** The sensors: each one's name and vendor. */
class SensorsProviderImpl(private val context: Context) : ParamsProvider {
    override fun getParams(): Map<String, String> {
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return emptyMap()
        return manager.getSensorList(Sensor.TYPE_ALL).associate { "SENSOR_${it.type}_${it.name}" to it.vendor.orEmpty() }
    }
}
