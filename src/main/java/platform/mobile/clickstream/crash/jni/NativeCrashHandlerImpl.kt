/*
 * Connects the Crashpad native crash reporter to the clickstream analytics pipeline.
 * Initialization loads the native library, builds a config from storage paths and the current meta
 * and profile JSON, starts Crashpad, prunes old reports and subscribes to meta and profile
 * changes. Later scans run on a dedicated single thread, turn each stored report into a
 * NativeCrash and pass it to the mediator. Every public operation first checks the shared
 * initialization flag, so nothing reaches the native layer unless initialization succeeded.
 */
package platform.mobile.clickstream.crash.jni

import android.os.Build

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import platform.mobile.clickstream.configuration.AppSettingsManager
import platform.mobile.clickstream.interactor.AnalyticsMediator
import platform.mobile.clickstream.log.ClkstrLogger
import platform.mobile.clickstream.models.meta.ClickstreamMeta
import platform.mobile.clickstream.models.meta.ClickstreamProfile
import platform.mobile.clickstream.utils.FileUtils
import platform.mobile.clickstream.utils.SystemLibraryLoader
import platform.mobile.clickstream.utils.TimeFormatUtils

internal class NativeCrashHandlerImpl(private val settingsManager: AppSettingsManager) : NativeCrashHandler {

    /**
     * A single worker thread runs crash scans one after another, away from the caller's thread.
     */
    private val nativeCrashHandlerExecutor =
        Executors.newSingleThreadExecutor { runnable ->
            Thread(
                runnable,
                NATIVE_CRASH_HANDLER_THREAD_NAME,
            )
        }
    /**
     * This flag is set only by initNativeCrashHandler, after the library has loaded and a config
     * was built. Otherwise it stays false and every other method returns early.
     */
    private var isCrashpadInitialized: Boolean = false
    /**
     * If this stays null, found crashes are converted but never retained or removed.
     */
    private var mediator: AnalyticsMediator? = null

