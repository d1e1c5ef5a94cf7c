package pay.spay

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dynatrace.android.agent.Dynatrace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.SPaySdkConfig
import zone.bi.mobile.sdk.BmsSdkDependencies

/** The rules the payment SDK's flows rest on: features, analytics events, log masking. */
@RunWith(RobolectricTestRunner::class)
class PaymentRulesTest {
    private val contract = SPayDataContractImpl(CoroutineScope(Dispatchers.Unconfined))

    @Before
    fun clear() {
        Dynatrace.EVENTS.clear()
        AnalyticsManager.analyticsEnabled = false
    }

    /** Analytics with only the Dynatrace sink, as the SDK starts it. */
    private fun analytics(): AnalyticsManager {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val features = FeaturesHandler.default().apply { applyConfig(listOf("CLICKSTREAM_METRICS")) }
        val reporter = DynatraceEventReporter(AnalyticsContext(contract))
        val manager = AnalyticsManager(AnalyticsFactory2(features, ClickstreamProvider(), DynatraceProvider(reporter), app), UserIdManagerImpl(DefaultPreferences(app)))
        runBlocking { manager.initialize(SPaySdkConfig.Schema(), SdkKeyHolder("k", OkHttpClient()), emptyKeyStore()) }
        return manager
    }

    @Test
    fun versionFeatureRulesAndUnsupportedKeys() {
        val handler = VersionFeatureHandler()
        assertEquals(true, handler.evaluate(VersionFeatureKey.VERSION_ENABLED))
        handler.update(VersionListEvent(listOf("3.1.0")))
        assertEquals(true, handler.evaluate(VersionFeatureKey.VERSION_ENABLED))
        handler.update(VersionListEvent(listOf("3.2.3")))
        assertEquals(false, handler.evaluate(VersionFeatureKey.VERSION_ENABLED))
        handler.update(VersionValueEvent("v2"))
        assertEquals("v2", handler.evaluate(VersionFeatureKey.VALUE))
        try {
            handler.evaluate(SdkFeatureKey(SdkFeature.BNPL, null))
            fail()
        } catch (e: UnsupportedFeatureException) {
        }
        assertEquals(true, HelperBnplFeatureHandler().evaluate(SdkFeatureKey(SdkFeature.BNPL, FeatureSource.BY_USER)))
        val features = FeaturesHandler.default()
        features.applyConfig(listOf("BNPL", "UNKNOWN"))
        assertFalse(isFeatureEnabled(features, SdkFeature.BNPL, FeatureSource.BY_USER))
        assertTrue(isFeatureEnabled(features, SdkFeature.PAY_BINDING, null))
    }

    @Test
    fun bindingEventsCarryTheirDetailsToDynatrace() {
        contract.merchantData = MerchantData("a", "login-1", "order-9")
        val logger = BindingAnalytics(analytics())
        logger.logFailBindingError("bindingPayment", PaidResult(null), ErrorEntity.ApiError("E1"))
        assertTrue("reportValue LC_FAIL_BINDING_ERROR ActionParams={\"Strategy\":\"bindingPayment\",\"Step\":\"TerminalStatus\",\"Reason\":\"Paid\",\"ErrorCode\":\"\"}" in Dynatrace.EVENTS)
        assertTrue(Dynatrace.EVENTS.any { it.startsWith("reportError LC_FAIL_BINDING_ERROR Error=java.lang.IllegalStateException") })
        logger.logBindingOtpStart("Otp", null)
        assertTrue("reportValue LC_BINDING_OTP_START ActionParams={\"Strategy\":\"bindingPayment\",\"Step\":\"Otp\"}" in Dynatrace.EVENTS)
        assertTrue("reportValue LC_BINDING_OTP_START MerchLogin=login-1" in Dynatrace.EVENTS)
    }

    @Test
    fun eventsWithoutMerchantDataAreNotReported() {
        val event = AnalyticsEvent(EventName.LC_FAIL_BINDING_OTP, category = EventCategory.LC)
        try {
            DynatraceEventReporter(AnalyticsContext(contract)).reportEvent(event)
            fail()
        } catch (e: IllegalStateException) {
            assertEquals(MerchantDataMissingException, e)
        }
        Dynatrace.EVENTS.clear()
        analytics().trackMetric(event)
        assertFalse(Dynatrace.EVENTS.any { it.startsWith("leaveAction") })
    }

    @Test
    fun antiFraudSdkStartsOrReportsItsFailure() {
        val holder = BmsSdkHolder(ApplicationProvider.getApplicationContext(), SdkSettings("http://127.0.0.1/", "k"), object : BmsSdkDependencies {})
        assertTrue(holder.sdk.apiProvider.fingerprintApi != null)
        try {
            holder.onInitializationFailed("no anchors")
            fail()
        } catch (e: SdkInitException) {
            assertEquals("no anchors", e.message)
        }
    }

    @Test
    fun logMaskingHidesSecrets() {
        val masked = LogDataMasker.maskSensitive("authCode=s3cret&clientId=c-1,x=1")
        assertFalse("s3cret" in masked || "c-1" in masked)
        assertEquals("\"authCode\":\"***\"&\"clientId\":\"***\",x=1", masked)
        // the last entry, with no separator after it, is masked too
        assertEquals("x=1&\"client_id\":\"***\"", LogDataMasker.maskSensitive("x=1&client_id=tail"))
    }
}
