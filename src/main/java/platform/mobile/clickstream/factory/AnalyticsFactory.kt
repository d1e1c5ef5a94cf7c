/*
 * Builds and wires the clickstream analytics components from an AppSettingsManager and an Android
 * Context. Most collaborators are lazy properties, so each is created on first use and then shared
 * by every builder that needs it. For example, one database gateway backs both the event and
 * perfmon repositories, and one timer, network gateway and session events creator feed the main
 * mediator. createPerformanceMonitor puts a newly built perfmon mediator into a proxy that
 * getPerfmonItemsFactory hands out, so items factories can be created before monitoring is set up.
 * Several builders cast collectors taken from the settings to concrete or inner types, and these
 * casts throw ClassCastException if the types do not match.
 */
package platform.mobile.clickstream.factory

import android.content.Context
import android.os.HandlerThread
import kotlin.ranges.random
import platform.mobile.clickstream.ProfileCollector
import platform.mobile.clickstream.configuration.AppSettingsManager
import platform.mobile.clickstream.crash.AnrMonitor
import platform.mobile.clickstream.crash.ClickstreamExceptionHandler
import platform.mobile.clickstream.crash.jni.NativeCrashHandler
import platform.mobile.clickstream.crash.jni.NativeCrashHandlerImpl
import platform.mobile.clickstream.gateways.DataBaseGateway
import platform.mobile.clickstream.gateways.PerfmonDataBaseGateway
import platform.mobile.clickstream.handler.ITimerHandler
import platform.mobile.clickstream.handler.TimerHandler
import platform.mobile.clickstream.interactor.AnalyticsMediator
import platform.mobile.clickstream.interactor.ClickstreamMediator
import platform.mobile.clickstream.interactor.ClickstreamPerfmonMediator
import platform.mobile.clickstream.interactor.InnerMediator
import platform.mobile.clickstream.interactor.SessionEventsCreator
import platform.mobile.clickstream.interactor.SessionEventsCreatorImpl
import platform.mobile.clickstream.log.ClkstrLogger
import platform.mobile.clickstream.meta.InnerMetaCollector
import platform.mobile.clickstream.meta.InnerProfileCollector
import platform.mobile.clickstream.meta.dataprovider.EventDataProvider
import platform.mobile.clickstream.meta.dataprovider.MetaDataProvider
import platform.mobile.clickstream.meta.dataprovider.ProfileDataProvider
import platform.mobile.clickstream.meta.dataprovider.helpers.AdvertisingInfoProvider
import platform.mobile.clickstream.meta.dataprovider.helpers.BatteryProvider
import platform.mobile.clickstream.meta.dataprovider.helpers.DeviceIdPreferences
import platform.mobile.clickstream.meta.dataprovider.helpers.DeviceIdProvider
import platform.mobile.clickstream.meta.dataprovider.helpers.DiskSizePreferences
import platform.mobile.clickstream.meta.dataprovider.helpers.DiskSizeProvider
import platform.mobile.clickstream.meta.dataprovider.helpers.FirstLaunchDataProvider
import platform.mobile.clickstream.meta.dataprovider.helpers.FirstLaunchPreferences
import platform.mobile.clickstream.meta.dataprovider.helpers.session.newest.SessionIdManager
import platform.mobile.clickstream.meta.dataprovider.helpers.session.newest.SessionIdManagerImpl
import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.DeviceStaticIdProviderPreferences
import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.DeviceStaticIdProviderPreferencesImpl
import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.DeviceStaticIdProviderWrapper
import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.DeviceStaticIdProviderWrapperImpl
import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.DeviceStaticIdProviderWrapperStub
import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.api.DeviceStaticIdProvider
import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.api.ParamsProvider
import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.impl.BuildProviderImpl
import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.impl.CameraProviderImpl
import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.impl.DeviceProviderImpl
import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.impl.DeviceStaticIdProviderImpl
import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.impl.SensorsProviderImpl
import platform.mobile.clickstream.meta.deeplink.DeeplinkConsumer
import platform.mobile.clickstream.meta.deeplink.DeeplinkConsumerImpl
import platform.mobile.clickstream.meta.deeplink.DeeplinkConsumerStub
import platform.mobile.clickstream.network.NetworkGateway
import platform.mobile.clickstream.network.NetworkGatewayImpl
import platform.mobile.clickstream.network.factory.NetworkFactory
import platform.mobile.clickstream.perfmon.PerfmonItemsFactory
import platform.mobile.clickstream.perfmon.PerfmonItemsFactoryImpl
import platform.mobile.clickstream.perfmon.ProxyPerfmonMediator
import platform.mobile.clickstream.repository.EventRepository
import platform.mobile.clickstream.repository.PerfmonRepository
import platform.mobile.clickstream.repository.meta.MetaProfileRepository
import platform.mobile.clickstream.repository.meta.MetaProfileRepositoryImpl
import platform.mobile.clickstream.toggle.ClkstrToggleExceptionHandler
import platform.mobile.clickstream.toggle.ClkstrTogglePrefsImpl
import platform.mobile.clickstream.utils.appstate.ApplicationStateObserver
import platform.mobile.clickstream.utils.appstate.ApplicationStateObserverImpl