    override fun initNativeCrashHandler(mediator: AnalyticsMediator) {
        val isLoaded =
            SystemLibraryLoader.loadCrashpadApi()

        if (isLoaded) {
            val crashpadConfig = createConfig()
            if (crashpadConfig != null) {
                // On Android 10 (API 29, Q) and above, a different native entry point is used. Its
                // boolean result becomes the gate for all later calls.
                isCrashpadInitialized = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ClkstrLogger.debug(TAG, "Инициализируется crashpad для версий >= Q")
                    CrashpadNativeApiWrapper.initializeCrashpadWithLinkerAtCrash(crashpadConfig)
                } else {
                    ClkstrLogger.debug(TAG, "Инициализируется crashpad для версий < Q")
                    CrashpadNativeApiWrapper.initializeCrashpad(crashpadConfig)
                }
                // Pruning must come after the flag is assigned, because cleanDataBase returns
                // early while it is still false.
                cleanDataBase()

                // The subscriptions keep the meta and profile copies held by the native side
                // current, so later crash reports carry fresh data.
                settingsManager.metaCollector.subscribeToChanges {
                    updateCrashpadMeta(it)
                }
                settingsManager.profileCollector.subscribeToChanges {
                    updateCrashpadProfile(it)
                }

                // The mediator is assigned last, even when Crashpad initialization returned false.
                this.mediator = mediator
            }
        }
    }

    override fun findNativeCrashes() {
        if (!isCrashpadInitialized) {
            return
        }

        // Both the native lookup and each crash's handling run on the executor, so this call
        // returns at once.
        nativeCrashHandlerExecutor.execute {
            val crashes = CrashpadNativeApiWrapper.findCrashes()
            if (crashes.isNotEmpty()) {
                ClkstrLogger.debug(TAG, "Найдены нативные крэши")
                for (crash in crashes) {
                    handleNativeCrash(crash)
                }
            }
        }
    }

    override fun removeCrashInCrashpadDb(crashUuid: String) {
        if (!isCrashpadInitialized) {
            return
        }

        // The removal result is only logged. A failed removal leaves the report to be found again
        // by the next scan.
        val result =
            CrashpadNativeApiWrapper.removeCrashReport(crashUuid)
        ClkstrLogger.debug(
            TAG,
            "Результат удаления крэша $crashUuid из нативной БД: $result",
        )
    }

    fun updateCrashpadMeta(newMeta: ClickstreamMeta) {
        if (!isCrashpadInitialized) {
            return
        }

        val result =
            CrashpadNativeApiWrapper.updateClickstreamMeta(newMeta.jsonString)
        ClkstrLogger.debug(
            TAG,
            "Результат обновление meta в нативной БД: $result",
        )
    }

    fun updateCrashpadProfile(newProfile: ClickstreamProfile) {
        if (!isCrashpadInitialized) {
            return
        }

        val result =
            CrashpadNativeApiWrapper.updateClickstreamProfile(newProfile.jsonString)
        ClkstrLogger.debug(
            TAG,
            "Результат обновление profile в нативной БД: $result",
        )
    }

    fun cleanDataBase() {
        if (!isCrashpadInitialized) {
            return
        }

        // Reports older than the cutoff are deleted. For example, with
        // nativeCrashDataBaseClearDays = 7, the cutoff is the current time minus 604,800,000 ms.
        val resultDeletedCrashes =
            CrashpadNativeApiWrapper.cleanToDate(
                TimeFormatUtils.getSystemMillisTime() -
                    TimeUnit.DAYS.toMillis(settingsManager.nativeCrashDataBaseClearDays.toLong()),
            )
        ClkstrLogger.debug(
            TAG,
            "В результате очистки БД, удалено: $resultDeletedCrashes крешей",
        )
    }

    private fun createConfig(): CrashpadConfig? {
        val handlerPath =
            FileUtils.getCrashpadHandlerLibPath(
                settingsManager.context,
            )
        val dumpPath =
            FileUtils.getNativeCrashFileStorage(
                settingsManager.context,
            )

        // Both paths are required. When both are missing, only the dump-path message is logged.
        if (dumpPath.isEmpty() || handlerPath.isEmpty()) {
            val dormErrorMessage =
                if (dumpPath.isEmpty()) {
                    "Не смогли получить путь до хранилища крэшей"
                } else {
                    "Не смогли получить путь до библиотеки libcrashpad_handler.so"
                }
            ClkstrLogger.debug(
                TAG,
                dormErrorMessage,
            )
            return null
        }

        // The config starts with the meta and profile current at init time. The change
        // subscriptions then keep them updated.
        return CrashpadConfig(
            handlerPath,
            dumpPath,
            settingsManager.metaCollector.getCurrentMeta().jsonString,
            settingsManager.profileCollector.getCurrentProfile()
                .jsonString,
        )
    }

    private fun handleNativeCrash(crashpadCrash: CrashpadCrash) {
        // Without a uuid the record cannot be removed, so it is skipped and stays in the native
        // DB.
        if (crashpadCrash.uuid.isNullOrEmpty()) {
            ClkstrLogger.debug(TAG, "У crashpadCrash пустой uuid - игнорируем эту запись")
            return
        }

        ClkstrLogger.debug(TAG, crashpadCrash.uuid)

        // A report without a dump file cannot be used, so it is deleted right away instead of
        // being forwarded.
        if (crashpadCrash.dumpFilePath.isNullOrEmpty()) {
            ClkstrLogger.debug(TAG, "У crashpadCrash отсутствует dumpFile - игнорируем эту запись")
            removeCrashInCrashpadDb(crashpadCrash.uuid)

            return
        }
        ClkstrLogger.debug(TAG, crashpadCrash.dumpFilePath)

        // The crash is paired with the meta and profile current at scan time.
        val nativeCrash =
            crashpadCrash.toNativeCrash(
                settingsManager.metaCollector.getCurrentMeta(),
                settingsManager.profileCollector.getCurrentProfile(),
            )

        // The report is dropped from the native DB only once the mediator has stored it
        this.mediator?.retainNativeCrash(nativeCrash) { isSuccess ->
            if (isSuccess) {
                removeCrashInCrashpadDb(nativeCrash.uuid)
            }
        }
    }

    private companion object {
        const val NATIVE_CRASH_HANDLER_THREAD_NAME =
            "Clickstream native crash handler"
        const val TAG = "NativeCrashHandler"
    }
}
