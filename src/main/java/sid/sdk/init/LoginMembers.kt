package sid.sdk.init

import android.content.Context
import android.net.Uri
import org.koin.generated.DefaultKy.AuthAnalytic
import org.koin.generated.DefaultKy.SidGraph
import org.koin.generated.DefaultKy.SidLoginHandler
import org.koin.generated.DefaultKy.SidLoginManager
import sid.sdk.auth.model.SIDResultModel

/*
 * The members the init bodies call on the login manager and handler under their obfuscated
 * names: parse the result, start the phone login, build the SID URI, the analytics, state, nonce.
 */

internal fun SidLoginManager.if__2(uri: Uri): SIDResultModel = parseResult(uri)

internal fun SidLoginManager.if__3(context: Context, uri: Uri) = startTelephoneLogin(context, uri)

internal fun SidLoginManager.do__2(uri: Uri): Uri = buildSidUri(uri)

internal fun SidLoginManager.do__3(): AuthAnalytic = analytic()

internal var SidLoginManager.if__2: String?
    get() = state
    set(value) {
        state = value
    }

internal var SidLoginManager.for__2: String?
    get() = nonce
    set(value) {
        nonce = value
    }

internal fun SidLoginHandler.if__2(context: Context, uri: Uri) = startPhoneLogin(context, uri)

internal val SidLoginHandler.do__2: Any get() = SidGraph.authStorage

internal val SidLoginHandler.for__2: Any get() = SidGraph.uriParser

internal val SidLoginHandler.try__2: AuthAnalytic get() = AuthAnalytic()
