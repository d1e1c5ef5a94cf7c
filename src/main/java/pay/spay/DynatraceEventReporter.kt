/*
 * Sends each analytics event to Dynatrace as a user action named after the event's action. Screen,
 * category, SDK version, order id and merchant login are attached to every action. Optional values
 * are added only when present, and the action is closed after all of them.
 */
package pay.spay

import com.dynatrace.android.agent.Dynatrace

class DynatraceEventReporter(val analyticsSource: AnalyticsContext) : EventReporter {
    override fun reportEvent(event: AnalyticsEvent) {
        val dtAction = Dynatrace.enterAction(event.action.value).apply {
            reportValue("View", event.screen.value)
            reportValue("Event", event.category.value)
            reportValue("SDKVersion", "3.2.3.2")
            // Order id and merchant login both require merchantData and throw
            // MerchantDataMissingException when it is null.
            reportValue(
                "orderId",
                ((analyticsSource.dataContract as SPayDataContractImpl).merchantData
                    ?: throw MerchantDataMissingException).orderId
            )
            reportValue(
                "MerchLogin",
                ((analyticsSource.dataContract as SPayDataContractImpl).merchantData
                    ?: throw MerchantDataMissingException).merchantLogin
            )
            // HTTP code, error code and parsing error are attached only when non-null; the error
            // itself goes through reportError.
            event.httpCode?.toString()?.let { reportValue("HttpCode", it) }
            event.errorCode?.let { reportValue("ErrorCode", it) }
            event.parsingError?.let { reportValue("ParsingError", it) }
            ActionParamsSerializer.serialize(event.params)?.let { reportValue("ActionParams", it) }
            sessionId((analyticsSource.dataContract as SPayDataContractImpl).getSessionInfo())?.let {
                reportValue("SessionId", it)
            }
            event.error?.let { reportError("Error", it) }
        }
        dtAction.leaveAction()
    }
}
