package ru.dalraria.example

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.fingerprint.collect.FingerprintProvider
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import plugin.sdk.sber_id.SberIdPlugin
import ru.dalraria.core.OrderLiveActivityPlugin
import sid.sdk.init.SID
import zone.bi.mobile.fingerprint.api.GpsCachingPeriod
import zone.bi.mobile.fingerprint.api.ParameterType
import zone.bi.mobile.fingerprint.api.serialize.JsonTool
import zone.bi.mobile.fingerprint.api.serialize.model.SerializableHashMap
import zone.bi.mobile.fingerprint.api.settings.FingerprintSettings

/**
 * The host app under Robolectric: starts its activity, attaches the plugins and sends the calls
 * given to [main], printing each answer, then the notifications posted, a fingerprint report, the
 * SID login button and widget container, the
 * payment SDK's flows and screen (PNGs in target/example), and the activities started.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExampleRun {
    @Test
    fun run() {
        val sid = SidServer().apply { start() }
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        val activity = controller.get()
        // The host app sets the SID SDK up with its ELK backend and stands (here: 127.0.0.1).
        SID.Initializer.initialize(activity.application)
        sid.pointSdkHere()
        val host = FlutterHost(activity, listOf(OrderLiveActivityPlugin(), SberIdPlugin()))
        activity.engine = host
        host.attach()
        val args = System.getProperty(CALLS).orEmpty().split(SEPARATOR).filter { it.isNotEmpty() }
        val waiting = ArrayList<Pair<String, () -> FlutterHost.Answer>>()
        for ((channel, method, json) in args.chunked(3)) {
            if (channel == HOST && method == NEW_INTENT) {
                // The redirect back to the app, as the system delivers it to the host activity.
                controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(JSONTokener(json).nextValue() as String)))
                println("$channel $method ${JSONTokener(json).nextValue()}")
            } else {
                val answer = host.invoke(channel, method, toArguments(JSONTokener(json).nextValue()))
                // The config load the sign-in set-up starts runs in the background.
                Thread.sleep(SETTLE_MS)
                shadowOf(android.os.Looper.getMainLooper()).idle()
                println("$channel $method -> ${describe(answer())}")
                if (answer() == FlutterHost.Answer.Pending) waiting += "$channel $method" to answer
            }
            waiting.removeAll { (call, answer) ->
                (answer() != FlutterHost.Answer.Pending).also { if (it) println("$call answered later -> ${describe(answer())}") }
            }
        }
        println("SID servers called: ${sid.paths()}")
        val nm = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        for (n in shadowOf(nm).activeNotifications) {
            val extras = n.notification.extras
            println("notification ${n.id} on ${n.notification.channelId}: ${extras.getCharSequence("android.title")}" +
                " | ${extras.getCharSequence("android.text")} | ongoing=${n.isOngoing}" +
                " | progress ${extras.getInt("android.progress")}/${extras.getInt("android.progressMax")}")
        }
        printFingerprint(activity)
        SidButtonExample.run(File(System.getProperty(OUT, "target/example")))
        ElkExample.run(sid, File(System.getProperty(OUT, "target/example")))
        PaymentExample.run(File(System.getProperty(OUT, "target/example")))
        val app = shadowOf(activity.application)
        while (true) {
            val started = app.nextStartedActivity ?: break
            println("activity started: $started")
        }
    }

    /** A fingerprint report of this device, collected as a host app asks for one. */
    private fun printFingerprint(activity: HostActivity) {
        val parameters = ParameterType.values().toSet()
        val settings = FingerprintSettings<SerializableHashMap>(parameters, GpsCachingPeriod.FIVE_MINUTES, JsonTool.SALT, emptyList(), emptyList())
        val sdk = FingerprintProvider(activity).fingerprintSdkFactory.create(settings)
        val ready = CountDownLatch(1)
        sdk.lazyInitialize { if (it == ParameterType.ApplicationMD5) ready.countDown() }
        ready.await(5, TimeUnit.SECONDS)
        println("fingerprint: ${sdk.fingerprint}")
        println("fingerprint log: ${sdk.reportLog}")
        sdk.release()
    }

    companion object {
        const val CALLS = "example.calls"
        const val SEPARATOR = "\u0000"
        const val OUT = "example.out"
        const val HOST = "host"
        const val NEW_INTENT = "newIntent"
        const val SETTLE_MS = 300L

        fun describe(answer: FlutterHost.Answer): String = when (answer) {
            is FlutterHost.Answer.Value -> "success ${answer.value}"
            is FlutterHost.Answer.Error -> "error ${answer.code}: ${answer.message}"
            FlutterHost.Answer.NotImplemented -> "not implemented"
            FlutterHost.Answer.Pending -> "no answer yet"
        }

        /** JSON as the Dart side's codec delivers it: maps, lists, strings, numbers, booleans. */
        fun toArguments(v: Any?): Any? = when (v) {
            is JSONObject -> v.keys().asSequence().associateWith { toArguments(v.get(it)) }
            is JSONArray -> (0 until v.length()).map { toArguments(v.get(it)) }
            JSONObject.NULL -> null
            else -> v
        }
    }
}
