/*
 * Hands a Context and Uri to a handler on the active auth component: the new auth initializer when
 * SID.Login.isNewAuth is true, else the legacy manager. Nothing is returned.
 */
package sid.sdk.init

import android.content.Context
import android.net.Uri
import org.koin.generated.DefaultKy.IIII1IIIlI1IIIII

internal class LoginLoginWhitTelephone(
    private val context: Context,
    private val uri: Uri
) : () -> Unit {
    override fun invoke() {
        if (SID.Login.isNewAuth) {
            (SID.Login.authInitializer.do__2.throw__2.do__2 as IIII1IIIlI1IIIII).if__2(
                context,
                uri
            )
        } else {
            SID.Login.manager.if__3(
                context,
                uri
            )
        }
    }
}
