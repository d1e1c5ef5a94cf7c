package ru.dalraria.example

import android.app.Activity
import android.content.Intent
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

/**
 * Plays the Flutter engine and its Dart caller: attaches the plugins to the engine and to the
 * activity, carries each method call to the handler registered under its channel and hands new
 * intents to the registered listeners.
 */
class FlutterHost(private val activity: Activity, private val plugins: List<FlutterPlugin>) :
    BinaryMessenger, ActivityPluginBinding {

    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()
    private val intentListeners = ArrayList<PluginRegistry.NewIntentListener>()

    /** What a call answered: a value, an error, not implemented, or nothing yet. */
    sealed class Answer {
        data class Value(val value: Any?) : Answer()
        data class Error(val code: String, val message: String?) : Answer()
        object NotImplemented : Answer()
        object Pending : Answer()
    }

    fun attach() {
        val binding = FlutterPlugin.FlutterPluginBinding(activity.applicationContext, this)
        plugins.forEach { it.onAttachedToEngine(binding) }
        plugins.filterIsInstance<ActivityAware>().forEach { it.onAttachedToActivity(this) }
    }

    fun detach() {
        plugins.filterIsInstance<ActivityAware>().forEach { it.onDetachedFromActivity() }
        val binding = FlutterPlugin.FlutterPluginBinding(activity.applicationContext, this)
        plugins.forEach { it.onDetachedFromEngine(binding) }
    }

    /** Sends a call as the Dart side does; the answer may come later, through [onAnswer]. */
    fun invoke(
        channel: String,
        method: String,
        arguments: Any?,
        onAnswer: (Answer) -> Unit = {}
    ): () -> Answer {
        var answer: Answer = Answer.Pending
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) = done(Answer.Value(result))
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                done(Answer.Error(errorCode, errorMessage))

            override fun notImplemented() = done(Answer.NotImplemented)
            private fun done(a: Answer) {
                answer = a
                onAnswer(a)
            }
        }
        val handler = handlers[channel]
        if (handler == null) result.notImplemented() else handler.onMethodCall(MethodCall(method, arguments), result)
        return { answer }
    }

    /** True when a listener took the intent. */
    fun newIntent(intent: Intent): Boolean = intentListeners.toList().map { it.onNewIntent(intent) }.contains(true)

    override fun setMessageHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    override fun getActivity(): Activity = activity

    override fun addOnNewIntentListener(listener: PluginRegistry.NewIntentListener) {
        intentListeners.add(listener)
    }
}
