package platform.mobile.clickstream

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.Context
import android.os.Process
import android.provider.Settings
import androidx.room.MultiInstanceInvalidationService
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import platform.mobile.clickstream.configuration.AppSettingsManager
import platform.mobile.clickstream.db.StubDataBaseGatewayImpl
import platform.mobile.clickstream.log.ClkstrLogger
import platform.mobile.clickstream.log.Logger
import platform.mobile.clickstream.log.StubLogger
import platform.mobile.clickstream.meta.ProfileCollectorImpl
import platform.mobile.clickstream.meta.dataprovider.helpers.BatteryProvider
import platform.mobile.clickstream.meta.dataprovider.helpers.DiskSizeProvider
import platform.mobile.clickstream.models.data.ClickstreamEvent
import platform.mobile.clickstream.models.meta.ClickstreamMeta
import platform.mobile.clickstream.models.meta.ClickstreamProfile
import platform.mobile.clickstream.models.network.EventRequestBean
import platform.mobile.clickstream.models.perfmon.timing.TimingEvent
import platform.mobile.clickstream.network.AnalyticsRequest
import platform.mobile.clickstream.network.ClickstreamEventSender
import platform.mobile.clickstream.network.NetworkGatewayImpl
import platform.mobile.clickstream.network.callbacks.OnEventsSentCallback
import platform.mobile.clickstream.repository.PerfmonRepository
import platform.mobile.clickstream.repository.meta.MetaProfileRepositoryImpl
import platform.mobile.clickstream.toggle.BlinkClkstrToggle
import platform.mobile.clickstream.toggle.ClkstrToggleExceptionHandler
import platform.mobile.clickstream.toggle.ClkstrTogglePrefsImpl
import platform.mobile.clickstream.utils.sha256

