/*
 * Hands a user id to a prebuilt suspend block launched on the coroutine scope of a component of
 * the active auth path, so invoke returns before that work runs. The new path takes the component
 * from authInitializer; the legacy path resolves it through IIl1IIII1III.do__2(). Each path uses
 * its own block type.
 */
package sid.sdk.init

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.generated.DefaultKy.IIIIIIIIIIIIIIlII
import org.koin.generated.DefaultKy.IIIIlIIIIIIIlIIIII
import org.koin.generated.DefaultKy.IIl1IIII1III
import org.koin.generated.DefaultKy.lllllllllllll

internal class LoginSetUserId(private val userId: String) : () -> Unit {

    override fun invoke() {
        if (SID.Login.isNewAuth) {
            SID.Login.authInitializer.do__2.import__2.run {
                (if__2 as IIIIlIIIIIIIlIIIII).if__2()
                    .launch(block = lllllllllllll(this, userId, null) as suspend CoroutineScope.() -> Unit)
            }
        } else {
            IIl1IIII1III.do__2().new__2.run {
                (if__2 as IIIIlIIIIIIIlIIIII).if__2()
                    .launch(block = IIIIIIIIIIIIIIlII(this, userId, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
