package zone.bi.mobile.sdk

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zone.bi.mobile.fingerprint.api.GpsCachingPeriod
import zone.bi.mobile.fingerprint.api.ParameterType
import zone.bi.mobile.fingerprint.api.externalsource.CallerIdStatsExternalParameter
import zone.bi.mobile.fingerprint.api.patch.HardwareIdAsOsIdPatch
import zone.bi.mobile.fingerprint.api.settings.FingerprintSettings

/** The fingerprint SDK as a host reaches it: BMS SDK init → ApiProvider → factory → report. */
@RunWith(RobolectricTestRunner::class)
class FingerprintSdkTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun initialisedSdk(): BmsSdk {
        var initialised = 0
        val sdk = BmsSdkBuilder(app, object : BmsSdkSettings {}, object : BmsSdkDependencies {})
            .setSdkInitListener(object : BmsSdkInitListener {
                override fun onSdkInitialized() { initialised++ }
                override fun onInitializationFailed(reason: String) = throw AssertionError(reason)
            })
            .create()
        assertEquals(1, initialised)
        return sdk
    }

    private fun hmac(text: String, secret: String) = Mac.getInstance("HmacSHA256").run {
        init(SecretKeySpec(secret.toByteArray(), "HmacSHA256"))
        doFinal(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    @Test
    fun theSdkInitialisesAndItsApiProviderBuildsSignedReports() {
        val apk = File.createTempFile("app", ".apk").apply { writeText("apk bytes") }
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.sourceDir = apk.path
        val caller = object : CallerIdStatsExternalParameter() {
            override fun getLastCallInfo() = LastCallInfo(1700000000000L, "spam", "+70000000000", null, null, null, null)
        }
        val settings = FingerprintSettings(
            setOf(
                ParameterType.ApplicationMD5, ParameterType.AgentAppInfo, ParameterType.Debugger,
                ParameterType.PhoneNumbers, ParameterType.GeoLocationInfo, ParameterType.Latitude, ParameterType.Status
            ),
            GpsCachingPeriod.FIVE_MINUTES, "secret", listOf(caller), listOf(HardwareIdAsOsIdPatch())
        )
        val sdk = initialisedSdk().apiProvider.fingerprintApi.fingerprintSdkFactory.create(settings)

        // Before the background part ran, the required APK hash is reported with its error value.
        var report = JsonParser.parseString(sdk.fingerprint).asJsonObject
        assertEquals("-1", report["ApplicationMD5"].asString)
        assertFalse(sdk.reportLog.isReportValid)
        assertFalse(report.has("PhoneNumbers")) // optional, and READ_PHONE_STATE is not granted

        val ready = CountDownLatch(1)
        sdk.lazyInitialize { if (it == ParameterType.ApplicationMD5) ready.countDown() }
        assertTrue(ready.await(5, TimeUnit.SECONDS))
        val text = sdk.fingerprint
        report = JsonParser.parseString(text).asJsonObject
        assertEquals(listOf("AgentAppInfo", "ApplicationMD5", "CallerIdStats", "Debugger", "GeoLocationInfo", "LocationHash"),
            report.keySet().toList())
        val md5 = MessageDigest.getInstance("MD5").digest("apk bytes".toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(md5, report["ApplicationMD5"].asString)
        assertTrue(report["AgentAppInfo"].asString.startsWith("Starter "))
        assertEquals("spam", report["CallerIdStats"].asJsonObject["LastCallVerdict"].asString)
        val location = report["GeoLocationInfo"].asJsonArray[0].asJsonObject
        assertEquals("2", location["Status"].asString) // no fix: "0" is reported as "2"
        assertEquals("-1", location["Latitude"].asString)
        assertTrue(sdk.reportLog.isReportValid)
        // The hash signs the report without itself, all spaces removed.
        val signed = (text.substringBefore(",\"LocationHash\"") + "}").replace(" ", "")
        assertEquals(hmac(signed, "secret"), report["LocationHash"].asString)
        sdk.release()
    }
}
