package sid.sdk.init

import android.net.Uri
import android.os.Looper
import android.util.Log
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.generated.DefaultKy.AuthResultData
import org.koin.generated.DefaultKy.ButtonClick
import org.koin.generated.DefaultKy.ErrorKind
import org.koin.generated.DefaultKy.KeyValueStore
import org.koin.generated.DefaultKy.OtherAuth
import org.koin.generated.DefaultKy.SidGraph
import org.koin.generated.DefaultKy.SidWebViewActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import ru.dalraria.example.HostActivity
import ru.dalraria.example.SidServer
import sid.sdk.global.models.OIDCParams
import sid.sdk.global.models.SIDPreferences
import sid.sdk.global.models.StandName

/** The SID API beyond the plugin's calls, with the SID backend on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class SidApiTest {
    private val sid = SidServer()
    private val clickstream = MockWebServer()
    private lateinit var controller: ActivityController<HostActivity>

    @Before
    fun setUp() {
        sid.start()
        clickstream.start()
        sid.clickstreamUrl = clickstream.url("/events").toString()
        controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        start()
    }

    /** The SDK as the host starts it; [waitForConfig] waits until the config is loaded or restored. */
    private fun start(waitForConfig: Boolean = true) {
        SID.Initializer.initialize(controller.get().application)
        sid.pointSdkHere()
        SID.Settings.setMainSettings("client-1", "user-1", "Demo", null, StandName.PROM)
        if (waitForConfig) await { SidGraph.configRam.getConfig().partner }
    }

    /** The app's process starts again: the SDK's objects are new, what the device keeps stays. */
    private fun restart(waitForConfig: Boolean = true) {
        SidGraph::class.java.getDeclaredField("current").apply { isAccessible = true }.set(null, null)
        start(waitForConfig)
    }

    private fun <T> await(read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        sid.server.shutdown()
        clickstream.shutdown()
    }

    private fun events(): List<Any> = SidGraph.eventSender.events.replayCache

    @Test
    fun settingsUserAndOtherAuthReachTheSdk() {
        assertEquals("user-1", SidGraph.general.userIdFlow().value)
        SID.Settings.setUiPreferences(SIDPreferences(SIDPreferences.ThemeColor(light = 1)))
        SID.Settings.setUiPreferences(SIDPreferences(SIDPreferences.ThemeColor(dark = 2)))
        assertEquals(SIDPreferences.ThemeColor(1, 2), SidGraph.settings.do__4().for__2.themeColor)
        SID.Login.setUserID("user-2")
        runBlocking { withTimeout(5000) { SidGraph.general.userIdFlow().first { it == "user-2" } } }
        SID.Login.sendOtherAuth("vk", true, null)
        val other = events().filterIsInstance<OtherAuth>().single()
        assertEquals(listOf("client-1", "Demo", "vk", "true"), listOf(other.clientId, other.partnerName, other.authService, other.successAuth))
        val scheme = "63324a6c636b6c45556d566b61584a6c5933513d"
        assertEquals("bank", SID.Login.getSeamlessUriScheme(Uri.parse("demoapp://x?$scheme=bank")))
    }

    @Test
    fun phoneLoginAndLiteReloginOpenTheLoginAndLogoutDropsTheSession() {
        val login = SID.Login.createLoginUri("openid", "st-1", "n-1", "demoapp://auth", "demoapp://auth", null, null, "", "")
        SID.Login.loginWhitTelephone(controller.get(), login)
        val phone = shadowOf(controller.get().application).nextStartedActivity
        assertEquals(SidWebViewActivity::class.java.name, phone.component!!.className)
        assertTrue(events().any { it is ButtonClick })

        SID.Login.reLoginAuthElkLite(controller.get(), login)
        shadowOf(Looper.getMainLooper()).idle()
        val deadline = System.currentTimeMillis() + 5000
        var relogin = shadowOf(controller.get().application).nextStartedActivity
        while (relogin == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            relogin = shadowOf(controller.get().application).nextStartedActivity
        }
        assertEquals(SidWebViewActivity::class.java.name, relogin!!.component!!.className)
        assertEquals("st-1", SID.Login.manager.state)

        KeyValueStore(controller.get()).save("token", null)
        SID.Login.logout()
        assertNull(KeyValueStore(controller.get()).token())
    }

    @Test
    fun appTokenIsUpdatedCheckedAndDroppedByStatus() {
        val manager = SidGraph.appTokenManager
        SID.AppToken.updateAppToken(OIDCParams("code-1", "s-1", "n-1", "demoapp://auth"))
        runBlocking { withTimeout(5000) { manager.state.first { it == ErrorKind.Success } } }
        assertEquals("token-1", SidGraph.appTokenStorage.load()!!.token)
        assertEquals("code-1", sid.requests.last().requestUrl!!.queryParameter("code"))

        // An expired token is updated with its request's parameters; a 500 keeps it, expired now.
        val params = OIDCParams("code-2", "s-2", "n-2", "demoapp://auth")
        SidGraph.appTokenStorage.save(AuthResultData("c", "s", "old", 0, params))
        sid.answers["/apptoken"] = MockResponse().setResponseCode(500)
        SID.AppToken.checkAppTokenForValid()
        runBlocking { withTimeout(5000) { manager.state.first { it == ErrorKind.Unknown } } }
        assertEquals("old", SidGraph.appTokenStorage.load()!!.token)
        assertEquals("code-2", sid.requests.last().requestUrl!!.queryParameter("code"))

        sid.answers["/apptoken"] = MockResponse().setResponseCode(401)
        SID.AppToken.updateAppToken(params)
        runBlocking { withTimeout(5000) { manager.state.first { it == ErrorKind.Auth } } }
        assertNull(SidGraph.appTokenStorage.load())
    }

    @Test
    fun eventsSentRightAfterSetMainSettingsArePostedAsOneBatchOfTenToTheConfigsClickstreamServer() {
        fun JSONObject.events() = getJSONArray("events").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        fun batch() = clickstream.enqueue(MockResponse()).let { clickstream.takeRequest(5, TimeUnit.SECONDS)!! }
        // Fresh starts fetch the config, the others restore the stored one.
        repeat(6) { start ->
            if (start % 2 == 0) controller.get().getSharedPreferences("sid_config", 0).edit().clear().commit()
            restart(waitForConfig = false)
            repeat(5) {
                SID.Login.sendOtherAuth("vk_id", true, null)
                SID.Login.getIDAuthResult(Uri.parse("demoapp://auth?error=access_denied&state=other"))
            }
            val request = batch()
            assertEquals("sid-key", request.getHeader("X-Api-Key"))
            val events = JSONObject(request.body.readUtf8()).events()
            assertEquals(List(5) { listOf("OtherAuth", "SID Login Auth Result") }.flatten(), events.map { it.getString("action") })
            val other = events[0].getJSONObject("properties")
            assertEquals(listOf("client-1", "Demo", "vk_id", "true"), listOf("clientId", "partnerName", "authService", "successAuth").map(other::getString))
            val result = events[1].getJSONObject("properties")
            assertEquals(listOf("failure", "access_denied"), listOf(result.getString("result"), result.getString("errorDescription")))
        }
        // A config without a clickstream server: nothing is sent.
        sid.clickstreamUrl = null
        controller.get().getSharedPreferences("sid_config", 0).edit().clear().commit()
        restart(waitForConfig = false)
        repeat(10) { SID.Login.sendOtherAuth("vk_id", true, null) }
        await { SidGraph.configRam.getConfig().partner }
        assertNull(clickstream.takeRequest(1, TimeUnit.SECONDS))
    }

    @Test
    fun theConfigOutlivesARestartAndItsVersionsAreOrderedByNumber() {
        fun fetches() = sid.paths().count { it == "/config" }
        fun newConfig(check: String) {
            sid.androidCheck = check
            controller.get().getSharedPreferences("sid_config", 0).edit().clear().commit()
            restart()
        }
        newConfig("""{"currentVersion":"1.10.0","warningVersion":"1.10.0","errorSet":[]}""")
        ShadowLog.clear()
        val fetched = fetches()
        restart()
        await { ShadowLog.getLogsForTag("SID_CONFIG").firstOrNull { it.type == Log.WARN } }
        assertEquals(fetched, fetches())

        newConfig("""{"currentVersion":"1.8.10","warningVersion":"1.0.0","errorSet":["1.8.10"]}""")
        restart()
        await { SidGraph.configRam.isBlocked.value.takeIf { it } }
    }
}
