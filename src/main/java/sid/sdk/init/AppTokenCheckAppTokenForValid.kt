/*
 * Resolves a repository from a lazy holder and, unless its do__2() check returns true, logs an
 * APP_TOKEN event and launches a prebuilt suspend block on the token manager's coroutine scope.
 * The early return skips both the log entry and the launch. The work runs asynchronously, so
 * invoke returns before it finishes and passes nothing back to the caller.
 */
package sid.sdk.init

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.generated.DefaultKy.IIIII1lI1IIIIII
import org.koin.generated.DefaultKy.IIIIIIIII1IIIIIII
import org.koin.generated.DefaultKy.IIIIlIIIIIIIlIIIII
import org.koin.generated.DefaultKy.ll1lllllllIl1lll
import org.koin.generated.DefaultKy.llllIllllllIlllll
import org.koin.generated.DefaultKy.llllll1I1llllllll

internal object AppTokenCheckAppTokenForValid : () -> Unit {

    override fun invoke() {
        val repository = ll1lllllllIl1lll.do__2.value as IIIIIIIII1IIIIIII

        if (repository.do__2()) return

        llllll1I1llllllll.do__3("APP_TOKEN", "checkAppTokenForValid", false, 12)

        val tokenManager = repository.do__2
        val result = IIIII1lI1IIIIII(repository)
        // The coroutine body is a prebuilt suspend lambda
        (tokenManager.for__2 as IIIIlIIIIIIIlIIIII).if__2().launch(
            block = llllIllllllIlllll(tokenManager, result, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
