package platform.mobile.clickstream.meta.dataprovider

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import platform.mobile.clickstream.meta.dataprovider.helpers.BatteryProvider
import platform.mobile.clickstream.meta.dataprovider.helpers.LocationProvider
import platform.mobile.clickstream.meta.dataprovider.helpers.NetworkInfoProvider
import platform.mobile.clickstream.models.crash.CrashEvent
import platform.mobile.clickstream.models.event.AnalyticsData
import platform.mobile.clickstream.models.perfmon.PerfmonNetworkEvent
import platform.mobile.clickstream.models.perfmon.timing.TimingPoint
import platform.mobile.clickstream.utils.ApplicationUtils
import platform.mobile.clickstream.utils.TimeFormatUtils

/**
 * Fills what the device tells at the moment of an event: time, location, network, battery and,
 * for crashes and measurements, free memory and storage. Values already set are kept.
 */
class EventDataProvider(
    private val context: Context,
    private val batteryProvider: BatteryProvider
) {

    fun fillEventData(data: AnalyticsData) {
        if (data.timeStamp.isEmpty()) data.timeStamp = TimeFormatUtils.getCurrentFormatDate()
        val location = LocationProvider.getLocation(context)
        val network = NetworkInfoProvider.getNetworkInfo(context)
        data.geoLatitude = data.geoLatitude ?: location?.latitude?.toString()
        data.geoLongitude = data.geoLongitude ?: location?.longitude?.toString()
        data.cellularProvider = data.cellularProvider ?: network?.cellularProvider
        data.connectionType = data.connectionType ?: network?.connectionType
        data.internalIp = data.internalIp ?: network?.deviceIpAddress
        data.wifiName = data.wifiName ?: network?.wifiName
        data.batteryLevel = data.batteryLevel ?: batteryProvider.getBatteryPercentage()
    }

    fun fillCrashEvent(crash: CrashEvent) {
        if (crash.timeStamp.isEmpty()) crash.timeStamp = TimeFormatUtils.getCurrentFormatDate()
        val location = LocationProvider.getLocation(context)
        val network = NetworkInfoProvider.getNetworkInfo(context)
        crash.geoLatitude = crash.geoLatitude ?: location?.latitude?.toString()
        crash.geoLongitude = crash.geoLongitude ?: location?.longitude?.toString()
        crash.cellularProvider = crash.cellularProvider ?: network?.cellularProvider
        crash.connectionType = crash.connectionType ?: network?.connectionType
        crash.internalIP = crash.internalIP ?: network?.deviceIpAddress
        crash.wifiName = crash.wifiName ?: network?.wifiName
        crash.batteryLevel = crash.batteryLevel ?: batteryProvider.getBatteryPercentage()
        crash.ramFree = crash.ramFree ?: freeRam()?.toString()
        crash.diskFree = crash.diskFree ?: freeDisk()?.toString()
    }

    fun fillPerfMonNetworkEvent(event: PerfmonNetworkEvent) {
        val location = LocationProvider.getLocation(context)
        val network = NetworkInfoProvider.getNetworkInfo(context)
        event.geoLatitude = event.geoLatitude ?: location?.latitude?.toString()
        event.geoLongitude = event.geoLongitude ?: location?.longitude?.toString()
        event.cellularProvider = event.cellularProvider ?: network?.cellularProvider
        event.connectionType = event.connectionType ?: network?.connectionType
        event.internalIP = event.internalIP ?: network?.deviceIpAddress
        event.wifiName = event.wifiName ?: network?.wifiName
        event.batteryLevel = event.batteryLevel ?: batteryProvider.getBatteryPercentage()
        event.vpn = network?.vpnConnection ?: false
        event.internet = network?.networkConnected ?: false
        event.foreground = ApplicationUtils.isAppInForeground()
        event.ramFree = event.ramFree ?: freeRam()
        event.diskFree = event.diskFree ?: freeDisk()
    }

    fun fillTimingPoint(point: TimingPoint) {
        val location = LocationProvider.getLocation(context)
        val network = NetworkInfoProvider.getNetworkInfo(context)
        point.geoLatitude = point.geoLatitude ?: location?.latitude?.toString()
        point.geoLongitude = point.geoLongitude ?: location?.longitude?.toString()
        point.cellularProvider = point.cellularProvider ?: network?.cellularProvider
        point.connectionType = point.connectionType ?: network?.connectionType
        point.internalIP = point.internalIP ?: network?.deviceIpAddress
        point.batteryLevel = point.batteryLevel ?: batteryProvider.getBatteryPercentage()
        point.vpn = network?.vpnConnection ?: false
        point.internet = network?.networkConnected ?: false
        point.foreground = ApplicationUtils.isAppInForeground()
        point.freeRam = point.freeRam ?: freeRam()
        point.freeHdd = point.freeHdd ?: freeDisk()
    }

    private fun freeRam(): Long? = runCatching {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        info.availMem
    }.getOrNull()

    private fun freeDisk(): Long? = runCatching { StatFs(Environment.getDataDirectory().path).availableBytes }.getOrNull()
}
