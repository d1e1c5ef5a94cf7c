/*
 * Routes analytics events to Clickstream and Dynatrace sinks, and holds the events in a queue
 * until those sinks exist. initialize decodes endpoints and ids from the SDK schema and starts
 * each backend whose feature flag is on. It then registers one sink per started backend, sets the
 * shared enabled flag and drains the queue. trackMetric either queues an event or hands it to
 * every registered sink. Events tracked before initialize are therefore delivered later, in
 * arrival order, once at least one sink is active.
 */
package pay.spay

import android.app.Application
import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.conf.DataCollectionLevel
import com.dynatrace.android.agent.conf.DynatraceConfigurationBuilder
import com.dynatrace.android.agent.conf.UserPrivacyOptions
import java.security.KeyStore
import java.util.ArrayList
import java.util.LinkedList
import platform.mobile.clickstream.Clickstream
import spay.sdk.domain.model.response.SPaySdkConfig

internal class AnalyticsManager(
    private val factory: AnalyticsFactory2,
    private val userIdManager: UserIdManager
) {
    /**
     * First-in, first-out buffer for events tracked while analytics is disabled: add appends at
     * the tail and pop takes from the head, so order is kept.
     */
    private val pendingMetrics = LinkedList<AnalyticsEvent>()
    private val sinks = ArrayList<AnalyticsSink>()

    suspend fun initialize(
        schema: SPaySdkConfig.Schema,
        sdkKeyHolder: SdkKeyHolder,
        keyStore: KeyStore
    ) {
        // The user id source must be a UserIdManagerImpl instance, otherwise this cast throws
        // ClassCastException before anything is set up.
        val userId = (userIdManager as UserIdManagerImpl).getUserId()

        // Each schema value is decoded when present, and a missing field becomes an empty string
        // rather than null.
        val appId = schema.clickStreamAppId?.decode().orEmpty()
        val url = schema.clickStreamUrl?.decode().orEmpty()
        val crashUrl = schema.clickStreamUrl?.decode().orEmpty()
        val beaconUri = schema.dynatraceBeaconUri?.decode().orEmpty()
        val applicationId = schema.dynatraceApplicationId?.decode().orEmpty()

        val analyticsConfig = AnalyticsConfig(
            ClickstreamConfig(appId, url, crashUrl, userId, sdkKeyHolder),
            DynatraceConfig(beaconUri, applicationId, keyStore, userId)
        )

        val newSinks = buildList<AnalyticsSink> {
            if (isFeatureEnabled(factory.features, SdkFeature.CLICKSTREAM_METRICS, null)) {
                val clickstreamProvider = factory.clickstreamProvider
                // The Clickstream instance is built while holding the provider's monitor, and is
                // then published on the provider for its other users.
                val clickstream = synchronized(clickstreamProvider) {
                    Clickstream.Builder(factory.context, appId, url, crashUrl)
                        .sessionSettings(false, true)
                        .setAppVersionNumber("2")
                        .setAppVersion("3.2.3")
                        .withCrashReporting(true, true)
                        .useDelayWhenEventsGoOnBackground(true)
                        .additionalSettings()
                        .setNetworkSender(sdkKeyHolder)
                        .apply()
                        .build()
                }
                clickstreamProvider.clickstream = clickstream
                clickstream.profileCollector.setHashUserLoginId(userId)
                this.add(ClickstreamSink(clickstream, clickstreamProvider))
            }

            if (isFeatureEnabled(factory.features, SdkFeature.DYNATRACE_METRICS, null)) {
                val dynatraceProvider = factory.dynatraceProvider
                val application = factory.context.applicationContext as Application
                Dynatrace.startup(
                    application,
                    DynatraceConfigurationBuilder(applicationId, beaconUri)
                        .withCommunicationProblemListener(DynatraceProblemListener())
                        .withActivityMonitoring(false)
                        .withDebugLogging(false)
                        .withCrashReporting(false)
                        .withKeyStore(keyStore)
                        .buildConfiguration()
                )
                // The user is identified and privacy options are applied only after startup has
                // configured the agent; the options set data collection to OFF.
                Dynatrace.identifyUser(userId)
                Dynatrace.applyUserPrivacyOptions(
                    UserPrivacyOptions.builder()
                        .withCrashReportingOptedIn(false)
                        .withScreenRecordOptedIn(false)
                        .withCrashReplayOptedIn(false)
                        .withCrashReportingOptedIn(false)
                        .withDataCollectionLevel(DataCollectionLevel.OFF)
                        .build()
                )
                this.add(DynatraceSink(dynatraceProvider))
            }
        }

        sinks.addAll(newSinks)

        // The flag lives in the companion object, so every instance shares it. If neither feature
        // is enabled it stays false, and later events keep piling up in the queue.
        analyticsEnabled = (sinks.isNotEmpty())

        // Deliver the metrics that were queued before any sink was available
        runCatching {
            // Events are popped before sending, so if a sink throws, that event is dropped, the
            // loop stops and the remaining events stay queued.
            while (pendingMetrics.isNotEmpty()) {
                val openAnalyticsManager = pendingMetrics.pop()
                sinks.forEach { it.send(openAnalyticsManager) }
            }
        }.onFailure {
            SdkLogger.log("Exception while sending inner analytics", level = LogLevel.INFO)
        }
    }

    fun trackMetric(analyticMetric: AnalyticsEvent) {
        if (!analyticsEnabled) {
            pendingMetrics.add(analyticMetric)
            return
        }

        sinks.forEach { it.send(analyticMetric) }
    }

    companion object {
        @JvmField
        var analyticsEnabled = false
    }
}
