package pay.spay

import android.content.Context
import java.io.IOException
import java.security.KeyStore
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import platform.mobile.clickstream.Clickstream
import platform.mobile.clickstream.models.data.ClickstreamEvent
import platform.mobile.clickstream.network.AnalyticsRequest
import platform.mobile.clickstream.network.ClickstreamEventSender
import com.dynatrace.android.agent.comm.CommunicationProblemListener

/** Where analytics events go. */
interface AnalyticsSink {
    fun send(event: AnalyticsEvent)
}

/** Sends each event to Clickstream, its details as properties. */
class ClickstreamSink(private val clickstream: Clickstream, private val provider: ClickstreamProvider) : AnalyticsSink {
    override fun send(event: AnalyticsEvent) {
        val clickstreamEvent = ClickstreamEvent(event.action.value).apply {
            category = event.category.value
            value = event.screen.value
            event.params?.forEach { (key, value) -> addProperty(key, value) }
        }
        synchronized(provider) { clickstream.sendEvent(clickstreamEvent) }
    }
}

/** Sends each event to Dynatrace; an event it cannot report is logged and dropped. */
class DynatraceSink(private val provider: DynatraceProvider) : AnalyticsSink {
    override fun send(event: AnalyticsEvent) {
        try {
            provider.reporter.reportEvent(event)
        } catch (e: IllegalStateException) {
            SdkLogger.log("Dynatrace event not reported: ${e.message}", level = LogLevel.WARNING)
        }
    }
}

/** Reports an analytics event. */
interface EventReporter {
    fun reportEvent(event: AnalyticsEvent)
}

/** What the reporters read the payment's data from. */
class AnalyticsContext(val dataContract: SPayDataContract)

/** Dynatrace events carry the order: without the merchant's data none is reported. */
object MerchantDataMissingException : IllegalStateException("merchant data is missing")

object ActionParamsSerializer {
    /** The event's details as JSON, or null when it has none. */
    fun serialize(params: Map<String, String>?): String? =
        params?.takeIf { it.isNotEmpty() }?.let { GsonHolder.gson.toJson(it) }
}

/** The session's id, or null before a session exists. */
fun sessionId(sessionInfo: SessionInfo?): String? = sessionInfo?.sessionId

/** The hidden strings of the server's config: the decoder hands them back unchanged. */
internal fun String.decode(): String = this

class ClickstreamConfig(
    val appId: String,
    val url: String,
    val crashUrl: String,
    val userId: String,
    val sdkKeyHolder: SdkKeyHolder
)

internal typealias DynatraceConfig = DynatraceConfigData

/** The settings both analytics sinks were built with. */
internal class AnalyticsConfig(val clickstream: ClickstreamConfig, val dynatrace: DynatraceConfig)

/** The Clickstream instance of the SDK, once analytics started. */
class ClickstreamProvider {
    @Volatile
    var clickstream: Clickstream? = null
}

/** The Dynatrace reporter of the SDK. */
class DynatraceProvider(val reporter: EventReporter)

/** What the analytics manager builds its sinks from. */
class AnalyticsFactory2(
    val features: FeaturesHandler,
    val clickstreamProvider: ClickstreamProvider,
    val dynatraceProvider: DynatraceProvider,
    val context: Context
)

/** The user id the analytics events are sent with. */
interface UserIdManager

/** A random id made on the first run and kept in the SDK's preferences. */
class UserIdManagerImpl(private val preferences: DefaultPreferences) : UserIdManager {
    @Synchronized
    fun getUserId(): String =
        preferences.getString(KEY) ?: UUID.randomUUID().toString().also { preferences.putString(KEY, it) }

    private companion object {
        const val KEY = "analytics_user_id"
    }
}

/**
 * Posts Clickstream batches with the SDK key: Clickstream's sender for the SDK's own analytics.
 */
class SdkKeyHolder(private val sdkKey: String, private val client: OkHttpClient) : ClickstreamEventSender {
    override fun send(request: AnalyticsRequest): Int {
        val builder = Request.Builder()
            .url(request.url)
            .header(SDK_KEY_HEADER, sdkKey)
            .post(request.requestBody.toRequestBody(JSON))
        request.headers.forEach { (name, value) -> builder.header(name, value) }
        return try {
            client.newCall(builder.build()).execute().use { it.code }
        } catch (e: IOException) {
            NO_RESPONSE
        }
    }

    companion object {
        const val SDK_KEY_HEADER = "X-SDK-Key"
        private const val NO_RESPONSE = -1
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}

/** Logs that Dynatrace could not reach its beacon. */
class DynatraceProblemListener : CommunicationProblemListener {
    override fun onFailure(responseCode: Int, responseMessage: String?, body: String?) {
        SdkLogger.log("Dynatrace beacon answered $responseCode $responseMessage", level = LogLevel.WARNING)
    }

    override fun onError(throwable: Throwable) {
        SdkLogger.log("Dynatrace beacon failed: $throwable", level = LogLevel.WARNING)
    }
}

internal typealias AnalyticsFacade = AnalyticsManager

/** A key store with no entries, for Dynatrace's own certificate checks. */
internal fun emptyKeyStore(): KeyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
