package ru.dalraria.core

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dalraria.example.FlutterHost
import ru.dalraria.example.FlutterHost.Answer
import ru.dalraria.example.HostActivity

@RunWith(RobolectricTestRunner::class)
class OrderLiveActivityPluginTest {
    private lateinit var host: FlutterHost
    private lateinit var nm: NotificationManager

    private val order = mapOf(
        "orderCode" to 42, "brandName" to "Brand", "statusText" to "Cooking", "statusCode" to "cooking",
        "stageIndex" to 1, "totalStages" to 4, "etaText" to "in 20 min", "etaShort" to "20m",
    )

    @Before
    fun attach() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        host = FlutterHost(activity, listOf(OrderLiveActivityPlugin())).also { it.attach() }
        nm = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private fun call(method: String, args: Any? = null) = host.invoke(OrderLiveActivityPlugin.CHANNEL, method, args)()

    private fun posted(id: Int): Notification = shadowOf(nm).activeNotifications.single { it.id == id }.notification

    @Test
    fun hostReachesThePluginAndDetachStopsIt() {
        assertEquals(Answer.Value(true), call("isPlatformSupported"))
        assertEquals(Answer.NotImplemented, call("unknown"))
        host.detach()
        assertEquals(Answer.NotImplemented, call("isPlatformSupported"))
    }

    @Test
    fun startAndUpdatePostTheOrderOnItsChannel() {
        assertEquals(Answer.Value("42"), call("start", order))
        var n = posted(42)
        assertEquals("order_live_updates", n.channelId)
        assertEquals("Cooking", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("in 20 min", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertTrue(n.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals(2, n.extras.getInt(Notification.EXTRA_PROGRESS))
        assertEquals(4, n.extras.getInt(Notification.EXTRA_PROGRESS_MAX))
        assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel("order_live_updates").importance)

        assertEquals(Answer.Value("42"), call("update", order + ("statusText" to "On the way") + ("stageIndex" to 9)))
        n = posted(42)
        assertEquals("On the way", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(4, n.extras.getInt(Notification.EXTRA_PROGRESS))
        assertEquals(1, shadowOf(nm).activeNotifications.size)
    }

    @Test
    fun aCanceledOrderShowsNoProgress() {
        call("start", order + ("statusCode" to "canceled"))
        assertEquals(0, posted(42).extras.getInt(Notification.EXTRA_PROGRESS_MAX))
    }

    @Test
    fun endImmediateCancelsAndEndWithDismissalRepostsWithATimeout() {
        call("start", order)
        assertEquals(Answer.Value(null), call("endWithDismissal", order))
        val n = posted(42)
        assertFalse(n.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals(600_000L, n.timeoutAfter)

        assertEquals(Answer.Value(null), call("endImmediate", mapOf("orderCode" to 42L)))
        assertTrue(shadowOf(nm).activeNotifications.isEmpty())
    }

    @Test
    fun badArgumentsAnswerErrors() {
        assertEquals(Answer.Error("ARG", "orderCode required"), call("endImmediate", mapOf<String, Any>()))
        val missingNumber = call("start", order - "stageIndex")
        assertTrue(missingNumber is Answer.Error && missingNumber.code == "LA_ERROR")
        assertTrue(shadowOf(nm).activeNotifications.isEmpty())
    }
}
