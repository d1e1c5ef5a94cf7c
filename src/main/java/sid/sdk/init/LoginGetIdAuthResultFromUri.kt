package sid.sdk.init

import android.net.Uri
import org.koin.generated.DefaultKy.lllllllllllIlllll
import sid.sdk.auth.model.SIDResultModel

/**
 * Uri variant of LoginGetIdAuthResultFromIntent. The Uri is non-null here, so there is no empty-result
 * fallback.
 */
internal class LoginGetIdAuthResultFromUri(private val uri: Uri) : () -> SIDResultModel {

    override fun invoke(): SIDResultModel {
        return if (SID.Login.isNewAuth) {
            (SID.Login.authInitializer.do__2.final__2.do__2 as lllllllllllIlllll).do__2(uri)
        } else {
            SID.Login.manager.if__2(uri)
        }
    }
}
