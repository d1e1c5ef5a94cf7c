/*
 * A serializable timing point that records a named measurement with device, network and location
 * context plus free-form key/value properties. Each instance gets its own creation time and its
 * own properties list. Equality and hashing use only part of the fields.
 */
package platform.mobile.clickstream.models.perfmon.timing

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import platform.mobile.clickstream.models.AnalyticsProperty
import platform.mobile.clickstream.utils.TimeFormatUtils

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class TimingPoint(
    val pointName: String,
    @EncodeDefault
    var index: Int = 0,
    @EncodeDefault
    var vpn: Boolean = false,
    @EncodeDefault
    var internet: Boolean = true,
    var connectionType: String? = null,
    var cellularProvider: String? = null,
    @EncodeDefault
    var foreground: Boolean = true,
    var internalIP: String? = null,
    var geoLatitude: String? = null,
    var geoLongitude: String? = null,
    var batteryLevel: String? = null,
    var freeRam: Long? = null,
    var freeHdd: Long? = null,
    var fps: String? = null,
    val properties: MutableList<AnalyticsProperty> = ArrayList(),
    var timeStamp: String = TimeFormatUtils.getCurrentFormatDate()
) {
    /**
     * Transient ids are left out of the serialized form and out of equals/hashCode, and they start
     * at 0 until they are set.
     */
    @Transient
    var syntheticId = 0L

    @Transient
    var timingEventSyntheticId = 0L

    /**
     * Properties take part in hashCode and equals, so adding one changes the hash of a point
     * already stored in a hash-based collection.
     */
    fun addProperty(key: String, value: String) {
        properties.add(AnalyticsProperty(key, value))
    }

    // freeRam, freeHdd and fps take no part in hashing or equality
    override fun hashCode(): Int {
        // Terms are summed, not chained, so swapped values hash the same. For example, vpn=true
        // with internet=false and the reverse both add (1231+1237)*31.
        var result = pointName.hashCode() + index.hashCode() * 31 + vpn.hashCode() * 31 + internet.hashCode() * 31
        result += (connectionType?.hashCode() ?: 0) * 31
        result += (cellularProvider?.hashCode() ?: 0) * 31 + foreground.hashCode() * 31
        result += (internalIP?.hashCode() ?: 0) * 31
        result += (geoLatitude?.hashCode() ?: 0) * 31
        result += (geoLongitude?.hashCode() ?: 0) * 31
        return result + (batteryLevel?.hashCode() ?: 0) * 31 + properties.hashCode() * 31 + timeStamp.hashCode() * 31
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (this === other) return true
        if (other !is TimingPoint) return false
        // Hashes come only from compared fields, so a mismatch safely rejects early.
        if (other.hashCode() != hashCode()) return false
        // timeStamp defaults to creation time, so separately built points with identical data
        // usually differ.
        return pointName == other.pointName && timeStamp == other.timeStamp &&
            index == other.index && vpn == other.vpn && internet == other.internet &&
            connectionType == other.connectionType &&
            cellularProvider == other.cellularProvider && foreground == other.foreground &&
            internalIP == other.internalIP &&
            geoLatitude == other.geoLatitude &&
            geoLongitude == other.geoLongitude &&
            batteryLevel == other.batteryLevel &&
            properties == other.properties
    }
}
