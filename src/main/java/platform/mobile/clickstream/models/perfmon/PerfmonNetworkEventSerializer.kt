package platform.mobile.clickstream.models.perfmon

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A measured request as {uncountable, countable, device state}. */
object PerfmonNetworkEventSerializer : KSerializer<PerfmonNetworkEvent> {

    @Serializable
    private class Surrogate(
        val uncountable: PerfmonNetworkEvent.Uncountable,
        val countable: PerfmonNetworkEvent.Countable,
        val geoLatitude: String? = null,
        val geoLongitude: String? = null,
        val cellularProvider: String? = null,
        val batteryLevel: String? = null,
        val connectionType: String? = null,
        val internalIP: String? = null,
        val wifiName: String? = null,
        val vpn: Boolean = false,
        val internet: Boolean = false,
        val foreground: Boolean = false,
        val diskFree: Long? = null,
        val ramFree: Long? = null,
        val cpuUsed: Long? = null
    )

    override val descriptor: SerialDescriptor = Surrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: PerfmonNetworkEvent) {
        encoder.encodeSerializableValue(
            Surrogate.serializer(),
            with(value) {
                Surrogate(
                    uncountable, countable, geoLatitude, geoLongitude, cellularProvider, batteryLevel,
                    connectionType, internalIP, wifiName, vpn, internet, foreground, diskFree, ramFree, cpuUsed
                )
            }
        )
    }

    override fun deserialize(decoder: Decoder): PerfmonNetworkEvent {
        val s = decoder.decodeSerializableValue(Surrogate.serializer())
        val u = s.uncountable
        val c = s.countable
        return PerfmonNetworkEvent(
            u.client, u.path, u.host, u.requestType, u.responseCode, u.start, u.end, u.exception, u.message,
            u.comment, u.responseHeaders, u.queries, c.requestSize, c.requestTime, c.responseSize,
            c.responseTime, c.duration, c.connectionTime
        ).apply {
            geoLatitude = s.geoLatitude
            geoLongitude = s.geoLongitude
            cellularProvider = s.cellularProvider
            batteryLevel = s.batteryLevel
            connectionType = s.connectionType
            internalIP = s.internalIP
            wifiName = s.wifiName
            vpn = s.vpn
            internet = s.internet
            foreground = s.foreground
            diskFree = s.diskFree
            ramFree = s.ramFree
            cpuUsed = s.cpuUsed
        }
    }
}
