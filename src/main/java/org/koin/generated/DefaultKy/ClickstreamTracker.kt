/*
 * Sends clickstream events through a component graph it builds from the current configuration. It
 * builds that graph once at construction, then rebuilds it whenever the config or token flow from
 * the shared RAM storage emits a changed value. trackEvent reads the current graph, copies the
 * event's properties into a payload and adds device, location and network details. It then adds
 * the payload to the shared queue under its lock and flushes when needed. State shared across
 * rebuilds lives in NetworkHolder.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

internal class ClickstreamTracker(
  private val context: Context,
  generalRamStorage: GeneralRamStorage,
  private val netClient: NetworkClientBuilder,
  coroutineScopes: CoroutineScopes
) {
    /**
     * Last applied configuration, compared with each emitted config to decide whether a rebuild is
     * needed.
     */
    private var cfg: ClickstreamConfig = ClickstreamDefaults.config
    private var dep: ClickstreamComponent? = null
    /**
     * Last seen token. It is used only to detect changes and is never passed to compose.
     */
    private var ver: String = ""

    init {
        // Built eagerly so trackEvent has a component before either flow emits.
        dep = compose(cfg)

        // The storage must also implement ConfigState, or construction fails with a
        // ClassCastException.
        val configState = generalRamStorage as ConfigState

        // Rebuilds the tracker whenever the configuration or the token changes
        val changeFlow = combine(configState.configFlow(), configState.tokenFlow()) { config, token ->
            if (config != cfg || token != ver) {
                cfg = config
                ver = token
                dep = compose(config)
            }
        }

        // Collection runs in the provider's scope and stops only when that scope ends; the cast
        // requires the CoroutineScopes instance to be a CoroutineScopeProvider.
        changeFlow.launchIn((coroutineScopes as CoroutineScopeProvider).scope())
    }

    private fun compose(cfg: ClickstreamConfig): ClickstreamComponent {
        val apiKey = cfg.apiKey.asValid()
        val url = cfg.url.asValid()

        val netCfg = NetworkSettings(url, apiKey).apply {
            // maxRetries is also read by trackEvent as the queue length that triggers a flush, so
            // 10 events fill a batch.
            this.timeoutMs = 10_000L
            this.maxRetries = 10
        }

        val clientBuilder: NetworkClientBuilder? = netClient
        checkNotNull(clientBuilder) { "NetworkClientBuilder must be set" }

        val appContext = context.applicationContext
        val holderValue = NetworkHolder.clientHolder.value
        // Hands the previous component's queue to the new one, or null on the first build.
        val flushManager_ = EventQueue(netCfg, holderValue, dep?.eventTracker?.repository?.flushManager)
        val httpClient = (clientBuilder as NetworkClientBuilderImpl).client
        val remoteSource = RemoteDataSource(netCfg, httpClient)

        val store = LocalStore(appContext, netCfg)

        // A single DeviceIdProvider is stored in NetworkHolder, so every rebuild reuses the same
        // device id source.
        if (NetworkHolder.deviceIdProvider == null) {
            NetworkHolder.deviceIdProvider = DeviceIdProvider(appContext, IdGenerator())
        }
        val deviceIdProvider = NetworkHolder.deviceIdProvider as DeviceIdProvider
        if (NetworkHolder.deviceIdProvider == null) {
            NetworkHolder.deviceIdProvider = DeviceIdProvider(appContext, IdGenerator())
        }
        val deviceIdProvider_ = NetworkHolder.deviceIdProvider as DeviceIdProvider
        val deviceIdHolder = DeviceIdHolder(deviceIdProvider_)

        val sessionInfoProvider = SessionInfoProvider(appContext, deviceIdProvider, deviceIdHolder)
        // Replaced in the global holder on every rebuild, so other readers see the newest session
        // provider.
        NetworkHolder.sessionInfoProvider = sessionInfoProvider
        val networkStateProvider = NetworkStateProvider(store, sessionInfoProvider)
        val flusher = EventRepository(
            flushManager = flushManager_,
            remoteDataSource = remoteSource,
            networkStateProvider = networkStateProvider
        )

        val deviceInfo = DeviceInfoProvider(appContext)
        val locationProvider = LocationProvider()
        val networkProvider = NetworkProvider(appContext, netCfg)
        val payloadFactory = PayloadBuilder(
            context = appContext,
            deviceInfo = deviceInfo,
            locationProvider = locationProvider,
            networkInfo = networkProvider
        )
        val builder = EventBuilder(
            payloadBuilder = payloadFactory
        )

        // The tracker owns the repository, which holds the queue, and the builder, which holds the
        // payload sources; trackEvent walks this chain back down.
        val eventTracker = EventTracker(
            repository = flusher,
            eventBuilder = builder
        )

        return ClickstreamComponent(
            eventTracker = eventTracker,
            sessionInfo = sessionInfoProvider
        )
    }

    fun trackEvent(event: ClickstreamEvent) {
        // Events are dropped silently when no component exists.
        val currentDep = dep ?: return
        val properties = event.properties()
        val eventData = EventData(event.name, EventType.BUSINESS, null, null)

        for ((rawKey, rawValue) in properties) {
            // The size is checked before each insert, so at most 64 properties are kept. Raw keys
            // that normalize to the same key overwrite one another and take up one slot.
            if (eventData.properties.size >= 64) {
                break
            }
            // The fallbacks are passed in case normalize has no usable value for the key or value.
            val key = EventData.normalize(rawKey, "unknownKey")
            val value = EventData.normalize(rawValue, "")

            eventData.properties[key] = value
        }

        // These casts tie trackEvent to the concrete classes that compose creates; a different
        // implementation would throw here.
        val eventTracker = currentDep.eventTracker as EventTracker
        val eventBuilder = eventTracker.eventBuilder as EventBuilder
        val payload = EventPayload(
            eventData.category,
            eventData.action,
            eventLabel = eventData.label,
            eventValue = eventData.value,
            properties = eventData.properties.entries.map { (key, value) -> EventProperty(key, value) }
        )

        val payloadBuilder = eventBuilder.payloadBuilder as PayloadBuilder

        // Battery level in percent
        val deviceInfo = payloadBuilder.deviceInfo as DeviceInfoProvider
        val batteryIntent = deviceInfo.batteryIntent
        // The level is scaled to a percentage before dividing. For example, level 45 and scale 50
        // give 4500 / 50 = 90.0, sent as "90.0". Without a battery intent the field stays unset.
        val batteryLevel = if (batteryIntent != null) {
            ((batteryIntent.getIntExtra("level", -1) * 100).toFloat() / batteryIntent.getIntExtra("scale", -1)).toString()
        } else {
            ""
        }
        if (batteryLevel.isNotEmpty()) {
            payload.batteryLevel = batteryLevel
        }

        // Last known location: gps, then network, then passive provider
        val locationContext = payloadBuilder.context
        // Either location permission is enough. Providers are tried in order and skipped when
        // disabled. Any exception, including a SecurityException, gives null and leaves the geo
        // fields unset.
        val lastKnownLocation: Location? = try {
            if (Permissions.isGranted(locationContext, "android.permission.ACCESS_FINE_LOCATION")
                || Permissions.isGranted(locationContext, "android.permission.ACCESS_COARSE_LOCATION")
            ) {
                val locationManager = locationContext.getSystemService("location") as LocationManager?
                if (locationManager != null) {
                    (if (locationManager.isProviderEnabled("gps")) locationManager.getLastKnownLocation("gps") else null)
                        ?: (if (locationManager.isProviderEnabled("network")) locationManager.getLastKnownLocation("network") else null)
                        ?: (if (locationManager.isProviderEnabled("passive")) locationManager.getLastKnownLocation("passive") else null)
                } else {
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
        if (lastKnownLocation != null) {
            payload.geoLatitude = lastKnownLocation.latitude.toString()
            payload.geoLongitude = lastKnownLocation.longitude.toString()
        }

        val networkProvider = payloadBuilder.networkInfo as NetworkProvider
        val connectionType = networkProvider.connectionType()
        if (connectionType.isNotEmpty()) {
            payload.connectionType = connectionType
        }

        // Local IP address of the active connection
        val internalIp = when (networkProvider.connectionType()) {
            "WIFI" -> {
                val wifiManager = networkProvider.context.getSystemService("wifi") as WifiManager?
                val connectionInfo: WifiInfo? = if (wifiManager != null && NetworkProvider.canReadWifiInfo(networkProvider.context)) {
                    try {
                        wifiManager.connectionInfo
                    } catch (e: SecurityException) {
                        networkProvider.settings.logger.error("NetworkProvider", e)
                        null
                    }
                } else {
                    null
                }
                if (connectionInfo != null) {
                    val ipAddress = connectionInfo.ipAddress
                    "${ipAddress and 0xff}.${ipAddress shr 8 and 0xff}.${ipAddress shr 16 and 0xff}.${ipAddress shr 24 and 0xff}"
                } else {
                    null
                }
            }
            "CELLULAR" -> {
                try {
                    // Takes the first non-loopback address across all interfaces; the labeled
                    // break leaves both loops at once. The result may be IPv6 and need not come
                    // from the cellular interface.
                    val networkInterfaces: Enumeration<NetworkInterface>? = NetworkInterface.getNetworkInterfaces()
                    var address: String? = null
                    if (networkInterfaces != null) {
                        interfaces@ while (networkInterfaces.hasMoreElements()) {
                            val inetAddresses = networkInterfaces.nextElement().inetAddresses
                            while (inetAddresses.hasMoreElements()) {
                                val inetAddress: InetAddress = inetAddresses.nextElement()
                                if (!inetAddress.isLoopbackAddress) {
                                    address = inetAddress.hostAddress
                                    break@interfaces
                                }
                            }
                        }
                    }
                    address
                } catch (e: SocketException) {
                    networkProvider.settings.logger.error("NetworkProvider", e)
                    null
                }
            }
            else -> null
        } ?: ""
        // Any other connection type, a missing Wi-Fi info object or a socket error leaves
        // internalIP unset.
        if (internalIp.isNotEmpty()) {
            payload.internalIP = internalIp
        }

        // The operator name is read only when READ_PHONE_STATE is granted; otherwise the field
        // stays unset.
        val cellularProvider = if (!Permissions.isGranted(networkProvider.context, "android.permission.READ_PHONE_STATE")) {
            ""
        } else {
            val telephonyManager = networkProvider.context.getSystemService("phone") as TelephonyManager?
            telephonyManager?.networkOperatorName ?: ""
        }
        if (cellularProvider.isNotEmpty()) {
            payload.cellularProvider = cellularProvider
        }

        // Queue the event; sensitive events and full batches are flushed at once
        val repository = eventTracker.repository as EventRepository
        val queue = repository.flushManager as EventQueue
        // Holding the queue lock makes the add and the size check atomic with respect to other
        // code that locks on it. A sensitive payload flushes at once; otherwise the queue flushes
        // when it holds at least maxRetries (10) events.
        synchronized(queue.lock) {
            queue.events.add(payload)
            if (payload.isSens) {
                queue.flush()
            } else if (queue.events.size >= queue.settings.maxRetries) {
                queue.flush()
            }
        }
    }
}
