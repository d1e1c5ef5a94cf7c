package org.koin.generated.DefaultKy

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.Parcel
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.generated.DefaultKy.ConfigResolver.resolveConfig
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.dalraria.example.HostActivity
import ru.dalraria.example.SidButtonExample
import ru.dalraria.example.SidServer
import sid.sdk.auth.R
import sid.sdk.auth.model.ButtonType
import sid.sdk.auth.model.SIDButtonModel
import sid.sdk.auth.view.SIDButton
import sid.sdk.elk.presentation.container.ELKContainerView
import sid.sdk.global.models.LinkInformation
import sid.sdk.global.models.StandName
import sid.sdk.auth.utils.events.AuthEvents
import sid.sdk.global.models.TypeAuthModel
import sid.sdk.init.SID

/** The SID login button and auth flow, with the SID backend on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class SidAuthTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val sid = SidServer()
    private lateinit var controller: ActivityController<HostActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        sid.start()
        controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        SID.Initializer.initialize(activity.application)
        sid.pointSdkHere()
        SID.Settings.setMainSettings("client-1", "user-1", "Demo", null, StandName.PROM)
        // The services the button binds answer as a device's do: with their component.
        shadowOf(activity.application).setComponentNameAndServiceForBindService(ComponentName("bank", "Service"), null)
        val deadline = System.currentTimeMillis() + 5000
        while (SidGraph.configRam.getConfig().partner == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        sid.server.shutdown()
    }

    private fun events() = SidGraph.eventSender.events.replayCache

    private fun button(model: SIDButtonModel): SIDButton {
        val button = SIDButton(SidButtonExample.displayContext(activity), sidButtonModel = model)
        // Attached, as the button posts its service work to its own queue.
        activity.setContentView(button, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        button.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // The bank app's service answers the bind, then the button lets it go.
        shadowOf(Looper.getMainLooper()).idle()
        return button
    }

    @Test
    fun buttonDrawsItsTypeAndClampedHeightTheNameAndTheLoader() {
        val resources = activity.resources
        assertEquals(resources.getDimensionPixelSize(R.dimen.sid_max_height), button(SIDButtonModel(height = 500)).measuredHeight)
        assertEquals(resources.getDimensionPixelSize(R.dimen.sid_min_height), button(SIDButtonModel(height = 1)).measuredHeight)
        val primary = ContextCompat.getColor(activity, R.color.color_sid_button_primary)
        assertEquals(primary, (button(SIDButtonModel()).background as GradientDrawable).color!!.defaultColor)
        assertEquals(0, (button(SIDButtonModel(type = ButtonType.WHITE_TYPE)).background as GradientDrawable).color!!.defaultColor)

        val unnamed = button(SIDButtonModel())
        unnamed.setUserName("null")
        unnamed.refreshLoginText()
        assertEquals(unnamed.buttonText, unnamed.sidLoginTextView.text.toString())
        // The bank app's service gives the signed-in user's name.
        val nameService = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                reply?.writeString("Ivan")
                return true
            }
        }
        shadowOf(activity.application).setComponentNameAndServiceForBindService(ComponentName("bank", "NameService"), nameService)
        val named = button(SIDButtonModel())
        named.refreshLoginText()
        assertEquals(resources.getString(R.string.sid_login_as_text) + "Ivan", named.sidLoginTextView.text.toString())
        named.setLoaderState(true)
        assertFalse(named.isEnabled)
        assertEquals("", named.sidLoginTextView.text.toString())
    }

    @Test
    fun buttonReportsItsShowOncePerAttachAndHidesWhenTheConfigBlocks() {
        val button = button(SIDButtonModel())
        fun shows() = events().count { it is ButtonShow }
        fun draw() = button.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888)))
        repeat(2) { draw() }
        assertEquals(1, shows())
        val show = events().filterIsInstance<ButtonShow>().single()
        assertEquals(listOf("client-1", "BUTTON"), listOf(show.clientId, show.eventCategory))
        val host = button.parent as android.view.ViewGroup
        host.removeView(button)
        host.addView(button)
        shadowOf(Looper.getMainLooper()).idle()
        draw()
        assertEquals(2, shows())

        runBlocking { SidGraph.configRam.applyPartner(true) }
        button.visibility = View.VISIBLE
        assertEquals(View.GONE, button.visibility)
    }

    @Test
    fun loginStoresItsStateOpensTheWebLoginAndParsesTheRedirect() {
        val manager = SidLoginManager(StandName.PROM)
        val login = SID.Login.createLoginUri("openid", "st-1", "n-1", "demoapp://auth", "demoapp://auth", null, null, "", "")
        manager.startLogin(activity, login)
        assertEquals(SidWebViewActivity::class.java.name, shadowOf(activity.application).nextStartedActivity.component!!.className)
        assertEquals(ButtonClick::class, events().last { it is ButtonClick }::class)

        val mismatch = manager.parseResult(Uri.parse("demoapp://auth?code=c-1&state=other"))
        assertEquals(listOf(false, "invalid_state"), listOf(mismatch.isSuccess, mismatch.errorDescription))
        manager.startLogin(activity, login)
        assertEquals("internal_error", manager.parseResult(Uri.parse("demoapp://auth?state=st-1")).errorDescription)
        manager.startLogin(activity, login)
        val success = manager.parseResult(Uri.parse("demoapp://auth?code=c-2&state=st-1&app_token=tok"))
        assertEquals(listOf(true, "c-2", "n-1"), listOf(success.isSuccess, success.authCode, success.nonce))

        val handler = SidGraph.loginHandler
        val noState = runCatching { handler.handleRedirect(activity, Uri.parse("https://id.example.org/authorize?nonce=n")) }
        assertTrue(noState.exceptionOrNull() is IllegalStateException)
        val noNonce = runCatching { handler.handleRedirect(activity, Uri.parse("https://id.example.org/authorize?state=s")) }
        assertTrue(noNonce.exceptionOrNull()!!.message!!.contains("nonce"))
    }

    @Test
    fun partnerLinkRouteFollowsTheActionTheTypeAndTheFallbacks() {
        val web = "https://partner.example.org/sso"
        fun route(type: SsoLoginType?, action: LoginAction = LoginAction.DEFAULT, url: String? = web) =
            LoginRouteResolver.resolveLoginRoute(SsoState(url, openedType = type, action = action))
        assertEquals(ReLoginRoute, route(DefaultLoginType, LoginAction.RE_LOGIN))
        assertEquals(ReLoginRoute, route(null, LoginAction.RE_LOGIN, url = null))
        assertNull(route(WebViewLoginType, url = null))
        assertEquals(BrowserRoute, route(WebViewLoginType))
        assertEquals(BrowserRoute, route(App2AppLoginType))

        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser)
        assertEquals(WebViewRoute, route(WebViewLoginType))
        assertEquals(WebViewRoute, route(App2AppLoginType))
        SidGraph.configRam.save(ConfigResponse(toggles = Toggles(false, true, 0)).resolveConfig("demo", StandName.PROM))
        assertEquals(AppRoute, route(App2AppLoginType))
        assertEquals(WebViewRoute, route(WebViewLoginType))
    }

    @Test
    fun webViewRedirectsOfOpaqueOrMissingAddressesAreRefused() {
        assertEquals(false, RedirectHandlerKt.handleRedirect(null))
        assertNull(RedirectHandlerKt.handleRedirect(Uri.parse("https://id.example.org/path")))
        assertEquals(false, RedirectHandlerKt.handleRedirect(Uri.parse("mailto:someone@example.org")))
    }

    @Test
    fun openServiceDialogShowsItsTextsAndClosesWithoutAUri() {
        val fragments = activity.supportFragmentManager
        OpenServiceDialogFragment().show(fragments, "empty")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fragments.findFragmentByTag("empty"))

        OpenServiceDialogFragment().apply { arguments = bundleOf("uri" to Uri.parse("bank://login")) }.show(fragments, "dialog")
        shadowOf(Looper.getMainLooper()).idle()
        compose.onNodeWithText(activity.getString(R.string.sid_ds_continue)).assertExists()
        compose.onNodeWithText(activity.getString(R.string.sid_auth_by_continue)).assertExists()
        val shown = events().filterIsInstance<AnalyticsEvent>().single()
        assertEquals(listOf("Show", "client-1", activity.getString(R.string.sid_open_sb_title)), listOf(shown.type, shown.clientId, shown.label))
    }

    @Test
    fun authEventsCarryTheSessionAndPartner() {
        val analytic = AuthAnalytic()
        analytic.start(TypeAuthModel.APP_2_APP)
        val click = events().filterIsInstance<ButtonClick>().last()
        assertEquals(listOf("client-1", "Demo", TypeAuthModel.APP_2_APP.type, "BUTTON"), listOf(click.clientId, click.partnerName, click.authType, click.eventCategory))
        analytic.failure("42_access_denied")
        assertTrue(events().last().toString().contains("42_access_denied"))
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theApiStartsTheLoginOnEachPathWithItsEventAndLogsThePreviousUserOut() {
        val login = SID.Login.createLoginUri("openid", "st-1", "n-1", "demoapp://auth", "demoapp://auth", null, null, "", "")
        fun startType() = events().filterIsInstance<ButtonClick>().last().authType
        val session = KeyValueStore(activity)
        session.save("token", null)
        assertTrue(SID.Login.loginWithIDToCustomTab(activity, login))
        assertEquals(listOf(TypeAuthModel.APP_2_WEB.type, null, "st-1"), listOf(startType(), session.token(), SID.Login.manager.state))

        SidGraph.configRam.save(ConfigResponse(toggles = Toggles(false, true, true, false, true)).resolveConfig("demo", StandName.PROM))
        session.save("token", null)
        assertTrue(SID.Login.loginWithIDToCustomTab(activity, login.buildUpon().appendQueryParameter("x", "1").build()))
        assertEquals(listOf(TypeAuthModel.APP_2_WEB.type, null, "st-1"), listOf(startType(), session.token(), SidGraph.authStorage.state))

        assertFalse(SID.Login.loginWithID(activity, login))
        val bank = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "bank"; name = "Login" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("sidlogin://sid")), bank)
        assertTrue(SID.Login.loginWithID(activity, login))
        assertEquals(TypeAuthModel.APP_2_APP.type, startType())
    }

    @Test
    fun aWidgetsLinkOpensThroughTheSsoLinkOpenerByItsOpenType() {
        SsoLinkOpener.isOpening = false
        fun card(title: String, url: String, type: String) =
            """{"type":"InfoCard","data":{"title":"$title","click":{"link":{"url":"$url","openType":"$type"}}}}"""
        sid.elkRoot = """{"sections":[{"type":"NoScrollSection","data":{"widgets":[${card("Browser", "https://partner.example.org/b", "browser")},
            |${card("Web", "https://partner.example.org/w", "webview")},${card("Bad", "not a url", "webview")}]}}]}""".trimMargin()
        SID.Login.setUserID("user-1")
        activity.setContentView(ELKContainerView(activity))
        compose.waitUntil(5000) { compose.onAllNodes(hasText("Bad")).fetchSemanticsNodes().isNotEmpty() }
        val app = shadowOf(activity.application)
        val fragments = activity.supportFragmentManager
        fun click(title: String): Intent? {
            app.clearNextStartedActivities()
            compose.onNodeWithText(title).performClick()
            idleUntil { fragments.findFragmentByTag("AppTokenTAG") == null && !SsoLinkOpener.isOpening }
            return app.nextStartedActivity
        }
        assertEquals(listOf(Intent.ACTION_VIEW, "https://partner.example.org/b"), click("Browser")!!.let { listOf(it.action, it.dataString) })
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://partner.example.org/w")), browser)
        assertEquals(SidWebViewActivity::class.java.name, click("Web")!!.component!!.className)

        // The partner asks for the bank app, which is present: the open-service dialog asks first.
        SidGraph.configRam.save(ConfigResponse(toggles = Toggles(false, true, 0)).resolveConfig("demo", StandName.PROM))
        val bank = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "bank"; name = "Login" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("sidlogin://sid")), bank)
        assertNull(click("Web"))
        val dialog = fragments.findFragmentByTag("OpenServiceDialogFragment")!!
        assertEquals(Uri.parse("https://partner.example.org/w"), dialog.requireArguments().getParcelable<Uri>("uri"))
        compose.onNodeWithText(activity.getString(R.string.sid_ds_continue)).performClick()
        idleUntil { !dialog.isAdded }
        val opened = app.nextStartedActivity.data!!
        assertEquals(listOf("sidlogin", "app2app"), listOf(opened.scheme, opened.getQueryParameter("auth_type")))

        assertNull(click("Bad"))
        assertEquals(InvalidUrlError, SidGraph.errorChannel.errors.value)
        val clicks = events().filterIsInstance<ElkElementEvent>().filter { it.action == "Click" }
        assertEquals(listOf("https://partner.example.org/b", "https://partner.example.org/w", "https://partner.example.org/w", "not a url"), clicks.map { it.label })
    }

    @Test
    fun aLoginPageThatFailsShowsTheErrorScreenWhoseRefreshReloadsAndCloseEnds() {
        val web = Robolectric.buildActivity(SidWebViewActivity::class.java, Intent().setData(Uri.parse(sid.url("/oidc/authorize")))).setup()
        val webView = web.get().findViewById<WebView>(R.id.web_view)!!
        val page = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(sid.url("/oidc/authorize"))
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val offline = object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "offline"
        }
        fun fail() = shadowOf(webView).webViewClient.onReceivedError(webView, page, offline)
        val content = web.get().findViewById<android.view.ViewGroup>(android.R.id.content)!!
        fun errorShown() = content.getChildAt(content.childCount - 1).visibility == View.VISIBLE
        assertFalse(errorShown())
        fail()
        assertTrue(errorShown())
        assertTrue(AuthEventBus.flow.replayCache.last() is AuthEvents.WebViewError)
        val reloads = shadowOf(webView).reloadInvocations
        compose.onNodeWithText("Повторить").performClick()
        assertEquals(reloads + 1, shadowOf(webView).reloadInvocations)
        assertFalse(errorShown())
        fail()
        compose.onNode(hasClickAction() and !hasText("Повторить")).performClick()
        assertTrue(web.get().isFinishing)
        web.pause().stop().destroy()
    }

    @Test
    fun theSsoLoaderShowsWhileTheLinkOpensThenGoesSoTheNextReloginOpens() {
        SsoLinkOpener.isOpening = false
        val fragments = activity.supportFragmentManager
        val app = shadowOf(activity.application)
        repeat(2) {
            SID.AppToken.goToPartnerSSOReLogin(activity, LinkInformation("https://partner.example.org/sso"))
            shadowOf(Looper.getMainLooper()).idle()
            idleUntil { fragments.findFragmentByTag("AppTokenTAG") == null }
            assertEquals(SidWebViewActivity::class.java.name, app.nextStartedActivity.component!!.className)
            assertFalse(SsoLinkOpener.isOpening)
        }
    }
}
