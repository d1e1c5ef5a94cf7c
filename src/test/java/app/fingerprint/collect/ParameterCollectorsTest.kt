package app.fingerprint.collect

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.location.Location
import android.location.LocationManager
import android.media.AudioManager
import android.telephony.CellInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import zone.bi.mobile.fingerprint.api.GpsCachingPeriod
import zone.bi.mobile.fingerprint.api.ParameterType
import zone.bi.mobile.fingerprint.api.serialize.model.SerializableHashMap
import zone.bi.mobile.fingerprint.api.settings.FingerprintSettings

/** Each collector of the fingerprint SDK on a device set up through Robolectric's shadows. */
@RunWith(RobolectricTestRunner::class)
class ParameterCollectorsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val settings = FingerprintSettings<SerializableHashMap>(emptySet(), GpsCachingPeriod.ONE_MINUTE, "s", emptyList(), emptyList())

    private fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    private inline fun <reified E : MetricException> assertFails(block: () -> Unit) {
        try {
            block()
            fail("expected " + E::class.java.simpleName)
        } catch (e: MetricException) {
            assertTrue(e.toString(), e is E)
        }
    }

    @Test
    fun theApkHashIsComputedInTheBackgroundThenReadFromTheStore() {
        val apk = File.createTempFile("app", ".apk").apply { writeText("content") }
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.sourceDir = apk.path
        val store = MemoryParameterStore()
        val parameter = ApkMd5Parameter(app, store, settings)
        assertFails<ValueNotReadyException> { parameter.collectParameters() }
        val deadline = System.currentTimeMillis() + 5000
        while (store.get<String>(ParameterType.ApplicationMD5) == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
        val md5 = MessageDigest.getInstance("MD5").digest("content".toByteArray()).joinToString("") { "%02x".format(it) }
        apk.writeText("changed")
        assertEquals(md5, parameter.collectParameters())
    }

    @Test
    fun appInfoDebuggerAndAppSetId() {
        assertTrue(AppInfoParameter(app, settings).collectParameters().matches(Regex("Starter \\S+ \\S+")))

        assertEquals(0, DebuggerParameter(app).collectParameters())
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        assertEquals(1, DebuggerParameter(app).collectParameters())

        // No Play services on this device: the App Set ID is unavailable.
        val appSetId = AppSetIdScopeParameter(ParameterType.AppSetIdScopeApp, app, MemoryParameterStore())
        assertFails<ParameterUnavailableException> { appSetId.collectParameters() }
        // Ready is told only once the ID lookup has ended (here it never does), not when it is asked for.
        val ready = mutableListOf<ParameterType>()
        appSetId.createTask { ready += it }.run()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(emptyList<ParameterType>(), ready)
    }

    private fun locationParameter(lm: LocationManager) = LocationParameter(
        setOf(ParameterType.Latitude, ParameterType.Longitude, ParameterType.GeoProvider, ParameterType.Status),
        app, MemoryParameterStore(), GpsCachingPeriod.ONE_MINUTE, lm,
        LongitudeParameter(lm), LatitudeParameter(lm), GeoProviderParameter(lm), AltitudeParameter(lm),
        HorizontalAccuracyParameter(lm), AltitudeAccuracyParameter(lm), HeadingParameter(lm), SpeedParameter(lm),
        StatusParameter(lm), TimestampParameter(lm)
    )

    @Test
    fun locationWithAndWithoutAFix() {
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var info = locationParameter(lm).collectParameters().single()
        assertEquals("2", info["Status"])
        assertEquals("-1", info["Latitude"]) // required
        assertNull(info["GeoProvider"]) // optional: left out

        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.75; longitude = 37.62; accuracy = 5f; time = System.currentTimeMillis()
        })
        info = locationParameter(lm).collectParameters().single()
        assertEquals("1", info["Status"])
        assertEquals(55.75, info["Latitude"])
        assertEquals(37.62, info["Longitude"])
        assertEquals("gps", info["GeoProvider"])
    }

    @Test
    fun callStateAndDirection() {
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val state = PhoneCallStateProvider(app)
        val direction = PhoneCallDirectionProvider(app)
        assertEquals(0, state.collectParameters())
        audio.mode = AudioManager.MODE_IN_CALL
        assertEquals(2, state.collectParameters())
        assertEquals(1, direction.collectParameters()) // no READ_PHONE_STATE: direction unknown

        grant(Manifest.permission.READ_PHONE_STATE)
        direction.startListening()
        fun phoneState(s: String) = app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, s))
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(2, direction.collectParameters()) // an outgoing call went off-hook without ringing
        direction.stopListening()
        audio.mode = AudioManager.MODE_NORMAL
        state.startListening()
        phoneState(TelephonyManager.EXTRA_STATE_RINGING)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, state.collectParameters()) // ringing, not yet in a call
        state.stopListening()
    }

    @Test
    fun phoneNumbersAndIds() {
        val numbers = PhoneNumbersParameter(app)
        assertFails<PermissionException> { numbers.collectParameters() }
        val ids = TelephonyIdentifierProvider(setOf(ParameterType.IMEI, ParameterType.IMSI, ParameterType.SIM), app)
        assertEquals(mapOf("IMEI" to "-1", "IMSI" to "-1", "SIM" to "-1"), ids.collectParameters())

        grant(Manifest.permission.READ_PHONE_STATE)
        val tm = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(tm).setImei("356938035643809")
        shadowOf(tm).setSubscriberId("250991234567890")
        shadowOf(app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setNumber("+79990000001").setIccId("8970100000000000001").buildSubscriptionInfo(),
            SubscriptionInfoBuilder.newBuilder().setId(2).setNumber("+79990000002").buildSubscriptionInfo()
        )
        assertEquals(mapOf("1" to "+79990000001", "2" to "+79990000002"), numbers.collectParameters())
        assertEquals(mapOf("IMEI" to "356938035643809", "IMSI" to "250991234567890", "SIM" to "8970100000000000001"), ids.collectParameters())
    }

    @Test
    fun screenshotsAreCountedOnceStartedWithThePermission() {
        listOf("started" to false, "screenCaptureCallback" to null).forEach { (name, value) ->
            ScreenshotDetector::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        }
        val detector = ScreenshotDetector()
        try {
            ScreenshotDetector.start(app)
            fail()
        } catch (e: PermissionException) {
            assertEquals(Manifest.permission.DETECT_SCREEN_CAPTURE, e.message)
        }
        assertFails<NotStartedException> { detector.collectParameters() }

        grant(Manifest.permission.DETECT_SCREEN_CAPTURE)
        ScreenshotDetector.start(app)
        Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(0, detector.collectParameters())
        val callback = ScreenshotDetector::class.java.getDeclaredField("screenCaptureCallback").apply { isAccessible = true }
            .get(null) as Activity.ScreenCaptureCallback
        callback.onScreenCaptured()
        assertEquals(1, detector.collectParameters())
    }

    @Test
    fun theCellScanKeepsReliableCells() {
        fun lte(mcc: String, ci: Int): CellInfo = CellInfoLteBuilder.newBuilder().setRegistered(true)
            .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc(mcc).setMnc("01").setCi(ci).setTac(7).build()).build()
        val tm = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(tm).setAllCellInfo(listOf(lte("250", 12345), lte("25", 999), lte("250", 0)))
        val clock = object : TimeSource {
            override fun getRelativeTimestamp() = 0L
            override fun getTimestamp() = 1_000L
        }
        val cells = TelephonyCellCollector(app, -1, clock, CellInfoValidator()).collectCells()
        val cell = cells.single()
        assertEquals("LTE", cell.type)
        assertEquals(12345L, cell.cellId)
        assertEquals(7, cell.lac)
        assertEquals(ConnectionStatus.Primary, cell.status)
    }
}
