package sid.sdk.init

import android.net.Uri
import org.koin.generated.DefaultKy.IIIIII1lI1IIIIIII

internal class LoginGetSeamlessUriScheme(private val uri: Uri) : () -> String? {

    override fun invoke(): String? {
        // Both auth paths read the same query parameter; only the active component is touched
        if (SID.Login.isNewAuth) {
            SID.Login.authInitializer
        } else {
            SID.Login.manager
        }
        // Returns null when uri lacks the parameter. The parameter name is produced by
        // IIIIII1lI1IIIIIII.try__2 on every call.
        return uri.getQueryParameter(IIIIII1lI1IIIIIII.try__2("63324a6c636b6c45556d566b61584a6c5933513d"))
    }
}
