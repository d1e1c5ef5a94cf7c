package plugin.sdk.sber_id

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry
import sid.sdk.auth.pkce.PkceUtils
import sid.sdk.global.models.StandName
import sid.sdk.init.SID

/**
 * At most one signIn is pending at a time. It is resolved by onNewIntent, by a launch failure, or
 * by a later call that supersedes it.
 */
class SberIdPlugin : FlutterPlugin, MethodCallHandler, ActivityAware, PluginRegistry.NewIntentListener {

    private lateinit var channel: MethodChannel
    private var activity: Activity? = null

    // Pending signIn() call that's waiting for SberID OAuth callback via onNewIntent.
    private var pendingResult: Result? = null

    // Redirect URI passed into the current signIn() call. onNewIntent only
    // resolves the pending call for intents whose data starts with it.
    private var expectedRedirectUri: String? = null

    // Time (ms) at which the pending auth was started. Used to ignore a second
    // signIn() call that arrives shortly after the first one.
    private var authStartedAt: Long = 0L

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "plugin.sdk.sber_id")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        // The listener is registered again on every attach, so callbacks reach this plugin after a
        // configuration change.
        binding.addOnNewIntentListener(this)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
        binding.addOnNewIntentListener(this)
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    /**
     * activity is left set here; onReattachedToActivityForConfigChanges replaces it with the new
     * one.
     */
    override fun onDetachedFromActivityForConfigChanges() {}

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "initialize" -> handleInitialize(call, result)
            "signIn" -> handleSignIn(call, result)
            else -> result.notImplemented()
        }
    }

    // ----- initialize -----

    private fun handleInitialize(call: MethodCall, result: Result) {
        val clientId = call.argument<String>("clientId")
        // An empty clientId is rejected the same way as a missing one.
        if (clientId.isNullOrEmpty()) {
            result.error("bad_args", "clientId missing", null)
            return
        }
        val partnerName = call.argument<String>("partnerName") ?: "Starter"
        val standRaw = call.argument<String>("stand")
        val standName = standName(standRaw)

        val app = activity?.application ?: run {
            result.error("no_activity", "Application unavailable", null)
            return
        }
        SID.Initializer.initialize(app)
        SID.Settings.setMainSettings(clientId, "", partnerName, "", standName)
        result.success(null)
    }

    // Unknown or missing stand names fall back to PROM.
    private fun standName(raw: String?): StandName {
        // Matching ignores case, so "CLOUD_PSI" and "cloud_psi" both select CLOUD_PSI.
        return when (raw?.lowercase()) {
            "esa_ift" -> StandName.ESA_IFT
            "esa_psi" -> StandName.ESA_PSI
            "cloud_ift" -> StandName.CLOUD_IFT
            "cloud_psi" -> StandName.CLOUD_PSI
            "local" -> StandName.LOCAL
            else -> StandName.PROM
        }
    }

    // ----- signIn -----

    private fun handleSignIn(call: MethodCall, result: Result) {
        val act = activity ?: run {
            result.error("no_activity", "Activity unavailable", null)
            return
        }
        val redirectUri = call.argument<String>("redirectUri") ?: run {
            result.error("bad_args", "redirectUri missing", null); return
        }
        val scope = call.argument<String>("scope") ?: run {
            result.error("bad_args", "scope missing", null); return
        }
        val state = call.argument<String>("state") ?: run {
            result.error("bad_args", "state missing", null); return
        }
        val nonce = call.argument<String>("nonce") ?: run {
            result.error("bad_args", "nonce missing", null); return
        }
        val codeChallenge = call.argument<String>("codeChallenge") ?: run {
            result.error("bad_args", "codeChallenge missing", null); return
        }

        // Supersede behavior: if a previous signIn is still waiting and was started
        // less than RAPID_RETRY_IGNORE_MS ago, the new call is answered with 'cancelled'. Otherwise the
        // old pending result is resolved with 'cancelled' and this one takes over.
        val now = System.currentTimeMillis()
        // Example: the first call starts at 10000 ms. A second call at 11000 ms (1000 < 1500)
        // returns here. A call at 12000 ms takes over.
        if (pendingResult != null && now - authStartedAt < RAPID_RETRY_IGNORE_MS) {
            result.success(
                mapOf(
                    "isSuccess" to false,
                    "errorCode" to "cancelled",
                    "errorMessage" to "Another sign-in is already in progress",
                ),
            )
            return
        }
        val superseded = pendingResult
        // The old call is answered through success with isSuccess false, not through error, so
        // callers get the same map shape as for other failures.
        superseded?.success(
            mapOf(
                "isSuccess" to false,
                "errorCode" to "cancelled",
                "errorMessage" to "Superseded by retry",
            ),
        )
        // Pending state is stored before launching, so the callback and the launch-failure path
        // below can both find it.
        pendingResult = result
        expectedRedirectUri = redirectUri
        authStartedAt = System.currentTimeMillis()

        val codeChallengeMethod = PkceUtils.getCodeChallengeMethod()
        val loginUri: Uri = SID.Login.createLoginUri(
            scope,
            state,
            nonce,
            redirectUri,
            redirectUri,
            codeChallenge,
            codeChallengeMethod,
            "",
            "",
        )

        // Try the Sber ID app first (needs a FragmentActivity), then fall back to Custom Tabs.
        val fragmentActivity = act as? FragmentActivity
        val launched = fragmentActivity != null && SID.Login.loginWithID(fragmentActivity, loginUri) == true
        if (!launched && !SID.Login.loginWithIDToCustomTab(act, loginUri)) {
            // resolvePending also clears the pending state set above, so a new signIn can start at
            // once.
            resolvePending(
                mapOf(
                    "isSuccess" to false,
                    "errorCode" to "sdk_error",
                    "errorMessage" to "Failed to launch Sber ID auth (no SBOL and Custom Tabs failed)",
                ),
            )
        }
    }

    // ----- onNewIntent (SberID callback) -----

    override fun onNewIntent(intent: Intent): Boolean {
        // Returning false lets other listeners handle intents when no sign-in is waiting.
        if (pendingResult == null) return false
        val data = intent.data ?: return false

        // Only consume the intent if it matches the redirect_uri we asked
        // SberID to call back to; otherwise let other handlers pick it up.
        val expected = expectedRedirectUri
        // If expected is null, any intent carrying data is accepted.
        if (expected != null && !data.toString().startsWith(expected)) {
            return false
        }

        val parsed = SID.Login.getIDAuthResult(intent)
        if (parsed.isSuccess == true) {
            val authCode = parsed.authCode
            val respState = parsed.state
            // A success without an auth code or state is reported as sdk_error rather than as a
            // success.
            if (authCode.isNullOrEmpty() || respState.isNullOrEmpty()) {
                resolvePending(
                    mapOf(
                        "isSuccess" to false,
                        "errorCode" to "sdk_error",
                        "errorMessage" to "Missing authCode or state in successful response",
                    ),
                )
            } else {
                resolvePending(
                    mapOf(
                        "isSuccess" to true,
                        "authCode" to authCode,
                        "state" to respState,
                    ),
                )
            }
        } else {
            // Map to 'cancelled' only if errorCode or description indicates it;
            // otherwise report errorCode, or 'sdk_error' when it is absent.
            val rawCode = parsed.errorCode
            val description = parsed.errorDescription
            // Example: errorCode "USER_CANCELLED", or a description containing "отмен", maps to
            // cancelled.
            val cancelled = (rawCode?.contains("cancel", ignoreCase = true) ?: false) ||
                (description?.contains(Regex("cancel|отмен", RegexOption.IGNORE_CASE)) ?: false)
            resolvePending(
                mapOf(
                    "isSuccess" to false,
                    "errorCode" to if (cancelled) "cancelled" else (rawCode ?: "sdk_error"),
                    "errorMessage" to description,
                ),
            )
        }
        // The intent is consumed whether the result is a success or a failure.
        return true
    }

    private fun resolvePending(payload: Map<String, Any?>) {
        // Does nothing when no call is pending. State is cleared before replying, so the same
        // Result is never answered twice.
        val pending = pendingResult ?: return
        pendingResult = null
        expectedRedirectUri = null
        authStartedAt = 0L
        pending.success(payload)
    }

    private companion object {
        // A signIn() call arriving within this many ms of a pending one is ignored.
        const val RAPID_RETRY_IGNORE_MS = 1500L
    }
}
