package pay.spay

import spay.sdk.data.dto.response.SPayErrorDto
import spay.sdk.domain.model.response.BindingCheckResult
import spay.sdk.domain.model.response.BindingSessionId
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.paymentToken.errorResponse.FraudMonCheckResult

/** The analytics of a payment with a saved card binding. */
interface BindingLogger {
    fun logSessionStart(strategy: String, id: BindingSessionId?)
    fun logDirectPayAvailable(data: BindingSessionId)
    fun logBindingOtpStart(step: String, paymentState: Boolean?)
    fun logBindingOtpAvailable(state: PaymentState)
    fun logTerminalWaiting(strategy: String)
    fun logFailPayBinding(message: String?)
    fun logFailBindingError(strategy: String, paymentResult: PaymentResult?, apiError: ErrorEntity.ApiError?)
    fun logFailBindingSession(error: String, strategy: String)
    fun logBindingCancel(strategy: String)
    fun logFailBindingOtp(reason: String)
    fun logCheckBindingNotAvailable(checkResult: BindingCheckResult.NotAvailable)
    fun logFraudMonDeny(state: PaymentState)
    fun logUnsupportedReviewRule(state: PaymentState)
    fun logCheckBindingError(responseCode: Int, inputException: SPayErrorDto?)
    fun logConfirmBindingOtpError(responseCode: Int, inputException: SPayErrorDto?)
}

/** The binding logger of a payment flow, over the analytics it sends to. */
internal class AnalyticsLoggerImpl(val analytics: AnalyticsManager) : BindingLogger by BindingAnalytics(analytics)

/** Where a payment stands, with the anti-fraud check's answer once there is one. */
data class PaymentState(val status: String, private val fraudMonCheckResult: FraudMonCheckResult? = null) {
    fun fraudMonCheckResult(): FraudMonCheckResult? = fraudMonCheckResult
}

/** How a payment ended. */
sealed class PaymentResult

data class PaidResult(val errorCode: String?) : PaymentResult()

data class ExpiredResult(val errorCode: String?) : PaymentResult()

data class DeclinedResult(val errorCode: String?) : PaymentResult()
