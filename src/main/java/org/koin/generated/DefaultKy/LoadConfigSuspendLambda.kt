/*
 * Builds a coroutine block that waits, lets any pending load and refresh jobs finish, and then
 * fetches the config. On success it resolves, saves and stores the config. On error it only logs.
 * getOrThrow rethrows any failure.
 */
package org.koin.generated.DefaultKy

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

public fun LoadConfigSuspendLambda(
    delayMillis: Long,
    deps: ConfigDeps
): suspend CoroutineScope.() -> Unit = {
    runCatching {
        delay(delayMillis)
        // standName is read only after both joins, so it reflects what those jobs left behind.
        deps.configState.loadJob?.join()
        deps.configState.refreshJob?.join()

        val standName = deps.configState.standName

        val result = deps.loader.load()
        when (result) {
            is NavigateEvent -> {
                // If the response is not a ConfigResponse, the cast throws and getOrThrow passes
                // the exception on.
                val config = with(ConfigResolver) {
                    (result.response as ConfigResponse).resolveConfig(deps.configState.partnerId(), standName)
                }

                deps.configStore.save(config)
                deps.configStorage.update(result.response, standName)
                Logger2.log("LoadConfigUseCase", "Config was loaded")
            }

            is ErrorResult -> {
                Log.e("LoadConfigUseCase", result.message)
            }
        }
    }.getOrThrow()
}
