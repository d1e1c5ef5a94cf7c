/*
 * Bridges a Flutter method channel to an Android notifier that shows order live-activity
 * notifications. On engine attach it creates one OrderLiveActivityNotifier from the application
 * context and registers a handler that routes each method name to a notifier call, turning
 * argument maps into LiveActivityPayload through parsePayload. Exceptions thrown inside a call go
 * back to Dart as an LA_ERROR error. Detaching removes the handler and drops both references, so
 * the channel answers only between attach and detach.
 */
package ru.dalraria.core

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import ru.dalraria.core.live_activity.LiveActivityPayload
import ru.dalraria.core.live_activity.OrderLiveActivityNotifier

/**
 * Имя канала: `starter_core/live_activity`.
 */
class OrderLiveActivityPlugin : FlutterPlugin {

    private var channel: MethodChannel? = null
    private var notifier: OrderLiveActivityNotifier? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The handler below captures this local n, not the notifier field, so it keeps its
        // notifier even after the field is cleared.
        val n = OrderLiveActivityNotifier(binding.applicationContext)
        notifier = n
        channel = MethodChannel(binding.binaryMessenger, CHANNEL).also { ch ->
            ch.setMethodCallHandler { call, result ->
                try {
                    // "start" and "update" run the same code: both parse the full payload and call
                    // show, returning its result to Dart as a string.
                    when (call.method) {
                        "isPlatformSupported" -> result.success(true)
                        "start" -> {
                            val p = parsePayload(call.arguments as Map<*, *>)
                            result.success(n.show(p).toString())
                        }
                        "update" -> {
                            val p = parsePayload(call.arguments as Map<*, *>)
                            result.success(n.show(p).toString())
                        }
                        "endImmediate" -> {
                            // Reading it as Number accepts whichever integer type the codec
                            // delivers; a missing key gives null and an ARG error.
                            val code = (call.argument<Number>("orderCode"))?.toInt()
                            if (code == null) {
                                result.error("ARG", "orderCode required", null)
                                return@setMethodCallHandler
                            }
                            n.endImmediate(code)
                            result.success(null)
                        }
                        "endWithDismissal" -> {
                            val p = parsePayload(call.arguments as Map<*, *>)
                            // Uses the orderCode taken from the parsed payload and keeps the
                            // notification visible for VISIBILITY_MS.
                            n.endWithDismissal(p.orderCode, p, VISIBILITY_MS)
                            result.success(null)
                        }
                        else -> result.notImplemented()
                    }
                } catch (e: Exception) {
                    // A cast failure here, such as non-map arguments or a missing numeric field,
                    // reaches Dart as this error with the exception message.
                    result.error("LA_ERROR", e.message, null)
                }
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Removing the handler stops Dart calls from reaching the notifier after detach.
        channel?.setMethodCallHandler(null)
        channel = null
        notifier = null
    }

    private fun parsePayload(m: Map<*, *>): LiveActivityPayload {
        // A missing or non-string value becomes an empty string.
        fun s(key: String): String = m[key] as? String ?: ""
        // Числовые поля обязательны: отсутствие значения приводит к исключению.
        fun i(key: String): Int = (m[key] as Number).toInt()
        // The image path is read from the key "dishImageFilePath" and stays null when absent, and
        // fulfillment falls back to "delivery".
        return LiveActivityPayload(
            orderCode = i("orderCode"),
            brandName = s("brandName"),
            statusText = s("statusText"),
            statusCode = s("statusCode"),
            stageIndex = i("stageIndex"),
            totalStages = i("totalStages"),
            etaText = s("etaText"),
            etaShort = s("etaShort"),
            dishImagePath = m["dishImageFilePath"] as? String,
            fulfillment = m["fulfillment"] as? String ?: "delivery",
        )
    }

    companion object {
        /**
         * The Dart side must open the channel under this exact name.
         */
        const val CHANNEL = "starter_core/live_activity"
        /** Сколько держать уведомление при завершении с задержкой (10 мин). */
        private const val VISIBILITY_MS = 600_000L
    }
}
