/*
 * Runs one pay-with-binding attempt. It shows loading, checks the PAY_BINDING feature, looks up
 * the IP, logs the start and requests a binding session id for the primary and secondary ids. Each
 * return path reduces an action, while a missing config throws instead. An offline failure reduces
 * a retry that builds a fresh action with the same host, request and dispatcher.
 */
package pay.spay

import kotlinx.coroutines.CoroutineDispatcher
import spay.sdk.domain.model.request.BindingSessionIdRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity

internal class PayWithBindingAction(
    private val host: BindingPaymentStrategy,
    private val request: BindingSessionParams,
    private val dispatcher: CoroutineDispatcher
) {
    suspend fun execute() {
        // Loading is reduced first, so the screen changes even when the feature check below ends
        // the run.
        host.reducer.reduce(ShowScreenAction(LoadingScreen()))

        // A disabled feature reduces AccessDenied and returns before any network call or logging.
        if (!isFeatureEnabled(host.features, SdkFeature.PAY_BINDING, null)) {
            host.reducer.reduce(ErrorAction(ErrorEntity.AccessDenied, false))
            return
        }

        // With no loaded config this throws MissingConfigException, and nothing after it runs.
        val config = host.configHolder.config ?: throw MissingConfigException
        host.ipProvider.fetchIp(
            UrlFormatter.format(config.schema.getIpUrl)
        )

        (host.analyticsLogger as AnalyticsLoggerImpl).analytics.trackMetric(
            AnalyticsEvent(
                MetricEvent.LC_BINDING_PAYMENT_START,
                null,
                MetricSource.LC,
                mapOf("Strategy" to "PayWithBinding", "Step" to "StartBindingSession")
            )
        )

        host.analyticsLogger.logSessionStart("PayWithBinding", null)

        val action: ReducerAction = when (val response = host.sessionRepository
                .getBindingSessionId(BindingSessionIdRequestBody(request.primaryId, request.secondaryId))
            ) {
            is ContentResponse.Failure -> {
                // Only NoInternet leads to a retry, and any other error is logged as a failed
                // binding session and shown through ErrorAction.
                if (response.error is ErrorEntity.NoInternet) {
                    // Lets the user repeat the same request once the connection is back
                    NoInternetAction(
                        RetryCallback { PayWithBindingAction(host, request, dispatcher).execute() }
                    )
                } else {
                    host.analyticsLogger.logFailBindingSession(
                        response.error.toString(),
                        "PayWithBinding"
                    )
                    ErrorAction(response.error, false)
                }
            }

            is ContentResponse.Success -> {
                // A Success with null data throws NullPointerException here, before any action is
                // reduced.
                val body = response.data!!

                (host.analyticsLogger as AnalyticsLoggerImpl).analytics.trackMetric(
                    AnalyticsEvent(
                        MetricEvent.LC_GOOD_BINDING_SESSION,
                        null,
                        MetricSource.LC,
                        mapOf("Strategy" to "PayWithBinding", "Step" to "LegacyPayWithBindingSession")
                    )
                )

                SessionReceivedAction(body)
            }
        }

        // Exactly one action from the branch above is reduced, and it follows the loading screen.
        host.reducer.reduce(action)
    }
}
