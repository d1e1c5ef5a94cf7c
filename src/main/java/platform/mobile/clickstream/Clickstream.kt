/*
 * Wraps an analytics pipeline behind one facade. Builder gathers settings into a single
 * AppSettingsManager, and build() wires the data providers, a proxy mediator and a deeplink
 * consumer into a Clickstream that forwards events, crash reports, deeplinks and runtime switches
 * to them. build() returns at once. The inner mediator, crash handler, ANR monitor and performance
 * monitor are created on a background thread, which ends by handing the inner mediator to the
 * proxy. AdditionalSettings shares the Builder's settings manager and leads back to it through
 * apply(), so a chain can move between the two before build() is called.
 */
package platform.mobile.clickstream

import android.app.Activity
import android.content.Context
import android.content.Intent
import kotlin.concurrent.thread
import platform.mobile.clickstream.configuration.AppSettingsManager
import platform.mobile.clickstream.crash.CrashBuilder
import platform.mobile.clickstream.factory.AnalyticsFactory
import platform.mobile.clickstream.interactor.AnalyticsMediator
import platform.mobile.clickstream.interactor.ClickstreamProxyMediator
import platform.mobile.clickstream.interactor.StubClickstreamMediator
import platform.mobile.clickstream.log.ClkstrLogger
import platform.mobile.clickstream.log.Logger
import platform.mobile.clickstream.meta.dataprovider.helpers.DiskSizeProvider
import platform.mobile.clickstream.meta.dataprovider.MetaDataProvider
import platform.mobile.clickstream.meta.dataprovider.ProfileDataProvider
import platform.mobile.clickstream.meta.deeplink.DeeplinkConsumer
import platform.mobile.clickstream.meta.deeplink.DeeplinkConsumerStub
import platform.mobile.clickstream.models.crash.CrashEvent
import platform.mobile.clickstream.models.data.ClickstreamEvent
import platform.mobile.clickstream.models.event.EventType
import platform.mobile.clickstream.network.ClickstreamEventSender
import platform.mobile.clickstream.toggle.BlinkClkstrToggle
import platform.mobile.clickstream.utils.ApplicationUtils

/**
 * Facade over the mediator, deeplink consumer and settings manager built by Builder. The
 * constructor is private, so instances only come from Builder.build(), which passes stubs when
 * running in the clickstream process.
 */
