package spay.sdk.data.dto.response

/** The error body the SDK's APIs answer with. */
data class SPayErrorDto(val description: String? = null, val errorCode: String? = null)
