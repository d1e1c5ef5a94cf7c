package sid.sdk.elk

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import org.koin.generated.DefaultKy.NoScrollSection
import org.koin.generated.DefaultKy.ListSectionData
import org.koin.generated.DefaultKy.ListSection
import org.koin.generated.DefaultKy.ELKSectionData
import org.koin.generated.DefaultKy.ScrollSection
import org.koin.generated.DefaultKy.ItemData
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.TimeUnit
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.ByteArrayOutputStream
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.compose.ui.graphics.Color
import org.koin.generated.DefaultKy.App2AppBottomSheetDialog
import org.koin.generated.DefaultKy.CardData
import android.graphics.Canvas
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode
import org.koin.generated.DefaultKy.ELKBottomSheet
import org.koin.generated.DefaultKy.ELKRoot
import org.koin.generated.DefaultKy.ELKRootType
import org.koin.generated.DefaultKy.ElkElementEvent
import org.koin.generated.DefaultKy.ElkPopup
import org.koin.generated.DefaultKy.RootProperties
import org.koin.generated.DefaultKy.llIll
import sid.sdk.auth.R
import sid.sdk.elk.utils.events.ELKEvents
import org.koin.generated.DefaultKy.ErrorScreen
import org.koin.generated.DefaultKy.PhoneBlockData
import org.koin.generated.DefaultKy.WebViewAuthErrorScreen
import sid.sdk.global.models.SIDErrorTypes
import sid.sdk.global.models.SIDPreferences
import org.koin.generated.DefaultKy.ElkViewModel
import org.koin.generated.DefaultKy.ViewModelFactory
import org.koin.generated.DefaultKy.InfoCard
import org.koin.generated.DefaultKy.SidGraph
import org.koin.generated.DefaultKy.WebViewWithHeader
import org.koin.generated.DefaultKy.getImageLoader
import org.koin.generated.DefaultKy.loadBitmap
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.dalraria.example.ElkExample
import ru.dalraria.example.HostActivity
import ru.dalraria.example.SidServer
import sid.sdk.elk.presentation.container.ELKContainerView
import sid.sdk.init.SID

