package org.koin.generated.DefaultKy

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.util.Log
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Executors
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/*
 * The SID SDK's own clickstream client: events become payloads with the device's state, are
 * queued, and are posted in batches to the clickstream server the config names.
 */

/** Where the SDK's clickstream events go. */
@kotlinx.serialization.Serializable
data class ClickstreamConfig(val apiKey: String? = null, val url: String? = null)

object ClickstreamDefaults {
    /** No server until the config names one. */
    val config = ClickstreamConfig()
}

/** The value, trimmed; "" for none. */
fun String?.asValid(): String = this.orEmpty().trim()

/** An SDK event for the clickstream: its name and its properties. */
interface ClickstreamEvent {
    val name: String get() = eventName
    val eventName: String get() = javaClass.simpleName
    fun asString(): String = ClickstreamEventHelper.asString(this)
    fun properties(): Map<String, String> = ClickstreamEventHelper.properties(this)
}

/** The event as the tracker takes it: itself, or its name and the fields of its JSON. */
fun Any.asClickstreamEvent(): ClickstreamEvent = this as? ClickstreamEvent ?: object : ClickstreamEvent {
    override val eventName: String = EventMapper.toName(this@asClickstreamEvent)
    override fun properties(): Map<String, String> = ClickstreamEventHelper.properties(this@asClickstreamEvent)
}

object ClickstreamEventHelper {
    fun asString(event: Any): String = EventMapper.serialize(event)

    fun properties(event: Any): Map<String, String> =
        EventMapper.toMap<Any?>(event).filterValues { it != null }.mapValues { it.value.toString() }
}

/** How the tracker reaches the server. */
class NetworkSettings(val url: String, val apiKey: String) {
    var timeoutMs: Long = 10_000
    var maxRetries: Int = 10
    val logger = SettingsLogger()

    class SettingsLogger {
        fun error(tag: String, e: Throwable) {
            Log.e("SID_$tag", e.toString())
        }
    }
}

/** The client the tracker posts with. */
interface NetworkClientBuilder

class NetworkClientBuilderImpl(val client: OkHttpClient) : NetworkClientBuilder

/** Process-wide parts of the tracker: its client and the device's ids. */
object NetworkHolder {
    val clientHolder: Lazy<OkHttpClient> = lazy { SidGraph.httpClient }

    @Volatile
    var deviceIdProvider: Any? = null

    @Volatile
    var sessionInfoProvider: Any? = null
}

/**
 * The queued payloads; a flush posts them to the server. A queue built for a new config takes over
 * the [previous] queue's waiting payloads and posts them once they make a full batch; from then on
 * the previous queue's flushes are its own, so an event tracked meanwhile goes to the new server.
 */
class EventQueue(val settings: NetworkSettings, private val client: Any?, previous: EventQueue? = null) {
    val lock: Any = previous?.lock ?: Any()
    val events: MutableList<EventPayload> = previous?.events ?: ArrayList()
    private var next: EventQueue? = null

    init {
        synchronized(lock) {
            previous?.next = this
            if (events.size >= settings.maxRetries) flush()
        }
    }

    /** Posts what is queued (in the background); what cannot be sent is kept, 100 at most. */
    fun flush() {
        next?.let { return it.flush() }
        val batch = synchronized(lock) { events.toList().also { events.clear() } }
        if (batch.isEmpty()) return
        val http = client as? OkHttpClient
        if (settings.url.isEmpty() || http == null) {
            requeue(batch)
            return
        }
        sender.execute {
            val body = JSONObject().put("apiKey", settings.apiKey).put("events", JSONArray(batch.map { it.toJson() }))
            val sent = try {
                val request = Request.Builder().url(settings.url).header("X-Api-Key", settings.apiKey)
                    .post(body.toString().toRequestBody(JSON)).build()
                http.newCall(request).execute().use { it.isSuccessful }
            } catch (e: IOException) {
                settings.logger.error("EventQueue", e)
                false
            } catch (e: IllegalArgumentException) {
                settings.logger.error("EventQueue", e)
                false
            }
            if (!sent) requeue(batch)
        }
    }

