/*
 * Turns the data Uri of an Intent into an SIDResultModel. It uses the new-auth parser when
 * SID.Login.isNewAuth is set and the legacy manager otherwise. An Intent with no data returns an
 * empty SIDResultModel() without calling either parser.
 */
package sid.sdk.init

import android.content.Intent
import org.koin.generated.DefaultKy.lllllllllllIlllll
import sid.sdk.auth.model.SIDResultModel

internal class LoginGetIdAuthResultFromIntent(private val intent: Intent) : () -> SIDResultModel {

    override fun invoke(): SIDResultModel {
        return if (SID.Login.isNewAuth) {
            val authInitializer = SID.Login.authInitializer
            val data = intent.data ?: return SIDResultModel()
            (authInitializer.do__2.final__2.do__2 as lllllllllllIlllll).do__2(data)
        } else {
            val manager = SID.Login.manager
            manager.if__2(intent.data ?: return SIDResultModel())
        }
    }
}