/**
 * Holds no state beyond its lazy singletons. The settingsManager passed here is the one read by
 * every builder except buildClickstreamExceptionHandler, which takes its own.
 */
internal class AnalyticsFactory(
    private val settingsManager: AppSettingsManager,
    private val context: Context,
) {
    /**
     * Accessing this for the first time starts a HandlerThread. The main mediator and every
     * perfmon mediator receive this same timer.
     */
    private val timer: ITimerHandler by lazy { buildTimerHandler() }
    private val deviceIdProvider: DeviceIdProvider by lazy { buildDeviceIdProvider() }
    /**
     * The session id manager takes this instance directly, and getAppSateMonitor returns it
     * through the alias below, so both see one observer object.
     */
    private val newAppStateObserver by lazy { ApplicationStateObserverImpl(context) }
    private val appStateObserver by lazy { newAppStateObserver }
    /**
     * Building this also forces deviceIdProvider, the profile collector cast and
     * sessionEventsCreator to be created, because SessionIdManagerImpl takes all of them.
     */
    private val sessionIdProvider by lazy { buildSessionIdManager() }
    /**
     * The one gateway for the whole factory. createPerformanceMonitor also casts it to
     * PerfmonDataBaseGateway, so the object returned by DataBaseFactory must implement both types.
     */
    private val dataBaseGateway: DataBaseGateway by lazy { buildDataBaseGateway() }
    private val metaProfileRepository: MetaProfileRepository by lazy { buildMetaProfileRepository() }
    /**
     * SessionIdManager and ClickstreamMediator both receive this single instance, so session
     * events from both come from one creator.
     */
    private val sessionEventsCreator by lazy { sessionEventsCreator() }
    private val clkstrTogglePrefs: ClkstrTogglePrefsImpl by lazy(
        initializer = { ClkstrTogglePrefsImpl(context.applicationContext) }
    )
    /**
     * NetworkGatewayImpl reads settingsManager.eventSender once, when it is built. If
     * createPerformanceMonitor runs before buildMediator, the gateway keeps whatever sender the
     * settings held at that moment.
     */
    private val networkGateway: NetworkGateway by lazy { buildNetworkGateway() }
    private val eventDataProvider: EventDataProvider by lazy { EventDataProvider(context, BatteryProvider(context)) }
    /**
     * Created without an inner mediator. createPerformanceMonitor fills it in later, while items
     * factories may already hold a reference to it.
     */
    private val perfmonProxyMediator: ProxyPerfmonMediator by lazy { ProxyPerfmonMediator() }

    /**
     * This is a getter, not a cached value. It re-reads and casts the collector on every access.
     */
    private val profileCollector: ProfileCollector
        get() = settingsManager.profileCollector as ProfileCollector

    /**
     * Возвращает основной медиатор аналитики
     */
    fun buildMediator(clientsCerts: List<Int> = emptyList()): InnerMediator {
        // When no certificates are passed, the default event sender is built with an empty list.
        return buildNewArchMediator(clientsCerts)
    }

    /**
     * Создает медиатор для сбора метрик перформанса приложения.
     *
     * @param excludedNetworkMonitoringUrls Список URL'ов, запросы на которые не учитываются в мониторинге сети
     */
    fun createPerformanceMonitor(
        withNetworkMonitoring: Boolean = true,
        networkSamplingFactor: Int = 1,
        excludedNetworkMonitoringUrls: List<String> = emptyList()
    ) {
        // Adds the perfmon upload URL to the caller's list. For example, two excluded URLs become
        // three, so the endpoint's own requests are excluded along with the caller's.
        val excludedUrls = excludedNetworkMonitoringUrls + settingsManager.getPerfmonUrl()
        // Each call builds a new mediator and repository, but they share the factory's database
        // gateway, meta profile repository, network gateway and timer.
        val innerPerfmonMediator = ClickstreamPerfmonMediator(
            PerfmonRepository(
                settingsManager,
                dataBaseGateway as PerfmonDataBaseGateway,
                metaProfileRepository,
                eventDataProvider
            ),
            networkGateway,
            settingsManager,
            timer,
            excludedUrls
        )
        // Items factories created earlier hold this same proxy, so they reach the new inner
        // mediator without being rebuilt.
        perfmonProxyMediator.setInnerPerfmonMediator(innerPerfmonMediator)

        // Draws an integer from 0 to 99 inclusive, for example 42, and logs it next to the
        // sampling factor.
        val network = (0..99).random()
        ClkstrLogger.debug(TAG, "Network performance monitoring generate $network, sampling factor was $networkSamplingFactor")
    }

    private fun buildNewArchMediator(clientsCerts: List<Int> = emptyList()): InnerMediator {
        // Installs the default sender only when none is set, so a sender configured earlier is
        // kept. This must run before networkGateway is first read, since that gateway captures the
        // sender once.
        if (!settingsManager.isEventSenderInit()) {
            settingsManager.setEventSender(NetworkFactory.buildDefaultEventSender(context, clientsCerts))
        }

        // Each call creates a new event repository and a new native crash handler. The network
        // gateway, timer and session events creator passed here are the shared lazy instances.
        return ClickstreamMediator(
            buildEventRepository(),
            networkGateway,
            settingsManager,
            timer,
            sessionEventsCreator,
            buildNativeCrashHandler(),
        )
    }

    private fun buildEventRepository(): EventRepository{
       return EventRepository(
            settingsManager,
            dataBaseGateway,
            metaProfileRepository,
            eventDataProvider,
        )
    }

    /**
     * Both collectors must also be the inner interface types, or these casts throw when the
     * repository is first needed.
     */
    private fun buildMetaProfileRepository(): MetaProfileRepository {
        return MetaProfileRepositoryImpl(
            dataBaseGateway,
            settingsManager.profileCollector as InnerProfileCollector,
            settingsManager.metaCollector as InnerMetaCollector,
        )
    }

    /**
     * Not cached. Each call builds a new disk size provider and a new static id wrapper, and the
     * wrapper choice re-reads the settings flag each time.
     */
    internal fun buildMetaDataProvider(): MetaDataProvider {
        return MetaDataProvider(
            context,
            buildDiskSizeProvider(),
            buildDeviceStaticIdProviderWrapper()
        )
    }

    /**
     * Shares the lazy device id and session id providers. The first call may therefore trigger the
     * whole session manager chain.
     */
    internal fun buildProfileDataProvider(): ProfileDataProvider {
        return ProfileDataProvider(
            context,
            deviceIdProvider,
            sessionIdProvider
        )
    }

    internal fun buildDeeplinkConsumer(): DeeplinkConsumer {
        // The flag is read on each call. When it is off, a stub consumer is returned, and the
        // profile collector is not cast at all.
        return if (settingsManager.canConsumeDeeplink) {
            DeeplinkConsumerImpl(settingsManager.profileCollector as InnerProfileCollector)
        } else {
            DeeplinkConsumerStub()
        }
    }

    internal fun buildAnrHandler(): AnrMonitor{
        return AnrMonitor(settingsManager)
    }

    /**
     * The settingsManager parameter shadows the field, so the handler gets the caller's instance,
     * not the one this factory was built with.
     */
    internal fun buildClickstreamExceptionHandler(
        analyticsMediator: AnalyticsMediator,
        settingsManager: AppSettingsManager
    ): ClickstreamExceptionHandler {
        return ClickstreamExceptionHandler(
            analyticsMediator,
            settingsManager,
            context
        )
    }

    internal fun buildClkstrToggleExceptionHandler(): ClkstrToggleExceptionHandler {
        return ClkstrToggleExceptionHandler(clkstrTogglePrefs)
    }

    /**
     * Always returns the same lazily created observer that the session id manager uses.
     */
    internal fun getAppSateMonitor(): ApplicationStateObserver {
        return appStateObserver
    }

    internal fun getPerfmonItemsFactory(): PerfmonItemsFactory {
        // Returns a new factory on each call, but every one shares the single proxy and event data
        // provider.
        return PerfmonItemsFactoryImpl(perfmonProxyMediator, eventDataProvider)
    }

    private fun buildNativeCrashHandler(): NativeCrashHandler {
        return NativeCrashHandlerImpl(settingsManager)
    }

    private fun buildDeviceStaticIdProviderWrapper(): DeviceStaticIdProviderWrapper {
        // Reads the current value of the flag when the wrapper is built. Wrappers that already
        // exist do not follow later changes to the flag.
        return if (settingsManager.canUseDeviceStaticIdLib.value) {
            DeviceStaticIdProviderWrapperImpl(
                deviceStaticIdProvider = buildDeviceStaticIdProvider(),
                preferencesWrapper = buildDeviceStaticIdProviderPreferences()
            )
        } else {
            DeviceStaticIdProviderWrapperStub()
        }
    }

    private fun buildDeviceStaticIdProviderPreferences(): DeviceStaticIdProviderPreferences {
        return DeviceStaticIdProviderPreferencesImpl(context)
    }

    private fun buildDeviceStaticIdProvider(): DeviceStaticIdProvider {
        return DeviceStaticIdProviderImpl(buildListParamsProvider())
    }

    /**
     * The static id provider receives these four parameter sources in this fixed order.
     */
    private fun buildListParamsProvider(): List<ParamsProvider> {
        return listOf(
            BuildProviderImpl(),
            CameraProviderImpl(context),
            DeviceProviderImpl(),
            SensorsProviderImpl(context)
        )
    }

    private fun buildDiskSizeProvider(): DiskSizeProvider {
        return DiskSizeProvider(DiskSizePreferences(context), settingsManager)
    }

    private fun buildNetworkGateway(): NetworkGateway {
        return NetworkGatewayImpl(settingsManager, settingsManager.eventSender)
    }

    private fun buildDeviceIdProvider(): DeviceIdProvider {
        return DeviceIdProvider(
            context,
            DeviceIdPreferences(context)
        )
    }

    private fun buildSessionIdManager(): SessionIdManager {
        // Gets the same observer, device id provider and session events creator that the rest of
        // the factory shares.
        return SessionIdManagerImpl(
            newAppStateObserver,
            deviceIdProvider,
            profileCollector,
            sessionEventsCreator,
            settingsManager
        )
    }

    private fun buildDataBaseGateway(): DataBaseGateway {
        // The password store gets the application context, and the profile collector must be a
        // ProfileCollector for the cast to succeed.
        return DataBaseFactory.createDataBaseGateway(
            context,
            settingsManager,
            SqlPasswordStore(context.applicationContext),
            settingsManager.profileCollector as ProfileCollector
        )
    }

    private fun buildTimerHandler(): ITimerHandler {
        // The thread is started before its looper is read, because HandlerThread.getLooper returns
        // null for a thread that is not alive.
        val handlerThread = HandlerThread(TIMER_THREAD_NAME).also {
            it.start()
        }
        return TimerHandler(handlerThread.looper)
    }

    /**
     * Reached only through the lazy sessionEventsCreator property, so the first-launch and
     * advertising providers are each built once.
     */
    private fun sessionEventsCreator(): SessionEventsCreator {
        return SessionEventsCreatorImpl(
            settingsManager,
            buildFirstLaunchDataProvider(),
            buildAdvertisingInfoProvider()
        )
    }

    private fun buildFirstLaunchDataProvider(): FirstLaunchDataProvider {
        return FirstLaunchDataProvider(
            context,
            FirstLaunchPreferences(context)
        )
    }

    private fun buildAdvertisingInfoProvider(): AdvertisingInfoProvider {
        return AdvertisingInfoProvider(
            context,
            settingsManager
        )
    }

    companion object {
        /**
         * The name given to the background HandlerThread that drives the timer.
         */
        private const val TIMER_THREAD_NAME = "Timer thread"
        private const val TAG = "AnalyticsFactory"
    }
}
