/*
 * Decides whether the SDK should be blocked for an alias, using the cached config when it is still
 * valid and refetching it otherwise. A config version mismatch, a missing cache, or a cache from
 * an earlier calendar day makes it run fetchConfig and wait for it. After a fetch, only the
 * blacklist is checked. A same-day cache also rates the current SDK version and can block on it.
 * Each blacklist check reads configRamStorage again, so after a fetch it sees whatever that job
 * stored.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Job
import sid.sdk.auth.repo.BuildConfigWrapper
import java.util.Calendar
import java.util.Date

internal class CheckConfigUseCase(
    val coroutineScopes: CoroutineScopes,
    val generalRamStorage: GeneralRamStorage,
    val configRamStorage: ConfigRamStorage,
    val configInternalStorage: ConfigInternalStorage,
    private val globalAnalytic: GlobalAnalytic,
    private val appContext: Context,
) {
    var reloadPending = false

    var reloadJob: Job? = null

    val generalStorage get() = generalRamStorage
    val configStorage get() = configRamStorage
    val scopes get() = coroutineScopes

    /**
     * Returns true when the caller should be blocked. Every fetch is joined, so this suspends
     * until the fetch job finishes before anything is checked.
     */
    suspend fun checkConfig(
        alias: String,
        fetchConfig: () -> Job,
    ): Boolean {
        val config = configRamStorage.getConfig()
        val cachedLastFetchTime = config.lastFetchTime

        // A version mismatch wins over cache age, so a fresh same-day cache is still refetched.
        val configVersionIsDifferent = config.version != generalRamStorage.expectedVersion
        val nowTime = Calendar.getInstance().timeInMillis
        val aliasLowercase = alias.lowercase()

        if (configVersionIsDifferent) {
            Logger.debug("CheckConfigUseCase", "Reload config cause config is not same")
            fetchConfig.invoke().join()
            return isBlacklisted(aliasLowercase)
        }

        // A value of -1 marks a config that has never been fetched.
        if (cachedLastFetchTime == -1L) {
            Logger.debug("CheckConfigUseCase", "Start loading config from network no cache")
            fetchConfig.invoke().join()
            return isBlacklisted(aliasLowercase)
        }

        val newCal = Calendar.getInstance().apply {
            time = Date(nowTime)
        }

        val lastCal = Calendar.getInstance().apply {
            time = Date(cachedLastFetchTime)
        }

        val dayOfYear = newCal.get(Calendar.DAY_OF_YEAR)

        val cachedDayOfYear = lastCal.get(Calendar.DAY_OF_YEAR)

        // Both the day of year and the year must match. Day 45 of two different years counts as
        // expired.
        val isSameDay = dayOfYear == cachedDayOfYear && newCal.get(Calendar.YEAR) == lastCal.get(
            Calendar.YEAR
        )

        if (isSameDay) {
            Logger.debug("CheckConfigUseCase", "Start check by config from cache")

            val currentSdkVersion = BuildConfigWrapper.sdkVersion
            val sdkVersions = config.sdkSettings.versions

            // Blocked versions are errors, versions up to the warning bound warn, versions below the latest inform
            val versionStatus = when {
                // Blocked is tested first, so a blocked version reports ERROR even when it is also
                // below the warning bound. With warning 5 and latest 8: version 5 gives WARNING, 6
                // gives INFO, 8 gives CURRENT.
                sdkVersions.blockedVersions.contains(currentSdkVersion) -> VersionStatus.ERROR
                currentSdkVersion <= sdkVersions.warningVersion -> VersionStatus.WARNING
                currentSdkVersion < sdkVersions.latestVersion -> VersionStatus.INFO
                else -> VersionStatus.CURRENT
            }

            if (versionStatus != VersionStatus.CURRENT) {
                // The status's string resource is formatted with the current SDK version.
                val message = appContext.getString(
                    versionStatus.messageId,
                    currentSdkVersion,
                )

                when (versionStatus) {
                    VersionStatus.INFO -> Logger.info(tag = "CONFIG", message = message, willTyping = true)
                    VersionStatus.WARNING -> Logger.warn(tag = "CONFIG", message = message, willTyping = true)
                    VersionStatus.ERROR -> Log.e("CONFIG", message)
                    else -> {}
                }
            }

            // Only this same-day path can block on version status; the fetch paths check just the
            // blacklist.
            return isBlacklisted(aliasLowercase) || versionStatus == VersionStatus.ERROR
        }

        Logger.debug("CheckConfigUseCase", "Start loading config from network expired cache")
        fetchConfig.invoke().join()
        return isBlacklisted(aliasLowercase)
    }

    private fun isBlacklisted(alias: String): Boolean {
        // The match ignores case, because each entry is lowercased and the caller already
        // lowercased the alias.
        val isBlacklisted =
            configRamStorage.getConfig().blacklist.firstOrNull { it.lowercase() == alias } != null

        if (isBlacklisted) {
            // An analytics event is sent on every call that finds a match, not once per alias.
            globalAnalytic.eventSender.send(
                BlockedEvent(
                    "blocked",
                    "android_1.8.10",
                    globalAnalytic.generalRamStorage.getSessionId(),
                    AnalyticsUtils.timestamp(),
                    "BUTTON",
                ),
            )
        }

        return isBlacklisted
    }
}
