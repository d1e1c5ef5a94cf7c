package platform.mobile.clickstream.models.crash

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import platform.mobile.clickstream.models.AnalyticsProperty
import platform.mobile.clickstream.models.crash.thread.ThreadSnapshot
import platform.mobile.clickstream.models.crash.thread.ThreadsInfo

/** A crash, a non-fatal error (NFE), an ANR or a native crash, with the device state around it. */
@Serializable
class CrashEvent(
    var geoLatitude: String? = null,
    var geoLongitude: String? = null,
    var cellularProvider: String? = null,
    var batteryLevel: String? = null,
    var connectionType: String? = null,
    val properties: MutableList<AnalyticsProperty> = mutableListOf(),
    var internalIP: String? = null,
    var wifiName: String? = null,
    var ramFree: String? = null,
    var diskFree: String? = null,
    var threadsInfo: ThreadsInfo? = null,
    @EncodeDefault
    var eventType: String = CrashType.CRASH.value,
    var throwable: ClickstreamThrowable? = null,
    var threadsDump: List<ThreadSnapshot>? = null,
    var base64MiniDumpZip: String? = null,
    var timeStamp: String = ""
) {
    constructor(
        type: String,
        properties: MutableList<AnalyticsProperty> = mutableListOf(),
        threadsDump: List<ThreadSnapshot>? = null,
        throwable: ClickstreamThrowable? = null,
        threadsInfo: ThreadsInfo? = null,
        base64MiniDumpZip: String? = null
    ) : this(
        eventType = type,
        properties = properties,
        threadsDump = threadsDump,
        throwable = throwable,
        threadsInfo = threadsInfo,
        base64MiniDumpZip = base64MiniDumpZip
    )

    /** The stored row's id, 0 until stored. */
    @Transient
    var syntheticId: Long = 0L

    val isNfeCrash: Boolean get() = eventType == CrashType.NFE.value
    val isAnrCrash: Boolean get() = eventType == CrashType.ANR.value

    fun isNativeCrash(): Boolean = eventType == CrashType.NATIVE.value

    fun addProperty(name: String, value: String) {
        properties.add(AnalyticsProperty(name, value))
    }

    enum class CrashType(val value: String) {
        CRASH("crash"),
        NFE("nfe"),
        ANR("anr"),
        NATIVE("native")
    }
}
