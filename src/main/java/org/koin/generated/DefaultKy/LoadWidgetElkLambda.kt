/*
 * Loads ELK widget data after running block and waiting initialDelay, then reports the outcome. On
 * success the response goes to sendEvent; on error a WidgetErrorELK event is sent and the widget
 * is flagged as errored. Exceptions are caught so that onFinished always runs before they
 * propagate.
 */
package org.koin.generated.DefaultKy

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import sid.sdk.elk.utils.events.ELKEvents
import sid.sdk.ui.models.root.ELKData

internal suspend fun CoroutineScope.loadWidgetElk(
    data: ELKData,
    block: suspend CoroutineScope.() -> Unit,
    initialDelay: Long,
    scope: ElkEventSender,
    requestUrl: String,
    onFinished: suspend CoroutineScope.() -> Unit
) {
    val result = kotlin.runCatching {
        block()
        delay(initialDelay)
        val url = scope.uiRamStorage.getConfig().profileUrl
        // Without a profile URL no request is made: the widget's loading flag is cleared and the
        // call ends early, still reaching onFinished.
        if (url == null) {
            Log.e("WidgetELK", "Не инициализирован profile url в методе SID.Initializer.initialize()")
            scope.uiRamStorage.setWidgetLoading(requestUrl, false)
            return@runCatching
        }

        // The locale is read at request time and sent along with the lite flag.
        val elkResponse = scope.elkRepository.loadElk(
            url,
            requestUrl,
            data.loadLite,
            scope.generalRamStorage.locale.getValue()
        )

        when (elkResponse) {
            is Success -> scope.sendEvent(data, elkResponse.value as ElkDataResponse, requestUrl)
            is Error -> {
                scope.eventStorage.send(
                    ELKEvents.WidgetErrorELK(
                        data.type,
                        elkResponse.errorCode,
                        elkResponse.errorMessage,
                    )
                )
                scope.uiRamStorage.setWidgetError(requestUrl, true)
            }
        }
    }
    onFinished()
    // A failure is rethrown only after onFinished has run.
    result.getOrThrow()
}