class Clickstream private constructor(
    private val settingsManager: AppSettingsManager,
    private val proxyMediator: AnalyticsMediator,
    private val deeplinkConsumer: DeeplinkConsumer,
    val metaCollector: MetaCollector,
    val profileCollector: ProfileCollector
) {

    /**
     * Passes the event on unchanged, so it keeps whatever eventType the caller set.
     */
    fun sendEvent(event: ClickstreamEvent) {
        proxyMediator.retainEvent(event)
    }

    fun sendTechEvent(event: ClickstreamEvent) {
        // Overwrites the type on the caller's own object, so reusing that object later with
        // sendEvent still carries TECHNICAL.
        event.eventType = EventType.TECHNICAL
        proxyMediator.retainEvent(event)
    }

    fun sendSensitiveEvent(event: ClickstreamEvent) {
        // Sensitive events take their own retainSensitiveEvent path rather than retainEvent.
        event.eventType = EventType.SENSITIVE
        proxyMediator.retainSensitiveEvent(event)
    }

    /**
     * Wraps one key/value pair as a single-entry map and builds an NFE crash report. All threads
     * are collected only when both flags are true, so canCollectAllThreads=true with
     * canNfeCollectAllThreads=false gives false.
     */
    fun sendThrowable(
        throwable: Throwable,
        affectedThread: Thread? = null,
        propKey: String,
        propValue: String
    ) {
        val crashEvent =
            CrashBuilder.buildFromThrowable(
                throwable, CrashEvent.CrashType.NFE, affectedThread, mapOf(propKey to propValue),
                settingsManager.canCollectAllThreads.value
                        && settingsManager.canNfeCollectAllThreads.value
            )
        proxyMediator.retainCrashReport(crashEvent)
    }

    /**
     * Same as the single-pair overload, but the property map is optional and is passed to
     * CrashBuilder as is, including null.
     */
    fun sendThrowable(
        throwable: Throwable,
        affectedThread: Thread? = null,
        propMap: Map<String, String>? = null
    ) {
        val crashEvent =
            CrashBuilder.buildFromThrowable(
                throwable, CrashEvent.CrashType.NFE, affectedThread, propMap,
                settingsManager.canCollectAllThreads.value
                        && settingsManager.canNfeCollectAllThreads.value
            )
        proxyMediator.retainCrashReport(crashEvent)
    }

    /**
     * All three overloads delegate to the consumer, which is DeeplinkConsumerStub when build()
     * detected the clickstream process.
     */
    fun collectDeeplink(activity: Activity) {
        deeplinkConsumer.consumeDeeplink(activity)
    }

    fun collectDeeplink(intent: Intent) {
        deeplinkConsumer.consumeDeeplink(intent)
    }

    fun collectDeeplink(deeplink: String) {
        deeplinkConsumer.consumeDeeplink(deeplink)
    }

    fun wipeData() {
        proxyMediator.wipeData()
    }

    fun stopEngine() {
        proxyMediator.stopEngine()
    }

    /**
     * Switches take effect at runtime through the shared settings manager, and calling one with no
     * argument enables it.
     */
    fun enabledSendNormalEvent(canSend: Boolean = true) {
        settingsManager.canSendNormalEvent = canSend
    }

    fun enabledSendSensitiveEvent(canSend: Boolean = true) {
        settingsManager.canSendSensitiveEvent = canSend
    }

    fun enabledSendCrash(canSend: Boolean = true) {
        settingsManager.canSendCrash = canSend
    }

    /**
     * Updates the event URL on the mediator, then the crash URL and the API key in settings. The
     * empty default key and a null crash URL are forwarded unchanged.
     */
    fun changeUrl(newUrl: String, newApiKey: String = "", newCrashUrl: String? = null) {
        proxyMediator.changeUrl(newUrl)
        settingsManager.changeCrashUrl(newCrashUrl)
        settingsManager.metaCollector.changeApiKey(newApiKey)
    }

    /**
     * Holds configuration until build(). Its init block creates the settings manager from url,
     * crashUrl and apiKey, with crashUrl empty when omitted.
     */
    class Builder (
        context: Context,
        apiKey: String,
        url: String,
        crashUrl: String = ""
    ) {
        /**
         * Set in init from context.applicationContext, never the context passed in.
         */
        private val applicationContext: Context
        /**
         * Assigned in build() before the background thread starts, which is why buildAsync can
         * read it on that thread.
         */
        private lateinit var proxyMediator: ClickstreamProxyMediator
        private val settingsManager: AppSettingsManager
        private var withCrashReporting: Boolean = false
        private var detectAnr: Boolean = false
        /**
         * Created on first use. The same instance serves additionalSettings(), addCerts and
         * buildAsync, so certificates added through any of them land in one list.
         */
        private val additionalSettings: Lazy<AdditionalSettings> = lazy {
            AdditionalSettings(this, settingsManager)
        }
        private var withNetworkMonitoring: Boolean = false
        private var networkMonitoringSamplingFactor: Int = 1
        private var performanceNetworkExcludedUrls: List<String> = emptyList()
        /**
         * Forwarded to the proxy mediator in build().
         */
        private var canSendEventsImmediate: Boolean = false
        /**
         * These four values are held until build(), where preSetProfileAppData forwards only the
         * non-empty ones to the profile collector.
         */
        private var tempAppVersionNumber: String = ""
        private var tempAppVersion: String = ""
        private var tempDistributor: String = ""
        private var tempBuildNumber: String = ""

        fun setAppVersionNumber(appVersionNumber: String): Builder {
            this.tempAppVersionNumber = appVersionNumber
            return this
        }

        fun setAppVersion(appVersion: String): Builder {
            this.tempAppVersion = appVersion
            return this
        }

        fun setDistributor(distributor: String): Builder {
            this.tempDistributor = distributor
            return this
        }

        fun setBuildNumber(buildNumber: String): Builder {
            this.tempBuildNumber = buildNumber
            return this
        }

        /**
         * Calling this creates the shared AdditionalSettings if it does not exist yet.
         */
        fun additionalSettings(): AdditionalSettings {
            return additionalSettings.value
        }

        /**
         * Установка настроек базы данных для хранения событий и крешей
         * @param isDbEnabled - включить хранение данных в БД при недоступности сети
         * @param useDataBaseEncrypting - включить шифрование БД (по дефолту равно true)
         * @param maxEventDbCount - максимальное количество событий в БД
         * @param maxCrashDbCount - максимальное количество крешей в БД
         */
        fun setDataBaseSettings(
            isDbEnabled: Boolean = true,
            useDataBaseEncrypting: Boolean = true,
            maxEventDbCount: Int = 500,
            maxCrashDbCount: Int = 30
        ): Builder {
            // Writes go straight to the settings manager, so the last call wins. The defaults are
            // 500 events and 30 crashes.
            settingsManager.isDBEnabled = isDbEnabled
            settingsManager.useDataBaseEncrypting = useDataBaseEncrypting
            settingsManager.eventDataBaseMaxCount = maxEventDbCount
            settingsManager.crashDataBaseMaxCount = maxCrashDbCount
            return this
        }

        /**
         * Включить сбор информации о свободном и используемом месте на диске
         * @param isCollectInfoEnabled - true, если сбор информации будет включен
         */
        fun canCollectDiskSizeInfo(isCollectInfoEnabled: Boolean): Builder {
            // Sets value on the holder the settings manager has at that moment.
            // AdditionalSettings.canUseBlinkToggle replaces that holder, passing in the value
            // current when it runs.
            settingsManager.canCollectDiskSizeInfo.value = isCollectInfoEnabled
            return this
        }

        /**
         * @param enabledCollectDeeplink - true, если диплинки будут приниматься для обработки. False - иначе
         */
        fun canConsumeDeeplink(enabledCollectDeeplink: Boolean): Builder {
            settingsManager.canConsumeDeeplink = enabledCollectDeeplink
            return this
        }

        /**
         * Включить перехват крешей. При включении появляется возможность
         * дополнительно включить сборку связки ANR-NFE,
         * для отключения которой нужно устанавливать в false detectAnr
         * @param withCrashReporting - включить крешрепортинг
         * @param detectAnr - Включить сборку связки ANR-NFE (по дефолту равно false)
         * @param anrTicksCount - максимальное количество тиков на потоке UI, после которых
         *                                поток будет считаться подозрительным
         * @param canCollectAllThreads - включается ли пересбор всех потоков при крешах
         * @param canNfeCollectAllThreads - включается ли пересбор всех потоков при некашовых ошибках
         */
        fun withCrashReporting(
            withCrashReporting: Boolean = false,
            detectAnr: Boolean = false,
            anrTicksCount: Int = 5,
            canCollectAllThreads: Boolean = false,
            canNfeCollectAllThreads: Boolean = false
        ): Builder {
            // The two thread flags and the tick count go straight to settings. withCrashReporting
            // and detectAnr are kept here and read in buildAsync, where detectAnr is honoured even
            // when crash reporting is off.
            this.withCrashReporting = withCrashReporting
            settingsManager.canCollectAllThreads.value = canCollectAllThreads
            settingsManager.canNfeCollectAllThreads.value = canNfeCollectAllThreads
            settingsManager.anrMaxTicksCount = anrTicksCount
            this.detectAnr = detectAnr
            return this
        }

        fun sendEventsImmediateAfterInitialization(sendAfterInit: Boolean): Builder {
            this.canSendEventsImmediate = sendAfterInit
            return this
        }

        /**
         * Сеттер для Clickstream
         * @see Clickstream.AdditionalSettings.setClientsCerts
         */
        fun addCerts(
            listOfCertId: List<Int>
        ): Builder {
            // Appends to the shared certificate list and returns this same Builder through
            // apply(). Repeated calls accumulate, and duplicates are kept.
            return additionalSettings()
                .setClientsCerts(listOfCertId)
                .apply()
        }

        /**
         * Включить задержку отправки событий, когда приложение уходит в фон
         * @param canUseEventsDelay - true, если задержка будет использоваться
         */
        fun useDelayWhenEventsGoOnBackground(canUseEventsDelay: Boolean): Builder {
            settingsManager.canDelayBackgroundEvent.value = canUseEventsDelay
            return this
        }

        /**
         * Настройки сессии: отправка init event и advertising info
         * @param enabledSendInitEvents
         * @param enabledUseAdvertisingCollectors - возможность отправки advertisingId и admobId
         * @param sessionUpdateDelay (в секундах) - время бездействия (когда не ползовался) пользователем приложением, по окончании которого начнется новая сессия.
          */
        fun sessionSettings(
            enabledSendInitEvents: Boolean = true,
            enabledUseAdvertisingCollectors: Boolean,
            sessionUpdateDelay: Long = 10
        ): Builder {
            // sessionUpdateDelay is stored as given, defaulting to 10.
            settingsManager.canSendInitEvents = enabledSendInitEvents
            settingsManager.canUseAdvertisingInfo = enabledUseAdvertisingCollectors
            settingsManager.sessionUpdateTime = sessionUpdateDelay
            return this
        }

        /**
         * Возможность отправки init event, advertising info
         * @param enabledSendInitEvents
         * @param enabledUseAdvertisingCollectors - возможность отправки advertisingId и admobId
         * @param enabledUseDeviceStaticId - возможность отправки deviceStaticId
         */
        @Deprecated(
            message = "Используйте метод sessionSettings",
            replaceWith = ReplaceWith("this.sessionSettings(enabledSendInitEvents, enabledUseAdvertisingCollectors)")
        )
        /**
         * Unlike sessionSettings, this also sets canUseDeviceStaticIdLib and leaves
         * sessionUpdateTime untouched.
         */
        fun canSendAdvertisingInfo(
            enabledSendInitEvents: Boolean = true,
            enabledUseAdvertisingCollectors: Boolean,
            enabledUseDeviceStaticId: Boolean = false
        ): Builder {
            settingsManager.canSendInitEvents = enabledSendInitEvents
            settingsManager.canUseAdvertisingInfo = enabledUseAdvertisingCollectors
            settingsManager.canUseDeviceStaticIdLib.value = enabledUseDeviceStaticId
            return this
        }

        /**
         * Order matters. The process check comes first, then the factory and optional toggle
         * handler, then the providers and proxy mediator. Collectors get their providers before
         * profile data is written into them, and only then does the background build start. Each
         * call creates a new proxy mediator and starts a new thread.
         */
        fun build(): Clickstream {
            // In the clickstream process, stubs are returned with no factory and no thread, and
            // the collectors receive no providers.
            if (ApplicationUtils.thisProcessIsClickstream(applicationContext)) {
                ClkstrLogger.info(TAG, "Не инициализируем кликстрим, т.к. этот экземпляр поднят процессом :clickstream")
                return Clickstream(
                    settingsManager, StubClickstreamMediator(), DeeplinkConsumerStub(),
                    settingsManager.metaCollector, settingsManager.profileCollector
                )
            }
            val analyticsFactory = AnalyticsFactory(settingsManager, applicationContext)
            // BlinkClkstrToggle.canUseBlinkToggle must be set before build() to matter here. This
            // handler is replaced later in buildAsync when withCrashReporting is true.
            if (BlinkClkstrToggle.canUseBlinkToggle) {
                Thread.setDefaultUncaughtExceptionHandler(
                    analyticsFactory
                        .buildClkstrToggleExceptionHandler()
                )
            }

            val metaDataProvider: MetaDataProvider = analyticsFactory.buildMetaDataProvider()
            val profileDataProvider: ProfileDataProvider = analyticsFactory.buildProfileDataProvider()
            // with returns the mediator itself after the immediate-sending flag is set, so the
            // flag is in place before any event reaches it.
            proxyMediator = with(ClickstreamProxyMediator(settingsManager, analyticsFactory.getAppSateMonitor())) {
                setImmediateSendingEventsAfterInit(canSendEventsImmediate)
                this
            }
            // Providers are attached before preSetProfileAppData, which writes app data into the
            // profile collector.
            settingsManager.metaCollector.setMetaDataProvider(metaDataProvider)
            settingsManager.profileCollector.setProfileDataProvider(profileDataProvider)
            preSetProfileAppData()
            val deeplinkConsumer: DeeplinkConsumer = analyticsFactory.buildDeeplinkConsumer()

            // не инициализировав ProxyMediator в MainThread,
            // мы уже запустили асинхронный билд всего пайплайна,
            // который по итогу проинициализирует сам ProxyMediator уже ядром
            thread(start = true) {
                buildAsync(analyticsFactory)
            }

            return Clickstream(
                settingsManager,
                proxyMediator, deeplinkConsumer,
                settingsManager.metaCollector,
                settingsManager.profileCollector
            )
        }

        /**
         * Runs on the background thread: it builds the inner mediator, installs the optional crash
         * handler and ANR monitor, and creates the performance monitor, connecting the mediator
         * last.
         */
        private fun buildAsync(analyticsFactory: AnalyticsFactory) {
            // Reads the lazy settings. If they were never requested, they are created here and
            // give an empty certificate list.
            val mediator = analyticsFactory.buildMediator(additionalSettings.value.getClientsCerts())
            if (withCrashReporting) {
                // The handler receives the proxy mediator, not the inner one built above.
                Thread.setDefaultUncaughtExceptionHandler(
                    analyticsFactory.buildClickstreamExceptionHandler(
                        proxyMediator, settingsManager
                    )
                )
            }
            if (detectAnr) {
                // The ANR monitor is attached to the proxy regardless of withCrashReporting.
                proxyMediator.setAnrMonitor(analyticsFactory.buildAnrHandler())
            }
            analyticsFactory.createPerformanceMonitor(
                withNetworkMonitoring,
                networkMonitoringSamplingFactor,
                performanceNetworkExcludedUrls
            )
            // явный вызов после установки мониторинга [AppSateMonitor]
            // синхронизирует абстрацию [mediator] и яро [proxyMediator]
            proxyMediator.setMediator(mediator)
        }

        /**
         * Empty strings are skipped, so a value that was never set leaves the profile collector's
         * own value unchanged.
         */
        private fun preSetProfileAppData() {
            if (tempAppVersionNumber.isNotEmpty()) {
                settingsManager.profileCollector.setAppVersionNumber(tempAppVersionNumber)
            }
            if (tempAppVersion.isNotEmpty()) {
                settingsManager.profileCollector.setAppVersion(tempAppVersion)
            }
            if (tempDistributor.isNotEmpty()) {
                settingsManager.profileCollector.setDistributor(tempDistributor)
            }
            if (tempBuildNumber.isNotEmpty()) {
                settingsManager.profileCollector.setBuildNumber(tempBuildNumber)
            }
        }

        /**
         * Runs after the property initializers above. None of them reads settingsManager except
         * inside the lazy block, which runs later.
         */
        init {
            val appContext: Context = context.applicationContext
            this.applicationContext = appContext
            this.settingsManager = AppSettingsManager(url, crashUrl, apiKey = apiKey, context = applicationContext)
        }
    }

    /**
     * Secondary fluent options. Most write into the shared settings manager, while the logger and
     * toggle calls act on ClkstrLogger and BlinkClkstrToggle directly. apply() returns to the
     * owning Builder.
     */
    class AdditionalSettings(
        private val builder: Builder,
        private val settingsManager: AppSettingsManager
    ) {

        /**
         * Only ever appended to. buildAsync reads it through getClientsCerts.
         */
        private val clientCertsList: MutableList<Int> = arrayListOf()

        fun setClearDaysCount(clearDaysCount: Int): AdditionalSettings {
            settingsManager.clearEventDays = clearDaysCount
            return this
        }

        fun setRestoreProfileKeys(vararg restoreKeys: String): AdditionalSettings {
            // Empty keys are dropped before adding, so ("a", "", "b") adds a and b to the keys
            // already present.
            val nonEmptyKeys = restoreKeys.filter { it.isNotEmpty() }
            settingsManager.restoreProfileKeys.addAll(nonEmptyKeys)
            return this
        }

        fun setNetworkSender(networkSender: ClickstreamEventSender): AdditionalSettings {
            settingsManager.setEventSender(networkSender)
            return this
        }

        fun setPerfmonChunkSize(networkChunkSize: Int): AdditionalSettings {
            settingsManager.perfmonChunkSize = networkChunkSize
            return this
        }

        fun setChunkSize(chunkSize: Int): AdditionalSettings {
            settingsManager.eventsChunkSize = chunkSize
            return this
        }

        fun setDatabaseChunkSize(chunkSize: Int): AdditionalSettings {
            settingsManager.dataBaseChunkSize = chunkSize
            return this
        }

        fun setTimerDelay(timerDelay: Long): AdditionalSettings {
            settingsManager.timerDelayMS = timerDelay
            return this
        }

        /**
         * Acts on ClkstrLogger itself rather than this builder's settings.
         */
        fun setLogLevel(vararg logLevel: Logger.LogLevel): AdditionalSettings {
            ClkstrLogger.setUpLogLevel(logLevel.toList())
            return this
        }

        fun setCustomLogger(customLogger: Logger): AdditionalSettings {
            ClkstrLogger.setCustomLogger(customLogger)
            return this
        }

        fun setClientsCerts(clientsCerts: List<Int>): AdditionalSettings {
            clientCertsList.addAll(clientsCerts)
            return this
        }

        /**
         * Returns the backing list itself, typed read-only.
         */
        internal fun getClientsCerts(): List<Int> {
            return clientCertsList
        }

        /**
         * Sets the flag that build() checks before installing the toggle exception handler, then
         * rebuilds the disk-size holder from its current value.
         */
        fun canUseBlinkToggle(canUseBlinkToggle: Boolean): AdditionalSettings {
            BlinkClkstrToggle.canUseBlinkToggle = canUseBlinkToggle
            settingsManager.canCollectDiskSizeInfo =
                BlinkClkstrToggle.buildBlinkToggle(settingsManager.canCollectDiskSizeInfo.value, listOf(DiskSizeProvider::class.java.name))
            return this
        }

        fun apply(): Builder = builder
    }

    /**
     * TAG labels the log line written by build() in the clickstream process.
     */
    private companion object {
        @Deprecated("")
        const val TAG = "Clickstream Builder"
    }
}