/** The SID SDK's widget UI with its ELK backend on 127.0.0.1, through the real view models. */
@RunWith(RobolectricTestRunner::class)
class ElkWidgetsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val sid = SidServer()
    private lateinit var controller: ActivityController<HostActivity>

    @Before
    fun setUp() {
        sid.start()
        controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        SID.Initializer.initialize(controller.get().application)
        sid.pointSdkHere()
        sid.elkRoot = ElkExample.ROOT
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        sid.server.shutdown()
    }

    private fun showContainer() = controller.get().setContentView(
        ELKContainerView(controller.get()), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    )

    private fun waitForText(text: String) =
        compose.waitUntil(5000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun containerShowsTheRootWidgetsForTheUserAndSendsTheirClicks() {
        SidGraph.setElkUserId("user-1")
        showContainer()
        waitForText("Bonuses")
        listOf("Ivan Petrov", "Orders", "Cashback", "Services", "Subscription", "About", "Read the terms", "Settings", "Support 900")
            .forEach { compose.onNodeWithText(it).assertExists() }
        assertEquals("Bearer user-1", sid.requests.first { it.path!!.startsWith("/elk/root") }.getHeader("Authorization"))
        compose.onNodeWithText("Bonuses").performClick()
        val clicks = SidGraph.eventSender.events.replayCache.filterIsInstance<ElkElementEvent>().filter { it.action == "Click" }
        assertEquals(listOf("https://example.org/bonus"), clicks.map { it.label })
    }

    /** The main root with these sections. */
    private fun root(vararg sections: String) {
        sid.elkRoot = """{"sections":[${sections.joinToString()}]}"""
    }

    private fun offer(name: String, url: String = sid.url("/img.png")) =
        """{"type":"PersonalOfferTypeMedium","data":{"title":"$name","description":"$name text","cardImageUrl":"$url",
            |"backTitle":"About $name","backDescription":"An ad","adHideTitle":"$name hidden","adHideDescription":"Not shown again",
            |"adBackgroundColor":{"hex":"#FFFFFF"},"adTextColor":{"hex":"#FFE0B2"}}}""".trimMargin()

    private fun onScreen(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes()
        .any { it.boundsInWindow.left >= 0f && it.boundsInWindow.left < controller.get().window.decorView.width / 2 }

    @Test
    fun sliderPagesShowTheirOffersInTurnAndAnOfferFlipsAndHides() {
        sid.answers["/elk/offers"] = MockResponse().setBody("""{"widgets":[${offer("Offer A")},${offer("Offer B")}]}""")
        sid.answers["/elk/slider-1"] = MockResponse().setBody("""{"widgets":[]}""")
        root("""{"type":"SliderSection","load":"slider-1","property":{"offersUrl":"${sid.url("/elk/offers")}","showTime":1}}""")
        SidGraph.setElkUserId("user-1")
        showContainer()
        compose.waitUntil(5000) { onScreen("Offer A") }
        compose.waitUntil(5000) { onScreen("Offer B") }

        root(offer("Offer C"))
        controller.pause().stop().destroy()
        controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        showContainer()
        waitForText("Offer C")
        compose.onNodeWithText("Offer C").performClick()
        waitForText("About Offer C")
        compose.onNodeWithContentDescription("close").performClick()
        waitForText("Offer C hidden")
        compose.onNode(hasClickAction() and hasAnyChild(hasContentDescription("")), useUnmergedTree = true).performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("Offer C hidden").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aSliderWhoseOffersAddressDoesNotParseShowsItsErrorAndTheScreenGoesOn() {
        val events = mutableListOf<ELKEvents>()
        CoroutineScope(Dispatchers.IO).launch { SidGraph.elkEvents.flow.collect { events += it } }
        root("""{"type":"SliderSection","load":"slider-1","property":{"offersUrl":"not a url"}}""", """{"type":"PhoneBlock","data":{"value":"Support 900"}}""")
        SidGraph.setElkUserId("user-1")
        showContainer()
        waitForText("Support 900")
        compose.waitUntil(5000) { SidGraph.uiStorage.errorFlags.value["slider-1"] == true }
        assertEquals("SliderSection", events.filterIsInstance<ELKEvents.WidgetErrorELK>().single().type)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPopupRootOpensInABottomSheetWithItsLoaderErrorAndReadableWidgetsThatOpenTheirLinks() {
        root("""{"type":"PhoneBlock","data":{"value":"Call us","click":{"appLink":"tel:+79000000000"}}}""",
            """{"type":"ItemDataButton","data":{"title":"Pay","click":{"appLink":"https://example.org/pay"}}}""")
        sid.answers["/elk/root"] = MockResponse().setResponseCode(503).setHeadersDelay(1, TimeUnit.SECONDS)
        SidGraph.setElkUserId("user-1")
        ElkPopup.show(controller.get(), llIll("promo", RootProperties(null, ""), ELKRootType.POPUP).root)
        val loader = controller.get().getString(R.string.sid_rotate_spinner_default_description)
        compose.waitUntil(3000) { compose.onAllNodesWithContentDescription(loader).fetchSemanticsNodes().isNotEmpty() }
        waitForText("Обновить")
        sid.answers.remove("/elk/root")
        compose.onNodeWithText("Обновить").performClick()
        waitForText("Pay")
        assertTrue(SidGraph.eventSender.events.replayCache.filterIsInstance<ElkElementEvent>().any { it.action == "Show" && it.label == "Popup" })
        // Each widget shows more than the sheet's own colour, and a tap opens its link.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        val shot = Bitmap.createBitmap(sheet.width, sheet.height, Bitmap.Config.ARGB_8888).also { sheet.draw(Canvas(it)) }
        for ((text, link) in listOf("Call us" to "tel:+79000000000", "Pay" to "https://example.org/pay")) {
            val box = compose.onNodeWithText(text).fetchSemanticsNode().boundsInWindow
            val colours = (box.left.toInt() until box.right.toInt()).flatMap { x -> (box.top.toInt() until box.bottom.toInt()).map { y -> shot.getPixel(x, y) } }
            assertTrue(text, colours.toSet().size > 1)
            compose.onNodeWithText(text).performClick()
            assertEquals(link, shadowOf(controller.get()).nextStartedActivity.dataString)
        }
    }

    @Test
    fun sectionsShimmerWhileTheyLoadAndShowNothingAfterAFailure() {
        sid.answers["/elk/list-1"] = MockResponse().setBody("""{"widgets":[{"type":"InfoCardLong","data":{"title":"Subscription"}}]}""")
            .setBodyDelay(1, TimeUnit.SECONDS)
        sid.answers["/elk/row-1"] = MockResponse().setResponseCode(503)
        controller.get().setContent {
            Column {
                Box(Modifier.testTag("list")) { ListSection(ListSectionData(load = "list-1")) }
                Box(Modifier.testTag("row")) { NoScrollSection(ItemData(load = "row-1")) }
            }
        }
        fun height(tag: String) = compose.onNodeWithTag(tag).fetchSemanticsNode().size.height
        compose.waitUntil(3000) { "/elk/list-1" in sid.paths() }
        assertTrue(compose.onAllNodesWithText("Subscription").fetchSemanticsNodes().isEmpty())
        assertTrue(height("list") > 0)
        waitForText("Subscription")
        compose.waitUntil(3000) { SidGraph.uiStorage.errorFlags.value["row-1"] == true }
        assertEquals(0, height("row"))
    }

    @Test
    fun eachUserOfAShownContainerGetsItsOwnWidgetsAgainAndAgain() {
        showContainer()
        for (user in listOf("a", "b", "a", "b")) {
            root("""{"type":"PhoneBlock","data":{"value":"Widgets of $user"}}""")
            val before = sid.requests.size
            SID.Login.setUserID(user)
            waitForText("Widgets of $user")
            assertTrue(compose.onAllNodesWithText("Widgets of " + (if (user == "a") "b" else "a")).fetchSemanticsNodes().isEmpty())
            val users = sid.requests.drop(before).filter { it.path!!.startsWith("/elk/root") }.map { it.getHeader("Authorization") }
            assertEquals(listOf("Bearer $user"), users.distinct())
        }
    }

    @Test
    fun aPhoneBlockWhoseClickIsAnAppLinkOpensItAndSendsItsClick() {
        root("""{"type":"PhoneBlock","data":{"value":"Call us","click":{"appLink":"tel:+79000000000"}}}""")
        SidGraph.setElkUserId("user-1")
        showContainer()
        waitForText("Call us")
        compose.onNodeWithText("Call us").performClick()
        assertEquals("tel:+79000000000", shadowOf(controller.get()).nextStartedActivity.dataString)
        val clicks = SidGraph.eventSender.events.replayCache.filterIsInstance<ElkElementEvent>().filter { it.action == "Click" }
        assertEquals(listOf("PhoneBlock"), clicks.map { it.label })
    }

    @Test
    fun containerStaysEmptyWithoutUserAndRetriesAfterAnError() {
        showContainer()
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText("Bonuses").fetchSemanticsNodes().isEmpty())
        assertTrue(sid.paths().none { it.startsWith("/elk/") })

        // The partner's flag (from an earlier root) asks for the error view on the main screen.
        SidGraph.uiStorage.setElkPartialData(org.koin.generated.DefaultKy.PartnerProperty(isShowErrorOnMain = true))
        sid.answers["/elk/root"] = MockResponse().setResponseCode(500)
        SidGraph.setElkUserId("user-2")
        waitForText("Обновить")
        sid.answers.remove("/elk/root")
        compose.onNodeWithText("Обновить").performClick()
        waitForText("Bonuses")
    }

    @Test
    fun widgetShowsItsLoadThenItsElementOrNothingWhenEmpty() {
        val loading = CardData(load = "card-1")
        sid.answers["/elk/card-1"] = MockResponse().setBody("""{"title":"Loaded card"}""").setBodyDelay(1, TimeUnit.SECONDS)
        sid.answers["/elk/empty"] = MockResponse().setBody("{}")
        sid.answers["/elk/scroll"] = MockResponse().setBody("{}")
        controller.get().setContent {
            Column {
                InfoCard(CardData(title = "Filled"))
                InfoCard(loading)
                InfoCard(CardData(load = "empty"))
                ScrollSection(ELKSectionData(load = "scroll"))
            }
        }
        compose.onNodeWithText("Filled").assertExists()
        val viewModel = ViewModelProvider(controller.get().viewModelStore, ViewModelFactory(ElkViewModel::class))[loading.hashCode().toString(), ElkViewModel::class.java]
        compose.waitUntil(3000) { viewModel.getVisibilityState().value.visible }
        waitForText("Loaded card")
        assertFalse(viewModel.getVisibilityState().value.visible)
        assertTrue(sid.paths().containsAll(listOf("/elk/card-1", "/elk/empty")))
        // A scroll section that loads no widgets asks once and settles empty.
        compose.waitForIdle()
        assertEquals(1, sid.paths().count { it == "/elk/scroll" })
        assertEquals(listOf("Filled", "Loaded card"), ElkExample.texts(controller.get().window.decorView))
    }

    @Test
    fun errorSheetAndBottomSheetScreensRenderWithTheirData() {
        var retried = 0
        val preferences = SIDPreferences(texts = SIDPreferences.Texts("Nothing here", "First line\nSecond line"))
        controller.get().setContent { ErrorScreen(SIDErrorTypes.TYPE_2, preferences, onClick = { retried++ }) }
        compose.onNodeWithText("Nothing here").assertExists()
        compose.onNodeWithText("First line…").performClick()
        compose.onNodeWithText("First line\nSecond line").assertExists()
        compose.onNodeWithText("Обновить").performClick()
        assertEquals(1, retried)

        var chosen = ""
        controller.get().setContent { App2AppBottomSheetDialog("Sign in", "Demo asks", "Open the app", { chosen = "app" }, "Another way", { chosen = "web" }, {}) }
        compose.onNodeWithText("Demo asks").assertExists()
        compose.onNodeWithText("Another way").performClick()
        assertEquals("web", chosen)

        controller.get().setContent { WebViewAuthErrorScreen(Color.Green, {}, { chosen = "refresh" }) }
        compose.onNodeWithText("Повторить").performClick()
        assertEquals("refresh", chosen)

        controller.get().setContent { ELKBottomSheet(ELKRoot(load = "sheet", widgets = listOf(PhoneBlockData(value = "Call us"))), controller.get()) }
        compose.onNodeWithText("Call us").assertExists()
    }

    @Test
    fun browserBackGoesThroughThePageHistoryThenToTheCaller() {
        var backs = 0
        controller.get().setContent { WebViewWithHeader("https://example.org/a", onBack = { backs++ }) }
        compose.waitForIdle()
        val web = findWebView(controller.get().window.decorView)
        assertNotNull(web)
        val shadow = shadowOf(web)
        assertEquals("https://example.org/a", shadow.lastLoadedUrl)
        shadow.setCanGoBack(true)
        controller.get().onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadow.goBackInvocations)
        assertEquals(0, backs)
        shadow.setCanGoBack(false)
        controller.get().onBackPressedDispatcher.onBackPressed()
        assertEquals(1, backs)
    }

    @Test
    fun imageLoaderServesMemoryThenDiskThenNetwork() {
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        sid.answers["/img.png"] = MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png.toByteArray()))
        val url = sid.url("/img.png")
        assertNotNull(load(url))
        assertNotNull(load(url))
        getImageLoader().memoryCache?.clear()
        assertNotNull(load(url))
        assertEquals(1, sid.paths().count { it == "/img.png" })
    }

    /** Loads off the main thread while the main looper runs, as the loader posts to it. */
    private fun load(url: String): Bitmap? {
        val result = CoroutineScope(Dispatchers.IO).async { loadBitmap(url) }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return runBlocking { result.await() }
    }

    private fun findWebView(view: android.view.View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
