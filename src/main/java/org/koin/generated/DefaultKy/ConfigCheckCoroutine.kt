/*
 * Runs the delayed configuration check: it waits for the storage jobs, restores any saved config
 * for the partner ID, checks the config and applies the partner in the background. On a first
 * failure it relaunches itself at once, and a second failure in a row waits on the job from
 * block() instead.
 */
package org.koin.generated.DefaultKy

import android.util.Log
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun CheckConfigUseCase.run(delayValue: Long, block: () -> Job) {
    delay(delayValue)

    // With neither storage job set, nothing can bring a partner ID yet, so the check waits before
    // joining.
    if (generalStorage.loadJob == null && generalStorage.applyJob == null) {
        Logger.debug("CheckConfigUseCase", "Waiting for applying partnerID and stand")
        // The delay can last for 24 hours
        delay(86_400_000)
    }

    // Wait for pending storage jobs before reading the partner ID
    generalStorage.loadJob?.join()
    generalStorage.applyJob?.join()

    runCatching {
        val partnerId = generalStorage.partnerId()
            ?.takeIf(String::isNotBlank)
            ?: error("partner ID не задан")


        val lastConfig = configInternalStorage.load(partnerId)
        if (lastConfig != null) {
            // A saved config whose version is -1L is not restored.
            if (lastConfig.version != -1L) {
                Logger.info("CONFIG", "восстановлен из хранилища")
                configStorage.restore(lastConfig)
            }
        }

        // The check starts only after any config load in progress has finished.
        configStorage.loadJob?.join()

        val result = checkConfig(partnerId, block)
        // Applying runs in the storage's own scope, so this function does not wait for it.
        configStorage.scopeProvider.scope().launch {
            configStorage.applyPartner(result)
        }

        reloadPending = false

    }.onFailure {
        // Set means the previous attempt failed too, so no further retry is started.
        if (reloadPending) {
            Log.e("CheckConfigUseCase", "We couldn't restore and load new config")
            block().join()
            return
        }

        Log.e("CheckConfigUseCase", "Failed to check partner by config", it)
        reloadPending = true
        val scope = scopes.newScope()
        // Cancelling the previous reload keeps at most one retry running from here.
        reloadJob?.cancel()
        reloadJob = scope.launch {
            run(0, block)
        }
    }
}
