/*
 * Starts a partner SSO re-login by passing a processed form of the given Uri to
 * SID.AppToken.goToPartnerSSOReLogin. It also records the Uri's state and nonce query values on
 * the active auth component. On the new path both values are required and are stored before
 * navigation. On the legacy path they are read after navigation and may be stored as null.
 */
package sid.sdk.init

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import org.koin.generated.DefaultKy.IIII1IIIlI1IIIII
import org.koin.generated.DefaultKy.lIIIIIIIIIlI
import org.koin.generated.DefaultKy.lll11llll
import sid.sdk.global.models.LinkInformation

internal class LoginReLoginAuthElkLite(
    private val activity: FragmentActivity,
    private val uri: Uri
) : () -> Unit {

    override fun invoke() {
        if (SID.Login.isNewAuth) {
            with(SID.Login.authInitializer.do__2.catch__2.do__2 as IIII1IIIlI1IIIII) {
                // A missing state or nonce throws IllegalStateException before anything is stored
                // or navigation starts; the message points the caller to
                // SID.Login.createLoginUri().
                val state = uri.getQueryParameter("state")
                    ?: throw IllegalStateException(
                        "state \u043d\u0435 \u0437\u0430\u0434\u0430\u043d, \u0444\u043e\u0440\u043c\u0438\u0440\u0443\u0439\u0442\u0435 URI \u0447\u0435\u0440\u0435\u0437 \u043c\u0435\u0442\u043e\u0434 SID.Login.createLoginUri()"
                    )
                val nonce = uri.getQueryParameter("nonce")
                    ?: throw IllegalStateException(
                        "nonce \u043d\u0435 \u0437\u0430\u0434\u0430\u043d, \u0444\u043e\u0440\u043c\u0438\u0440\u0443\u0439\u0442\u0435 URI \u0447\u0435\u0440\u0435\u0437 \u043c\u0435\u0442\u043e\u0434 SID.Login.createLoginUri()"
                    )
                // Both values are written here, before the handoff below, so they are already set
                // when goToPartnerSSOReLogin runs.
                val authStorage = do__2 as lIIIIIIIIIlI
                authStorage.try__2 = state
                authStorage.case__2 = nonce

                (for__2 as lll11llll).do__2(uri).let { parsedUri ->
                    SID.AppToken.goToPartnerSSOReLogin(
                        activity,
                        LinkInformation(parsedUri.toString())
                    )
                }
            }
        } else {
            with(SID.Login.manager) {
                do__2(uri).let { parsedUri ->
                    SID.AppToken.goToPartnerSSOReLogin(
                        activity,
                        LinkInformation(parsedUri.toString())
                    )
                }
                // In the legacy path the order is reversed: these are assigned after navigation,
                // and a missing parameter is stored as null rather than throwing.
                if__2 = uri.getQueryParameter("state")
                for__2 = uri.getQueryParameter("nonce")
            }
        }
    }

}
