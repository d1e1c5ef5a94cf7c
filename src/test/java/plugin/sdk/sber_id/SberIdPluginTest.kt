package plugin.sdk.sber_id

import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.generated.DefaultKy.SidGraph
import org.koin.generated.DefaultKy.SidWebViewActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import ru.dalraria.example.FlutterHost
import ru.dalraria.example.FlutterHost.Answer
import ru.dalraria.example.HostActivity
import ru.dalraria.example.SidServer
import sid.sdk.global.models.StandUrls
import sid.sdk.init.SID

/** The sign-in plugin as the Flutter side calls it, with the SID backend on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class SberIdPluginTest {
    private val sid = SidServer()
    private lateinit var controller: ActivityController<HostActivity>
    private lateinit var host: FlutterHost

    private val signIn = mapOf(
        "redirectUri" to "demoapp://auth", "scope" to "openid name", "state" to "st-1", "nonce" to "n-1", "codeChallenge" to "cc"
    )

    @Before
    fun setUp() {
        sid.start()
        controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        SID.Initializer.initialize(controller.get().application)
        sid.pointSdkHere()
        host = FlutterHost(controller.get(), listOf(SberIdPlugin()))
        controller.get().engine = host
        host.attach()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        sid.server.shutdown()
    }

    private fun call(method: String, args: Any?) = host.invoke("plugin.sdk.sber_id", method, args)

    private fun initialize() {
        assertEquals(Answer.Value(null), call("initialize", mapOf("clientId" to "client-1", "partnerName" to "Demo", "stand" to "CLOUD_PSI"))())
        val deadline = System.currentTimeMillis() + 5000
        while (SidGraph.configRam.getConfig().partner == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    private fun redirect(uri: String) = host.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))

    @Test
    fun initializeStoresTheSettingsAndLoadsTheConfig() {
        initialize()
        assertEquals("client-1", SidGraph.general.clientId)
        assertEquals("Demo", SidGraph.general.partnerName)
        assertEquals(listOf("/config"), sid.paths())
        assertEquals(sid.url("/oidc/authorize"), SidGraph.configRam.getConfig().partner!!.url)
        assertEquals(Answer.Error("bad_args", "clientId missing"), call("initialize", mapOf("clientId" to ""))())
        host.detach()
        val plugin = SberIdPlugin()
        FlutterHost(controller.get(), listOf(plugin)).let { bare ->
            plugin.onAttachedToEngine(io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding(controller.get(), bare))
            assertEquals(Answer.Error("no_activity", "Application unavailable"), bare.invoke("plugin.sdk.sber_id", "initialize", mapOf("clientId" to "c"))())
            assertEquals(Answer.Error("no_activity", "Activity unavailable"), bare.invoke("plugin.sdk.sber_id", "signIn", signIn)())
        }
    }

    @Test
    fun signInOpensTheLoginAndTheRedirectAnswersIt() {
        initialize()
        assertEquals(Answer.Error("bad_args", "nonce missing"), call("signIn", signIn - "nonce")())
        val answer = call("signIn", signIn)
        assertEquals(Answer.Pending, answer())
        val started = shadowOf(controller.get().application).nextStartedActivity
        assertEquals(SidWebViewActivity::class.java.name, started.component!!.className)
        val login = started.data!!
        assertEquals(sid.url("/oidc/authorize"), login.toString().substringBefore('?'))
        listOf("client_id" to "client-1", "scope" to "openid name", "state" to "st-1", "nonce" to "n-1",
            "redirect_uri" to "demoapp://auth", "app_redirect_uri" to "demoapp://auth", "code_challenge" to "cc",
            "code_challenge_method" to "S256", "response_type" to "code").forEach { (key, value) ->
            assertEquals(key, value, login.getQueryParameter(key))
        }
        assertFalse(redirect("otherapp://auth?code=x&state=st-1"))
        assertTrue(redirect("demoapp://auth?code=code-9&state=st-1"))
        assertEquals(Answer.Value(mapOf("isSuccess" to true, "authCode" to "code-9", "state" to "st-1")), answer())
        assertFalse(redirect("demoapp://auth?code=code-9&state=st-1"))
    }

    @Test
    fun aQuickRetryIsAnsweredCancelledAndALaterOneSupersedes() {
        initialize()
        val first = call("signIn", signIn)
        val quick = call("signIn", signIn)
        assertEquals(Answer.Value(mapOf("isSuccess" to false, "errorCode" to "cancelled", "errorMessage" to "Another sign-in is already in progress")), quick())
        assertEquals(Answer.Pending, first())
        Thread.sleep(1600)
        val later = call("signIn", signIn + ("state" to "st-2"))
        assertEquals(Answer.Value(mapOf("isSuccess" to false, "errorCode" to "cancelled", "errorMessage" to "Superseded by retry")), first())
        assertTrue(redirect("demoapp://auth?code=c&state=st-2"))
        assertEquals(true, (later() as Answer.Value).value.let { (it as Map<*, *>)["isSuccess"] })
    }

    @Test
    fun redirectErrorsMapToCancelledOrTheirCode() {
        initialize()
        val cancelled = call("signIn", signIn)
        redirect("demoapp://auth?error=access_denied&error_code=USER_CANCELLED&state=st-1")
        assertEquals(Answer.Value(mapOf("isSuccess" to false, "errorCode" to "cancelled", "errorMessage" to "access_denied")), cancelled())
        val failed = call("signIn", signIn)
        redirect("demoapp://auth?error=server_error&error_code=E500&state=st-1")
        assertEquals(Answer.Value(mapOf("isSuccess" to false, "errorCode" to "E500", "errorMessage" to "server_error")), failed())
        val forged = call("signIn", signIn)
        redirect("demoapp://auth?code=c&state=forged")
        assertEquals(Answer.Value(mapOf("isSuccess" to false, "errorCode" to "sdk_error", "errorMessage" to "invalid_state")), forged())
    }

    @Test
    fun withNowhereToOpenTheLoginTheCallFails() {
        // No stand address (before initialize, so no config arrives): the login address is not a
        // web one, and no app takes the intent.
        StandUrls.urls.clear()
        assertEquals(Answer.Value(null), call("initialize", mapOf("clientId" to "client-1"))())
        shadowOf(controller.get().application).checkActivities(true)
        val answer = call("signIn", signIn)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Answer.Value(mapOf(
            "isSuccess" to false, "errorCode" to "sdk_error",
            "errorMessage" to "Failed to launch Sber ID auth (no SBOL and Custom Tabs failed)"
        )), answer())
        assertNotNull(ShadowToast.getTextOfLatestToast())
    }
}
