package pay.spay

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dynatrace.android.agent.Dynatrace
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import ru.dalraria.example.PaymentServer
import spay.sdk.R
import spay.sdk.RedirectActivity
import spay.sdk.SPaySdkApp
import spay.sdk.domain.model.response.BindingSessionId
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody.PaymentToolInfo.Tool
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The payment SDK as a host starts it, with its servers on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class PaymentSdkTest {
    private val servers = PaymentServer()
    private val order = MerchantData("Bearer t", "shop-login", "order-1", "1000 ₽")

    @Before
    fun setUp() {
        servers.start()
        SPaySdkApp::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        SPayComponentHolder.component = null
        InitHolder.instance = null
        AnalyticsManager.analyticsEnabled = false
        Dynatrace.EVENTS.clear()
    }

    private val opened = mutableListOf<ActivityController<*>>()

    /** Closes what a test opened, so the process is in the background again for later tests. */
    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        servers.server.shutdown()
    }

    private fun redirect() = Robolectric.buildActivity(RedirectActivity::class.java).also { opened += it }.setup().get()

    /** Starts the SDK; Clickstream is off unless asked for (its own tests cover it). */
    private fun start(vararg disabled: String = arrayOf("CLICKSTREAM_METRICS")): AppComponent {
        servers.disabledFeatures = disabled.toList()
        val sdk = SPaySdkApp.init(ApplicationProvider.getApplicationContext(), servers.url("/config"), "key-1")
        runBlocking { sdk.initJob.join() }
        return SPayComponentHolder.component!!
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done], while the SDK's own IO work runs (5 s at most). */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) idle().also { Thread.sleep(10) }
        Thread.sleep(50)
        idle()
    }

    @Test
    fun startBuildsGraphsLoadsConfigAndStartsAnalyticsOnce() {
        val component = start()
        component.dataContract.merchantData = order
        assertNotNull(component.configHolder.config)
        assertTrue(InitHolder.instance is BmsSdkHolder)
        assertTrue(Dynatrace.EVENTS.any { it.startsWith("startup") })
        assertTrue(Dynatrace.EVENTS.any { it.startsWith("applyUserPrivacyOptions") && "OFF" in it })
        // A second start neither builds a new SDK nor loads the config again.
        val again = SPaySdkApp.init(ApplicationProvider.getApplicationContext(), servers.url("/config"), "key-1")
        runBlocking { again.start(ApplicationProvider.getApplicationContext()).join() }
        assertSame(component, SPayComponentHolder.component)
        assertEquals(1, servers.paths().count { it == "/config" })
        assertNotNull(again.logger)
        component.analyticsManager.trackMetric(AnalyticsEvent(EventName.LC_FAIL_PAY_BINDING, category = EventCategory.LC))
        assertTrue("reportValue LC_FAIL_PAY_BINDING orderId=order-1" in Dynatrace.EVENTS)
    }

    @Test
    fun eventsBeforeStartAreQueuedAndFlushed() {
        servers.answers["/config"] = MockResponse().setResponseCode(503)
        val component = start()
        assertNull(InitHolder.instance)
        component.dataContract.merchantData = order
        component.analyticsManager.trackMetric(AnalyticsEvent(EventName.LC_FAIL_BINDING_CANCEL, category = EventCategory.LC))
        assertFalse(Dynatrace.EVENTS.any { "LC_FAIL_BINDING_CANCEL" in it })
        servers.answers.clear()
        runBlocking { SPaySdkApp.init(ApplicationProvider.getApplicationContext(), "", "").start(ApplicationProvider.getApplicationContext()).join() }
        assertTrue(InitHolder.instance is BmsSdkHolder)
        assertTrue("leaveAction LC_FAIL_BINDING_CANCEL" in Dynatrace.EVENTS)
    }

    @Test
    fun payWithBindingGetsTheSessionAndLogsIt() {
        val component = start()
        component.dataContract.merchantData = order
        runBlocking { PayWithBindingAction(component.bindingPaymentStrategy, BindingSessionParams("p-1", "s-1"), Dispatchers.IO).execute() }
        assertEquals(LoadingScreen(), component.dataContract.paySdkCurrentStage)
        val action = component.dataContract.appEvent.value as SessionReceivedAction
        assertEquals(BindingSessionId("session-1", BindingSessionId.Features.DIRECT_PAY, BindingSessionId.CardRegion.RUSSIA), action.session)
        assertEquals(listOf("/config", "/ip", "/binding"), servers.paths())
        assertEquals("p-1", JSONObject(servers.requests.last().body.readUtf8()).getString("primaryId"))
        assertTrue("enterAction LC_GOOD_BINDING_SESSION" in Dynatrace.EVENTS)
        assertTrue("reportValue LC_BINDING_SESSION_START ActionParams={\"Strategy\":\"PayWithBinding\"}" in Dynatrace.EVENTS)
    }

    @Test
    fun payWithBindingErrorsRetryAndFeatureOff() {
        val component = start()
        component.dataContract.merchantData = order
        val strategy = component.bindingPaymentStrategy
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val connected = manager.activeNetworkInfo
        val network = shadowOf(manager)
        network.setActiveNetworkInfo(null)
        runBlocking { PayWithBindingAction(strategy, BindingSessionParams("p-1", null), Dispatchers.IO).execute() }
        val noInternet = component.dataContract.appEvent.value as NoInternetAction
        network.setActiveNetworkInfo(connected)
        servers.answers["/binding"] = MockResponse().setResponseCode(403).setBody("""{"errorCode":"E403","description":"no"}""")
        runBlocking { noInternet.retry.retry() }
        assertEquals(ErrorAction(ErrorEntity.ApiError("E403"), false), component.dataContract.appEvent.value)
        assertTrue(Dynatrace.EVENTS.any { it.startsWith("reportValue LC_FAIL_BINDING_SESSION ActionParams=") })

        component.features.applyConfig(listOf("PAY_BINDING"))
        val calls = servers.requests.size
        runBlocking { PayWithBindingAction(strategy, BindingSessionParams("p-1", null), Dispatchers.IO).execute() }
        assertEquals(ErrorAction(ErrorEntity.AccessDenied, false), component.dataContract.appEvent.value)
        assertEquals(calls, servers.requests.size)
    }

    @Test
    fun payOnlineSendsTheOrderSessionAndCard() {
        val component = start()
        component.dataContract.merchantData = order
        component.dataContract.setSessionInfo(SessionInfo("trace-1"))
        val viewModel = PaymentViewModel(component.dataContract, component.payOnlineUseCase, PaymentSession("shop-1", "fm-1"))
        runBlocking { PayOnlineCoroutine(viewModel, Tool("pay-1", "2200 **** 0001"), CardParams("card", "crypt"), true).invoke(this) }
        val request = servers.requests.last()
        assertEquals("/pay", request.path)
        assertEquals("Bearer t", request.getHeader("Authorization"))
        val body = JSONObject(request.body.readUtf8())
        assertEquals("trace-1 shop-login shop-1 pay-1 fm-1 order-1 true card crypt", listOf("traceId", "merchantLogin", "shopId",
            "paymentId", "fraudMonInfo", "orderId", "saveCard", "cardData", "cryptogram").joinToString(" ") { body.get(it).toString() })
    }

    @Test
    fun bnplPartsViewModelDerivesStateAndHandlesEvents() {
        val component = start()
        val contract = component.dataContract
        contract.merchantData = order
        val cards = ListOfCardsResponseBody(ListOfCardsResponseBody.PaymentToolInfo(listOf(Tool("pay-1", "0001"), Tool("pay-2", "0002"))))
        contract.selectedCardNumber = "0002"
        contract.update { it.copy(listOfCards = cards) }
        val vm = component.viewModelFactoryProvider.get().create(BnplViewModel::class.java)
        assertFalse(CardBindingState.isBindingRequired)
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        listOf(vm.selectedTool, vm.isPayButtonEnabled, vm.listOfCards).forEach { flow -> scope.launch { flow.collect {} } }
        vm.onEvent(BnplLoadRequested)
        idleUntil { vm.isPayButtonEnabled.value == true }
        assertEquals(true, vm.isPayButtonEnabled.value)
        assertEquals("pay-2", vm.selectedTool.value?.paymentId)

        vm.onEvent(BnplPayClick)
        idle()
        assertEquals(PayWithBnplIntent(false, Tool("pay-2", "0002"), true, null), contract.appEvent.value)
        assertEquals(false, vm.isPayButtonEnabled.value)
        vm.onEvent(BnplCardClick)
        assertEquals(OpenListOfCardsIntent(BnplPartsScreen, null, false), contract.appEvent.value)
        vm.onEvent(BnplDocumentClick(0, "https://doc"))
        assertEquals(OpenDocumentIntent("https://doc"), contract.appEvent.value)
        assertTrue("enterAction TOUCH_CONTRACT_VIEW" in Dynatrace.EVENTS)
        vm.onEvent(BnplAgreementApproveChange(true))
        assertTrue(contract.isBnplAgreementApproved.value)
        scope.cancel()
    }

    @Test
    fun bnplOrderScreenLoadsItsPlanAndSendsEvents() {
        val component = start()
        component.dataContract.merchantData = order
        fun open(answer: MockResponse?): RedirectActivity {
            answer?.let { servers.answers["/bnpl"] = it } ?: servers.answers.clear()
            val calls = servers.paths().count { it == "/bnpl" }
            return redirect().also { idleUntil { servers.paths().count { it == "/bnpl" } > calls } }
        }
        fun rows(activity: RedirectActivity) = activity.findViewById<RecyclerView>(R.id.spay_slob_rv_bnpl_payment_count)!!
            .let { list -> (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() } }
        val unknown = open(MockResponse().setResponseCode(404))
        assertEquals(emptyList<String>(), rows(unknown))
        assertFalse(unknown.findViewById<View>(R.id.spay_lob_mb_apply_payment_in_installments)!!.isEnabled)
        val twoParts = """{"offerText":"Pay in 2 parts","graph":[{"date":"01.01","amount":"500 ₽"},{"date":"15.01","amount":"500 ₽"}]}"""
        val two = open(MockResponse().setBody(twoParts))
        assertEquals(listOf("01.01  500 ₽", "15.01  500 ₽"), rows(two))
        assertEquals("Pay in 2 parts", two.findViewById<TextView>(R.id.spay_slob_actv_header)!!.text.toString())
        val activity = open(null)
        assertEquals(listOf("01.01  250 ₽", "15.01  250 ₽", "29.01  250 ₽", "12.02  250 ₽"), rows(activity))
        assertEquals("Pay in 4 parts", activity.findViewById<TextView>(R.id.spay_slob_actv_header)!!.text.toString())
        assertEquals("1000 ₽", activity.findViewById<TextView>(R.id.spay_slob_actv_total)!!.text.toString())
        assertEquals("Contract, Agreement", activity.findViewById<TextView>(R.id.spay_slob_actv_agreement_conditions)!!.text.toString())
        // A plan with no parts, loaded again on the same screen, leaves no rows of the last one.
        servers.answers["/bnpl"] = MockResponse().setBody("""{"offerText":"No parts","graph":[]}""")
        opened.last().pause().stop().start().resume()
        idleUntil { activity.findViewById<TextView>(R.id.spay_slob_actv_header)!!.text.toString() == "No parts" }
        assertEquals(emptyList<String>(), rows(activity))
        val apply = activity.findViewById<View>(R.id.spay_lob_mb_apply_payment_in_installments)!!
        assertFalse(apply.isEnabled)
        activity.findViewById<AppCompatCheckBox>(R.id.spay_slob_chck_agreement_conditions)!!.performClick()
        idle()
        assertTrue(component.dataContract.isBnplAgreementApproved.value)
        assertTrue(apply.isEnabled)
        apply.performClick()
        assertEquals(BnplOrderApplyClick, component.dataContract.appEvent.value)
        activity.findViewById<View>(R.id.spay_lob_mb_decline_payment_in_installments)!!.performClick()
        assertEquals(BnplOrderDeclineClick, component.dataContract.appEvent.value)
        val fragment = activity.supportFragmentManager.fragments.single() as BnplOrderFragment
        fragment.onThemeChanged()
        assertEquals(OnResumeEvent, fragment.viewModel.lifecycleEvents.value)
    }

    @Test
    fun redirectActivityClosesWithoutTheSdkAndHostsSheets() {
        assertTrue(redirect().isFinishing)
        start()
        val activity = redirect()
        val sheet = TestSheet()
        sheet.show(activity.supportFragmentManager, "sheet")
        idle()
        val behavior = (sheet.dialog as BottomSheetDialog).behavior
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
        assertTrue(behavior.isHideable && behavior.skipCollapsed)
        assertTrue(sheet.viewModel is SdkViewModel)
        (sheet.viewModel.primaryAction as () -> Unit)()
        idle()
        assertFalse(sheet.isAdded)
    }

    internal class TestSheet : BaseBottomSheetFragment<SdkViewModel, EmptyStateBinding>() {
        override fun createViewBinding() = EmptyStateBinding(TextView(requireContext()))
        override fun isDismissible() = true
        override fun setupViews() {}
    }
}
