/*
 * Bundles the binding OTP request with phone, optional card number and timer.
 */
package pay.spay

import spay.sdk.domain.model.request.ConfirmBindingOtpRequestBody

data class ConfirmBindingOtpCodeUseCaseRequestParams(
    val request: ConfirmBindingOtpRequestBody,
    val mobilePhone: String,
    val cardNumber: String?,
    val timerTime : Long
)