/** The SDK as pay.spay starts it: Builder → build(), events to a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class ClickstreamTest {
    private val server = MockWebServer()
    private lateinit var app: Application
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        // Requests with no queued answer get 200 at once.
        (server.dispatcher as QueueDispatcher).setFailFast(MockResponse().setResponseCode(200))
        server.start()
        app = ApplicationProvider.getApplicationContext()
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        resetProcessWideState()
        // The device side of the database's invalidation service, which Room binds.
        val intent = Intent(app, MultiInstanceInvalidationService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent,
            ComponentName(app, MultiInstanceInvalidationService::class.java),
            Robolectric.setupService(MultiInstanceInvalidationService::class.java).onBind(intent)
        )
    }

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
        server.shutdown()
    }

    private fun resetProcessWideState() {
        fun reset(className: String, field: String, value: Any?) =
            Class.forName(className).getDeclaredField(field).apply { isAccessible = true }.set(null, value)
        reset("platform.mobile.clickstream.factory.DataBaseFactory", "createdGateWay", null)
        reset("platform.mobile.clickstream.utils.ApplicationUtils", "currentProcessName", "")
    }

    private fun url(path: String = "/metrics/") = server.url(path).toString()

    private fun build(chunk: Int = 1, configure: Clickstream.Builder.() -> Unit = {}): Clickstream =
        Clickstream.Builder(app, "key", url())
            .setDataBaseSettings(useDataBaseEncrypting = false)
            .sessionSettings(enabledSendInitEvents = false, enabledUseAdvertisingCollectors = false)
            .additionalSettings().setChunkSize(chunk).apply()
            .apply(configure)
            .build()

    private fun next(seconds: Long = 10): RecordedRequest? = server.takeRequest(seconds, TimeUnit.SECONDS)

    /** The client releases the rows of a failed request only after its answer has arrived. */
    private fun settle() = Thread.sleep(500)

    private fun RecordedRequest.json() = JSONObject(body.readUtf8())

    private fun JSONObject.actions(): List<String> =
        getJSONArray("data").let { data -> (0 until data.length()).map { data.getJSONObject(it).getString("action") } }

    /** The next request fails: both the attempt and the client's one retry get 500. */
    private fun failNext() = repeat(2) { server.enqueue(MockResponse().setResponseCode(500)) }

    private fun event(name: String) = ClickstreamEvent(name).apply { category = "screen" }

    @Test
    fun buildStartsTheSdkAndTheAppserverProcessGetsANoOpInstance() {
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = app.packageName + ":clickstream.appserver"
            pid = Process.myPid()
        }))
        build().sendEvent(event("ignored"))
        assertNull(next(2))

        resetProcessWideState()
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = app.packageName
            pid = Process.myPid()
        }))
        build().sendEvent(event("tap"))
        val request = next()!!
        assertEquals("/metrics/", request.path)
        assertEquals("POST", request.method)
        val json = request.json()
        assertEquals("key", json.getJSONObject("meta").getString("apiKey"))
        assertEquals(64, json.getJSONObject("profile").getString("deviceId").length)
        assertEquals(listOf("tap"), json.actions())
        assertEquals("screen", json.getJSONArray("data").getJSONObject(0).getString("category"))
    }

    @Test
    fun eventsGoOutWhenTheChunkFillsAndFailedOnesAreSentAgain() {
        failNext()
        val clickstream = build(chunk = 2)
        clickstream.sendEvent(event("first"))
        assertNull(next(1))
        clickstream.sendEvent(event("second"))
        assertEquals(listOf("first", "second"), next()!!.json().actions())
        assertEquals(listOf("first", "second"), next()!!.json().actions())
        settle()

        // A profile change flushes: the stored rows of the failed request go out again.
        clickstream.profileCollector.setHashUserLoginId("user-1")
        assertEquals(listOf("first", "second"), next()!!.json().actions())

        // Delivered now: the rows are gone, a later flush finds nothing to send.
        clickstream.profileCollector.setEmail("a@b.c")
        assertNull(next(2))
        clickstream.sendEvent(event("third"))
        clickstream.sendEvent(event("fourth"))
        val later = next()!!.json()
        assertEquals(listOf("third", "fourth"), later.actions())
        assertEquals("user-1", later.getJSONObject("profile").getString("hashUserLoginId"))
    }

    @Test
    fun aSensitiveEventIsSentAtOnceAndNotStored() {
        failNext()
        val clickstream = build(chunk = 10)
        clickstream.sendSensitiveEvent(event("pin"))
        next()
        val json = next()!!.json()
        assertEquals(listOf("pin"), json.actions())
        assertEquals("sensitive", json.getJSONArray("data").getJSONObject(0).getString("eventType"))

        clickstream.profileCollector.setHashUserLoginId("user-1")
        assertNull(next(2))
    }

    private fun crashReporting(detectAnr: Boolean) = Clickstream.Builder(app, "key", url(), url("/crash/"))
        .setDataBaseSettings(useDataBaseEncrypting = false)
        .sessionSettings(enabledSendInitEvents = false, enabledUseAdvertisingCollectors = false)
        .withCrashReporting(withCrashReporting = true, detectAnr = detectAnr, anrTicksCount = 2)
        .build()

    private fun RecordedRequest.crash() = json().getJSONArray("data").getJSONObject(0)

    @Test
    fun nonFatalErrorsAndAnrsAreSentAtOnceToTheCrashUrl() {
        val clickstream = crashReporting(detectAnr = true)
        clickstream.sendThrowable(IllegalStateException("broken"), propKey = "screen", propValue = "main")
        var request = next()!!
        assertEquals("/crash/", request.path)
        var crash = request.crash()
        assertEquals("nfe", crash.getString("eventType"))
        assertEquals("java.lang.IllegalStateException: broken", crash.getJSONObject("throwable").getString("description"))

        // The main looper does not run the monitor's post while the test holds it: it stalls.
        request = next()!!
        crash = request.crash()
        assertEquals("anr", crash.getString("eventType"))
        assertTrue(crash.getJSONArray("threadsDump").length() > 0)
    }

    @Test
    fun anUncaughtExceptionIsStoredPassedOnAndSentByTheCrashTimer() {
        val passedOn = mutableListOf<Throwable>()
        val previous = Thread.UncaughtExceptionHandler { _, e -> passedOn += e }
        Thread.setDefaultUncaughtExceptionHandler(previous)
        crashReporting(detectAnr = false)
        val deadline = System.currentTimeMillis() + 5000
        while (Thread.getDefaultUncaughtExceptionHandler() === previous && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), RuntimeException("fatal"))
        assertEquals(listOf("fatal"), passedOn.map { it.message })
        assertNull(next(1))

        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        val crash = next()!!.crash()
        assertEquals("crash", crash.getString("eventType"))
        assertEquals("java.lang.RuntimeException: fatal", crash.getJSONObject("throwable").getString("description"))
    }

    private fun <T> await(read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun deeplinkUtmIdentityAndMetaReachWhatIsSent() {
        val clickstream = build { canConsumeDeeplink(true) }
        clickstream.collectDeeplink("app://open?utm_source=push&card=4111%201111%201111%201111&amex=378282246310005&empty=")
        clickstream.metaCollector.setMetaID("partner", "p1")
        clickstream.profileCollector.setPhoneNumber("+79990001122", needHash = true)
        val profiles = clickstream.profileCollector as ProfileCollectorImpl
        await { profiles.getCurrentProfile().getCustomIdentifierByKey("phoneNumber")?.takeIf { it.isNotEmpty() } }
        clickstream.sendEvent(event("tap"))

        val json = next()!!.json()
        val profile = json.getJSONObject("profile")
        assertEquals("push", profile.getJSONObject("utm").getString("utm_source"))
        assertEquals("!card!", profile.getJSONObject("utm").getString("card"))
        assertEquals("!card!", profile.getJSONObject("utm").getString("amex"))
        assertFalse(profile.getJSONObject("utm").has("empty"))
        assertTrue(profile.getJSONArray("customIdentifiers").toString().contains("+79990001122".sha256()))
        assertTrue(json.getJSONObject("meta").getJSONArray("customIdentifiers").toString().contains("\"p1\""))
    }

    @Test
    fun aNewSessionStartsWithItsLaunchEvents() {
        Clickstream.Builder(app, "key", url())
            .setDataBaseSettings(useDataBaseEncrypting = false)
            .sessionSettings(enabledSendInitEvents = true, enabledUseAdvertisingCollectors = false)
            .additionalSettings().setChunkSize(1).apply()
            .build()
        val events = (1..2).map { next()!!.json().getJSONArray("data").getJSONObject(0) }
        assertEquals(listOf("cs_first_launch", "cs_start_session"), events.map { it.getString("action") }.sorted())
        val session = events.single { it.getString("action") == "cs_start_session" }
        assertEquals("technical", session.getString("eventType"))
        assertTrue(session.getJSONArray("properties").toString().contains("{\"key\":\"new_session\",\"value\":\"true\"}"))
    }

    @Test
    fun wipeDataClearsWhatIsStoredAndStopEngineDropsLaterEvents() {
        failNext()
        val clickstream = build()
        clickstream.sendEvent(event("kept"))
        repeat(2) { next() }
        settle()
        failNext()
        clickstream.wipeData()
        repeat(2) { assertEquals(listOf("kept"), next()!!.json().actions()) }
        clickstream.profileCollector.setHashUserLoginId("user-1")
        assertNull(next(2))

        clickstream.stopEngine()
        clickstream.sendEvent(event("dropped"))
        assertNull(next(2))
    }

    @Test
    fun deliveredCodesDeleteTheRowsAndOthersKeepThem() {
        val delivered = mutableListOf<Int>()
        val kept = mutableListOf<Int>()
        for (code in listOf(200, 204, 206, 413, 555, 556, 207, 400, 500, -1)) {
            val sender = object : ClickstreamEventSender {
                override fun send(request: AnalyticsRequest) = code
            }
            val gateway = NetworkGatewayImpl(AppSettingsManager(url(), apiKey = "key", context = app), sender)
            gateway.setEventsSentCallback(object : OnEventsSentCallback {
                override fun onEventsSentSuccess(sentIdList: List<Long>) { delivered += code }
                override fun onEventsSentFailure(sentIdList: List<Long>) { kept += code }
            })
            gateway.sendEventToNetwork(EventRequestBean(ClickstreamMeta("key"), ClickstreamProfile()))
        }
        await { (delivered.size + kept.size).takeIf { it == 10 } }
        // The gateways answer on their own threads, in any order.
        assertEquals(setOf(200, 204, 206, 413, 555, 556), delivered.toSet())
        assertEquals(setOf(207, 400, 500, -1), kept.toSet())
    }

    @Test
    fun aPerfmonEventThatFillsItsChunkDuringAMetaUpdateDoesNotDeadlock() {
        val meta = MetaProfileRepositoryImpl(StubDataBaseGatewayImpl())
        meta.addNewMeta(ClickstreamMeta("key"))
        meta.addNewProfile(ClickstreamProfile())
        val updating = CountDownLatch(1)
        val goOn = CountDownLatch(1)
        meta.addMetaProfileUpdated { updating.countDown(); goOn.await() }
        val settings = AppSettingsManager(url(), apiKey = "key", context = app).apply { perfmonTimingsChunkSize = 1 }
        val repository = PerfmonRepository(settings, StubDataBaseGatewayImpl(), meta)
        // The update holds the meta lock while the event's send waits for it; the update's own send then
        // needs the buffer lock, which the waiting event must not hold.
        val update = thread(isDaemon = true) { meta.addNewMeta(ClickstreamMeta("key")) }
        updating.await()
        val event = thread(isDaemon = true) { repository.collectTimingEvent(TimingEvent("load")) }
        await { event.takeIf { it.state == Thread.State.BLOCKED } }
        goOn.countDown()
        update.join(5000)
        event.join(5000)
        assertFalse(update.isAlive || event.isAlive)
    }

    @Test
    fun aSendSwitchTurnedOffDropsItsKindUntilItIsOnAgain() {
        val clickstream = build { withCrashReporting(withCrashReporting = true) }
        fun sendEach(tag: String) {
            clickstream.sendEvent(event("normal-$tag"))
            clickstream.sendSensitiveEvent(event("pin-$tag"))
            clickstream.sendThrowable(IllegalStateException("broken-$tag"))
        }
        clickstream.enabledSendNormalEvent(false)
        clickstream.enabledSendSensitiveEvent(false)
        clickstream.enabledSendCrash(false)
        sendEach("off")
        assertNull(next(2))

        clickstream.enabledSendNormalEvent(true)
        clickstream.enabledSendSensitiveEvent(true)
        clickstream.enabledSendCrash(true)
        sendEach("on")
        val sent = (1..3).joinToString { next()!!.body.readUtf8() }
        listOf("normal-on", "pin-on", "broken-on").forEach { assertTrue(it, it in sent) }
        assertFalse("-off" in sent)
    }

    @Test
    fun aBlinkToggleTurnsOffTheFeatureThatCrashedAtTheNextLaunch() {
        try {
            val handler = ClkstrToggleExceptionHandler(ClkstrTogglePrefsImpl(app))
            val crash = RuntimeException("outer", IllegalStateException("inner").apply {
                stackTrace = arrayOf(StackTraceElement(DiskSizeProvider::class.java.name, "getTotalSize", null, 1))
            })
            Thread.setDefaultUncaughtExceptionHandler(null)
            handler.uncaughtException(Thread.currentThread(), crash)

            ClkstrTogglePrefsImpl(app) // the next launch reads what the crash recorded
            build { additionalSettings().canUseBlinkToggle(true) }.sendEvent(event("tap"))
            assertEquals("", next()!!.json().getJSONObject("meta").optString("deviceMemorySize"))
            assertTrue(BlinkClkstrToggle.buildBlinkToggle(true, listOf(BatteryProvider::class.java.name)).value)
        } finally {
            BlinkClkstrToggle.canUseBlinkToggle = false
            BlinkClkstrToggle.pref = null
        }
    }

    @Test
    fun aCustomLoggerGetsTheSdkLog() {
        val errors = mutableListOf<String>()
        try {
            Clickstream.Builder(app, "key", url()).additionalSettings()
                .setCustomLogger(object : Logger {
                    override fun d(tag: String, message: String) {}
                    override fun i(tag: String, message: String) {}
                    override fun w(tag: String, message: String) {}
                    override fun e(tag: String, message: String, throwable: Throwable?) { errors += tag }
                })
                .setClearDaysCount(-1)
            assertEquals(listOf("Clkstr SettingsManager"), errors)
        } finally {
            ClkstrLogger.useCustomLogger = false
            ClkstrLogger.innerLogger = StubLogger()
        }
    }
}
