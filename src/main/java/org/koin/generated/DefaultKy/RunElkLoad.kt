/*
 * Runs one load on an ELKDataLoader: it calls onLoading, waits delayMs, requests from
 * elkRepository, then records an error or hands the response to loadElk. Any throwable is held
 * until onLoaded has run, then rethrown.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun ELKDataLoader.runElkLoad(
    coroutineScope: CoroutineScope,
    onLoading: suspend CoroutineScope.() -> Unit,
    delayMs: Long,
    onLoaded: suspend CoroutineScope.() -> Unit,
    currentElkId: String,
    childElkId: String,
    rootType: ELKRootType
) {
    var throwable: Throwable? = null
    try {
        onLoading.invoke(coroutineScope)
        delay(delayMs)

        // The root screen marker is requested without an id
        val result = elkRepository.request(
            requestElkId = if (currentElkId == "!ITS_ELK_ROOT_SCREEN!") null else currentElkId,
            requestParentId = if (rootType == ELKRootType.NATIVE) currentElkId else null,
            requestData = childElkId
        )

        when (result) {
            is ResultOp.Error -> {
                // On error both ids are marked loaded, so nothing is passed to loadElk.
                setLoaded(currentElkId, childElkId)
            }
            is ResultOp.NavigateTo<RootELKResponse> -> {
                loadElk(
                    partnerId = currentElkId,
                    version = childElkId,
                    data = result.value,
                    type = rootType
                )
            }
        }
    } catch (e: Throwable) {
        // The throwable is kept, not rethrown here, so onLoaded still runs after a failure or a
        // cancelled delay.
        throwable = e
    }

    onLoaded(coroutineScope)

    // The caller still receives the original failure after onLoaded.
    throwable?.let { throw it }
}
