package spay.sdk.domain.model.response

/** A request's outcome: its data, or why it failed. */
sealed class ContentResponse<out T> {
    data class Success<T>(val data: T?) : ContentResponse<T>()

    data class Failure(val error: ErrorEntity) : ContentResponse<Nothing>()
}
