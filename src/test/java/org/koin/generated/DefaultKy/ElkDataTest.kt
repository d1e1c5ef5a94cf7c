package org.koin.generated.DefaultKy

import android.net.Uri
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.dalraria.example.ElkExample
import ru.dalraria.example.HostActivity
import ru.dalraria.example.SidServer
import sid.sdk.elk.utils.events.ELKEvents
import sid.sdk.init.SID

/** The SID SDK's ELK data: parse, merge, loads, the view model's intents, the HTTP helpers. */
@RunWith(RobolectricTestRunner::class)
class ElkDataTest {
    private val sid = SidServer()
    private lateinit var controller: ActivityController<HostActivity>

    @Before
    fun setUp() {
        sid.start()
        controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        SID.Initializer.initialize(controller.get().application)
        sid.pointSdkHere()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        sid.server.shutdown()
    }

    @Test
    fun elkJsonParsesIntoElementsAndDropsUnknownTypes() {
        val json = ElkExample.ROOT.replace("\"sections\":[", "\"sections\":[{\"type\":\"NoSuchWidget\",\"data\":{\"title\":\"x\"}},")
        val root = JsonHolder.format().decodeFromString(RootELKResponse.serializer(), json).toRootElement("main", "", ELKRootType.MAIN_SCREEN)
        assertEquals(listOf("UserInfoMini", "NoScrollSection", "Spacer", "ScrollSection", "ListSection", "PhoneBlock"), root.widgets.map { it.type })
        assertEquals(true, root.partnerProperty?.isShowErrorOnMain)
        val cards = (root.widgets[1] as ItemData).children.map { it as CardData }
        assertEquals(listOf("Bonuses", "Orders"), cards.map { it.title })
        assertEquals("https://example.org/bonus", cards[0].click?.url)
        assertEquals(8, (root.widgets[2] as ElkDividerElement).height)
    }

    @Test
    fun widgetResponseMergesOverItsElement() {
        val old = CardData(title = "Old", value = "1", description = "kept", load = "w")
        val response = JsonHolder.format().decodeFromString(ElkDataResponse.serializer(), """{"title":"New","value":"2"}""")
        val merged = response.mergeElkData(old, "w") as CardData
        assertEquals(listOf("New", "2", "kept", "w"), listOf(merged.title, merged.value, merged.description, merged.load))
        assertNull(response.mergeElkData(ELKRoot(load = "r"), "r"))
    }

    @Test
    fun widgetLoadsStoreTheElementOrAnErrorWithItsEvent() {
        sid.answers["/elk/broken"] = MockResponse().setResponseCode(500).setBody("down")
        val events = CoroutineScope(Dispatchers.IO).async { SidGraph.elkEvents.flow.first { it is ELKEvents.WidgetErrorELK } }
        Thread.sleep(100)
        SidGraph.elkRootController.handleElkData(CardData(load = "ok"), "ok", null)
        SidGraph.elkRootController.handleElkData(CardData(load = "broken"), "broken", null)
        runBlocking {
            val error = withTimeout(5000) { events.await() } as ELKEvents.WidgetErrorELK
            assertEquals(500, error.code)
            val store = SidGraph.uiStorage
            withTimeout(5000) { store.elementsByKey.first { it["ok"] != null } }
            assertEquals("Widget ok", (store.elementsByKey.value["ok"] as CardData).title)
            assertEquals(true, store.errorFlags.value["broken"])
            withTimeout(5000) { store.loadingFlags.first { it["ok"] == false && it["broken"] == false } }
        }
    }

    @Test
    fun clickOpensTheDeeplinkThenTheAppLinkThenTheUrl() {
        val activity = controller.get()
        val viewModel = SidGraph.newElkViewModel()
        fun click(action: CardLinkInfo): Uri? {
            viewModel.onIntent(ClickIntent(CardData(title = "t", click = action), action, activity))
            return shadowOf(activity.application).nextStartedActivity?.data
        }
        assertEquals("bank://open", click(CardLinkInfo(deeplink = "bank://open", url = "https://a.org")).toString())
        assertNull(click(CardLinkInfo(link = CardLinkInfo.LinkData(url = " "), url = "https://a.org")))
        assertEquals("shop://item", click(CardLinkInfo(appLink = "shop://item", url = "https://a.org")).toString())
        assertEquals("https://a.org", click(CardLinkInfo(url = "https://a.org")).toString())
        assertNull(click(CardLinkInfo(url = "not a url")))
    }

    @Test
    fun viewModelLoadsOnceAndReportsShowAndErrorOnce() {
        val viewModel = SidGraph.newElkViewModel()
        val card = CardData(load = "once")
        viewModel.onIntent(LoadIntent(card))
        viewModel.onIntent(LoadIntent(card))
        val offer = CardData2(title = "offer")
        viewModel.onIntent(ShowIntent(offer))
        viewModel.onIntent(ErrorIntent(offer))
        viewModel.onIntent(ErrorIntent(offer))
        runBlocking { withTimeout(5000) { SidGraph.uiStorage.loadingFlags.first { it["once"] == false } } }
        assertEquals(1, sid.paths().count { it == "/elk/once" })
        val events = SidGraph.eventSender.events.replayCache
        assertEquals(1, events.filterIsInstance<ElkElementEvent>().count { it.action == "Show" && it.label == "PersonalOfferTypeMedium" })
        assertEquals(listOf("Error"), events.filterIsInstance<PersonalOfferEvent>().map { it.type })
    }

    @Test
    fun httpHelpersAddHeadersGetAsyncAndDownloadWithProgress() {
        val builder = Request.Builder().url(sid.url("/h"))
        builder.addDefaultHeaders()
        builder.addAuthHeaders("user-1")
        val request = builder.build()
        assertEquals(32, request.header("RqUID")!!.length)
        assertEquals(request.header("LogUid"), request.header("Process-ID"))
        assertEquals("Bearer user-1", request.header("Authorization"))

        sid.answers["/get"] = MockResponse().setBody("hello")
        sid.answers["/missing"] = MockResponse().setResponseCode(404)
        runBlocking {
            assertEquals("hello", HttpGetSuspendLambda(SidGraph.requestOwner, sid.url("/get")))
            assertEquals(404, (HttpGetSuspendLambda(SidGraph.requestOwner, sid.url("/missing")) as NetworkError).code)
        }

        sid.answers["/file"] = MockResponse().setBody("x".repeat(20000))
        val out = File.createTempFile("download", ".bin")
        val statuses = runBlocking { SidGraph.httpClient.download(Request.Builder().url(sid.url("/file")).build(), FileOutputStream(out)).toList() }
        val progress = statuses.filterIsInstance<DownloadProgressEvent>().map { it.progress }
        assertEquals(1f, progress.last())
        assertTrue(progress.size > 1 && progress.zipWithNext().all { (a, b) -> a <= b })
        assertEquals(200, (statuses.last() as DownloadCompleteEvent).code)
        assertEquals(20000L, out.length())
        val failed = runBlocking { SidGraph.httpClient.download(Request.Builder().url(sid.url("/missing")).build(), null).toList() }
        assertEquals(404, (failed.single() as ApiException).code)
    }
}