    private fun requeue(batch: List<EventPayload>) = synchronized(lock) {
        events.addAll(0, batch)
        while (events.size > MAX_QUEUED) events.removeAt(0)
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
        const val MAX_QUEUED = 100
        val sender = Executors.newSingleThreadExecutor { Thread(it, "SidClickstream").apply { isDaemon = true } }
    }
}

class RemoteDataSource(val settings: NetworkSettings, val client: OkHttpClient)

class LocalStore(val context: Context, val settings: NetworkSettings)

class IdGenerator {
    fun newId(): String = UUID.randomUUID().toString()
}

/** The device's id, made once and kept. */
class DeviceIdProvider(context: Context, generator: IdGenerator) {
    val deviceId: String = context.getSharedPreferences("sid_clickstream", Context.MODE_PRIVATE).let { prefs ->
        prefs.getString(KEY, null) ?: generator.newId().also { prefs.edit().putString(KEY, it).apply() }
    }

    private companion object {
        const val KEY = "device_id"
    }
}

class DeviceIdHolder(val provider: DeviceIdProvider)

class SessionInfoProvider(val context: Context, val deviceIdProvider: DeviceIdProvider, val holder: DeviceIdHolder)

class NetworkStateProvider(val store: LocalStore, val sessionInfo: SessionInfoProvider)

class LocationProvider

class EventRepository(val flushManager: EventQueue, val remoteDataSource: RemoteDataSource, val networkStateProvider: NetworkStateProvider)

/** The battery's state. */
class DeviceInfoProvider(private val context: Context) {
    val batteryIntent: Intent?
        get() = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
}

/** The device's connection. */
class NetworkProvider(val context: Context, val settings: NetworkSettings) {
    fun connectionType(): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return ""
        val capabilities = runCatching { manager.getNetworkCapabilities(manager.activeNetwork) }.getOrNull() ?: return ""
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> ""
        }
    }

    companion object {
        fun canReadWifiInfo(context: Context): Boolean =
            Permissions.isGranted(context, "android.permission.ACCESS_WIFI_STATE")
    }
}

class PayloadBuilder(val context: Context, val deviceInfo: DeviceInfoProvider, val locationProvider: LocationProvider, val networkInfo: NetworkProvider)

class EventBuilder(val payloadBuilder: PayloadBuilder)

class EventTracker(val repository: EventRepository, val eventBuilder: EventBuilder)

class ClickstreamComponent(val eventTracker: EventTracker, val sessionInfo: SessionInfoProvider)

/** Kinds of event. */
enum class EventType { BUSINESS, TECHNICAL, SENSITIVE }

/** An event before it becomes a payload. */
class EventData(val action: String, val type: EventType, val label: String?, val value: String?) {
    val category: String = type.name.lowercase()
    val properties: MutableMap<String, String> = LinkedHashMap()

    companion object {
        /** The value trimmed and at most 256 characters; the default when empty. */
        fun normalize(value: String?, default: String): String = value?.trim()?.take(256)?.ifEmpty { null } ?: default
    }
}

class EventProperty(val key: String, val value: String)

/** What the server gets for one event. */
class EventPayload(
    val category: String,
    val action: String,
    val eventLabel: String? = null,
    val eventValue: String? = null,
    val properties: List<EventProperty> = emptyList()
) {
    var batteryLevel: String? = null
    var geoLatitude: String? = null
    var geoLongitude: String? = null
    var connectionType: String? = null
    var internalIP: String? = null
    var cellularProvider: String? = null
    val isSens: Boolean get() = category == EventType.SENSITIVE.name.lowercase()

    fun toJson(): JSONObject = JSONObject().apply {
        put("category", category)
        put("action", action)
        eventLabel?.let { put("label", it) }
        eventValue?.let { put("value", it) }
        put("properties", JSONObject(properties.associate { it.key to it.value }))
        batteryLevel?.let { put("batteryLevel", it) }
        geoLatitude?.let { put("geoLatitude", it) }
        geoLongitude?.let { put("geoLongitude", it) }
        connectionType?.let { put("connectionType", it) }
        internalIP?.let { put("internalIP", it) }
        cellularProvider?.let { put("cellularProvider", it) }
    }
}

object Permissions {
    fun isGranted(context: Context, permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
