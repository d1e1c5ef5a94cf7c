package sid.sdk.init

import android.net.Uri
import android.os.Looper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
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
import ru.dalraria.example.HostActivity
import ru.dalraria.example.SidServer
import sid.sdk.global.models.OIDCParams
import sid.sdk.global.models.SIDPreferences
import sid.sdk.global.models.StandName

/** The SID API beyond the plugin's calls, with the SID backend on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class SidApiTest {
    private val sid = SidServer()
    private lateinit var controller: ActivityController<HostActivity>

    @Before
    fun setUp() {
        sid.start()
        controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        SID.Initializer.initialize(controller.get().application)
        sid.pointSdkHere()
        SID.Settings.setMainSettings("client-1", "user-1", "Demo", null, StandName.PROM)
        val deadline = System.currentTimeMillis() + 5000
        while (SidGraph.configRam.getConfig().partner == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        sid.server.shutdown()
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
}
