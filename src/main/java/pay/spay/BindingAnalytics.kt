/*
 * Turns binding-payment outcomes into analytics events. Each BindingLogger method builds a string
 * map of details (Strategy, Step, Reason, codes) and passes exactly one AnalyticsEvent to
 * AnalyticsManager.trackMetric. Progress events carry only details under the LC category. Failure
 * events also attach an IllegalStateException whose message embeds the details map.
 * Request-failure events (RQ_*) add the OTP_VIEW screen, the HTTP response code and the server
 * error code. The class keeps no state besides the manager, so calls are independent and may come
 * in any order.
 */
package pay.spay

import spay.sdk.data.dto.response.SPayErrorDto
import spay.sdk.domain.model.response.BindingCheckResult
import spay.sdk.domain.model.response.BindingSessionId
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.paymentToken.errorResponse.FraudMonCheckResult

/**
 * Логирование аналитических событий сценария оплаты по связке (binding).
 */
internal class BindingAnalytics(
    private val analyticsFacade: AnalyticsManager
) : BindingLogger {

    // LC_BINDING_SESSION_START — старт сессии binding
    override fun logSessionStart(strategy: String, id: BindingSessionId?) {
        // With a null id only Strategy is reported; otherwise Step is fixed to
        // ProcessBindingSession, and features and card region are read from the session through
        // dtoValue.
        val details = id?.let { data ->
            mapOf(
                "Strategy" to strategy,
                "Step" to "ProcessBindingSession",
                "Feature" to data.features.dtoValue,
                "CardRegion" to data.cardRegion.dtoValue
            )
        } ?: mapOf("Strategy" to strategy)

        analyticsFacade.trackMetric(AnalyticsEvent(EventName.LC_BINDING_SESSION_START, category = EventCategory.LC, details = details))
    }

    // LC_BINDING_DIRECT_PAY_AVAILABLE — DirectPay binding доступен
    override fun logDirectPayAvailable(data: BindingSessionId) {
        // Unlike logSessionStart, Strategy here is hard-coded to bindingPayment instead of coming
        // from the caller.
        val details = mapOf(
            "Strategy" to "bindingPayment",
            "Step" to "ProcessBindingSession",
            "Feature" to data.features.dtoValue,
            "CardRegion" to data.cardRegion.dtoValue
        )
        analyticsFacade.trackMetric(AnalyticsEvent(EventName.LC_BINDING_DIRECT_PAY_AVAILABLE, category = EventCategory.LC, details = details))
    }

    // LC_BINDING_OTP_START — начало OTP-шага binding
    override fun logBindingOtpStart(step: String, paymentState: Boolean?) {
        // HasCheckResult is present only for a non-null paymentState: false gives "false", while
        // null leaves the key out entirely.
        val details = if (paymentState != null) {
            mapOf(
                "Strategy" to "bindingPayment",
                "Step" to step,
                "HasCheckResult" to paymentState.toString()
            )
        } else {
            mapOf("Strategy" to "bindingPayment", "Step" to step)
        }
        analyticsFacade.trackMetric(AnalyticsEvent(EventName.LC_BINDING_OTP_START, category = EventCategory.LC, details = details))
    }

    // LC_BINDING_OTP_AVAILABLE — доступен OTP binding
    // HasCheckResult и HasFraudMon — наличие результата FraudMon
    override fun logBindingOtpAvailable(state: PaymentState) {
        val fraudMonResult = state.fraudMonCheckResult()
        // Both flags come from the same null check on the fraud-monitor result, so they always
        // carry equal values: "false" and "false" when there is no result.
        val details = mapOf(
            "Strategy" to "bindingPayment",
            "Step" to "PayBindingResult",
            "HasCheckResult" to (fraudMonResult != null).toString(),
            "HasFraudMon" to (fraudMonResult != null).toString()
        )
        analyticsFacade.trackMetric(AnalyticsEvent(EventName.LC_BINDING_OTP_AVAILABLE, category = EventCategory.LC, details = details))
    }

    // LC_GOOD_BINDING_PAYMENT — binding платеж в ожидании
    override fun logTerminalWaiting(strategy: String) {
        // Reason is fixed to Waiting, and the event goes out as LC_GOOD_BINDING_PAYMENT with no
        // exception attached.
        val details = mapOf(
            "Strategy" to strategy,
            "Step" to "TerminalStatus",
            "Reason" to "Waiting"
        )
        analyticsFacade.trackMetric(AnalyticsEvent(EventName.LC_GOOD_BINDING_PAYMENT, category = EventCategory.LC, details = details))
    }

    // LC_FAIL_PAY_BINDING — ошибка оплаты binding. Reason — необязательное описание
    override fun logFailPayBinding(message: String?) {
        // buildMap keeps insertion order, and Reason is added only for a non-null message, so a
        // null message yields just Strategy and Step.
        val details = buildMap {
            put("Strategy", "bindingPayment")
            put("Step", "TerminalStatus")
            message?.let { put("Reason", it) }
        }
        // The exception message is built from the map's toString, for example "FailPayBinding
        // details: {Strategy=bindingPayment, Step=TerminalStatus}".
        analyticsFacade.trackMetric(
            AnalyticsEvent(EventName.LC_FAIL_PAY_BINDING, category = EventCategory.LC, details = details, exception = IllegalStateException("FailPayBinding details: $details"))
        )
    }

    // LC_FAIL_BINDING_ERROR — терминальный статус binding (Paid/Expired/прочее) или ошибка API
    override fun logFailBindingError(strategy: String, paymentResult: PaymentResult?, apiError: ErrorEntity.ApiError?) {
        // paymentResult takes precedence, so apiError is ignored whenever both are given. Only
        // PaidResult and ExpiredResult add Reason and ErrorCode, with a null errorCode becoming an
        // empty string. Any other result gives only Strategy and Step, the same as when both
        // arguments are null.
        val details = when {
            paymentResult != null -> when (paymentResult) {
                is PaidResult -> mapOf(
                    "Strategy" to strategy,
                    "Step" to "TerminalStatus",
                    "Reason" to "Paid",
                    "ErrorCode" to (paymentResult.errorCode ?: "")
                )
                is ExpiredResult -> mapOf(
                    "Strategy" to strategy,
                    "Step" to "TerminalStatus",
                    "Reason" to "Expired",
                    "ErrorCode" to (paymentResult.errorCode ?: "")
                )
                else -> mapOf("Strategy" to strategy, "Step" to "TerminalStatus")
            }
            // This branch is reached only when paymentResult is null. It reports Reason Waiting
            // and takes ErrorCode from the API error.
            apiError != null -> mapOf(
                "Strategy" to strategy,
                "Step" to "TerminalStatus",
                "Reason" to "Waiting",
                "ErrorCode" to apiError.errorCode
            )
            else -> mapOf("Strategy" to strategy, "Step" to "TerminalStatus")
        }
        analyticsFacade.trackMetric(
            AnalyticsEvent(EventName.LC_FAIL_BINDING_ERROR, category = EventCategory.LC, details = details, exception = IllegalStateException("FailBindingError details: $details"))
        )
    }

    // LC_FAIL_BINDING_SESSION — ошибка сессии binding
    override fun logFailBindingSession(error: String, strategy: String) {
        // This event has no Step key, unlike the other failure events; the caller's error string
        // becomes Reason as is.
        val details = mapOf("Strategy" to strategy, "Reason" to error)
        analyticsFacade.trackMetric(
            AnalyticsEvent(EventName.LC_FAIL_BINDING_SESSION, category = EventCategory.LC, details = details, exception = IllegalStateException("FailBindingSession details: $details"))
        )
    }

    // LC_FAIL_BINDING_CANCEL — отмена binding
    override fun logBindingCancel(strategy: String) {
        val details = mapOf(
            "Strategy" to strategy,
            "Step" to "TerminalStatus",
            "Reason" to "Canceled"
        )
        analyticsFacade.trackMetric(
            AnalyticsEvent(EventName.LC_FAIL_BINDING_CANCEL, category = EventCategory.LC, details = details, exception = IllegalStateException("BindingCancel details: $details"))
        )
    }

    // LC_FAIL_BINDING_OTP — ошибка на шаге OTP binding
    override fun logFailBindingOtp(reason: String) {
        // Step is always Create and Strategy always bindingPayment, whatever step the OTP failure
        // happened in.
        val details = mapOf("Strategy" to "bindingPayment", "Step" to "Create", "Reason" to reason)
        analyticsFacade.trackMetric(
            AnalyticsEvent(EventName.LC_FAIL_BINDING_OTP, category = EventCategory.LC, details = details, exception = IllegalStateException("FailBindingOtp details: $details"))
        )
    }

    // LC_FAIL_CHECK_BINDING — binding недоступен (карта заблокирована)
    override fun logCheckBindingNotAvailable(checkResult: BindingCheckResult.NotAvailable) {
        // status, isSPayBinding and hasAdditionalCards are copied from the check result, but
        // Reason is always CardBlocked whatever the status is.
        val details = mapOf(
            "Strategy" to "bindingPayment",
            "Step" to "ProcessBindingSession",
            "BindingStatus" to checkResult.status,
            "BindingSpay" to checkResult.isSPayBinding.toString(),
            "HasAdditionalCards" to checkResult.hasAdditionalCards.toString(),
            "Reason" to "CardBlocked"
        )
        analyticsFacade.trackMetric(
            AnalyticsEvent(EventName.LC_FAIL_CHECK_BINDING, category = EventCategory.LC, details = details, exception = IllegalStateException("FailCheckBinding details: $details"))
        )
    }

    // LC_FAIL_BINDING_FRAUD_MON — Fraud monitor вернул отказ (DENY)
    override fun logFraudMonDeny(state: PaymentState) {
        val fraudMonResult = state.fraudMonCheckResult()
        // The description prefers textDecline and falls back to text, the reverse of
        // logUnsupportedReviewRule. A missing result or field becomes an empty string, so all six
        // keys are always present.
        val description = fraudMonResult?.formParameters?.textDecline
            ?: fraudMonResult?.formParameters?.text
        val details = mapOf(
            "Strategy" to "bindingPayment",
            "FraudActionCode" to (fraudMonResult?.actionCode ?: ""),
            "FraudRuleName" to (fraudMonResult?.confirmMethodFactor ?: ""),
            "Description" to (description ?: ""),
            "Reason" to "FraudMonDeny",
            "Step" to "IntegrityCheck"
        )
        // This uses the same FraudEventName event as logUnsupportedReviewRule; only Reason and the
        // exception message tell the two apart.
        analyticsFacade.trackMetric(
            AnalyticsEvent(FraudEventName.LC_FAIL_BINDING_FRAUD_MON, category = EventCategory.LC, details = details, exception = IllegalStateException("BindingFraudMonDeny details: $details"))
        )
    }

    // LC_FAIL_BINDING_FRAUD_MON — review rule fraud monitor'а не поддерживается
    override fun logUnsupportedReviewRule(state: PaymentState) {
        val fraudMonResult = state.fraudMonCheckResult()
        // Here text is preferred and textDecline is the fallback.
        val description = fraudMonResult?.formParameters?.text
            ?: fraudMonResult?.formParameters?.textDecline
        val details = mapOf(
            "Strategy" to "bindingPayment",
            "FraudActionCode" to (fraudMonResult?.actionCode ?: ""),
            "FraudRuleName" to (fraudMonResult?.confirmMethodFactor ?: ""),
            "Description" to (description ?: ""),
            "Reason" to "UnsupportedReviewRule",
            "Step" to "IntegrityCheck"
        )
        analyticsFacade.trackMetric(
            AnalyticsEvent(FraudEventName.LC_FAIL_BINDING_FRAUD_MON, category = EventCategory.LC, details = details, exception = IllegalStateException("BindingUnsupportedReviewRule details: $details"))
        )
    }

    // RQ_FAIL_CHECK_BINDING — ошибка HTTP вызова check binding API
    // responseCode — код ответа, Description — описание ошибки
    override fun logCheckBindingError(responseCode: Int, inputException: SPayErrorDto?) {
        // Description is empty when either the DTO or its description is null; ApiVer is a
        // constant tag for this request.
        val details = buildMap {
            put("Description", inputException?.description ?: "")
            put("ApiVer", "3")
        }
        // The arguments are positional: event, screen, category, details, HTTP response code, then
        // the server error code, which is null without a DTO.
        analyticsFacade.trackMetric(
            AnalyticsEvent(
                EventName.RQ_FAIL_CHECK_BINDING,
                Screen.OTP_VIEW,
                EventCategory.RQ_FAIL,
                details,
                responseCode,
                inputException?.errorCode,
                exception = IllegalStateException("CheckBinding error response: $details")
            )
        )
    }

    // RQ_FAIL_CONFIRM_BINDING_OTP — ошибка HTTP вызова confirm binding OTP API
    override fun logConfirmBindingOtpError(responseCode: Int, inputException: SPayErrorDto?) {
        // This has the same shape as logCheckBindingError but uses an immutable mapOf and a
        // different ApiVer constant.
        val details = mapOf("Description" to (inputException?.description ?: ""), "ApiVer" to "1")
        analyticsFacade.trackMetric(
            AnalyticsEvent(
                EventName.RQ_FAIL_CONFIRM_BINDING_OTP,
                Screen.OTP_VIEW,
                EventCategory.RQ_FAIL,
                details,
                responseCode,
                inputException?.errorCode,
                exception = IllegalStateException("ConfirmBindingOtp error response: $details")
            )
        )
    }
}
