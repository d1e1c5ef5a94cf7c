package spay.sdk.domain.model.response

/** Why a request failed. */
sealed class ErrorEntity {
    data class ApiError(val errorCode: String) : ErrorEntity()

    object AccessDenied : ErrorEntity() {
        override fun toString() = "AccessDenied"
    }

    object NoInternet : ErrorEntity() {
        override fun toString() = "NoInternet"
    }
}
