package sid.sdk.init

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.generated.DefaultKy.IIIIIIIII1IIIIIII
import org.koin.generated.DefaultKy.IIIIlIIIIIIIlIIIII
import org.koin.generated.DefaultKy.ll1lllllllIl1lll
import org.koin.generated.DefaultKy.llllIllllllIlllll
import org.koin.generated.DefaultKy.llllll1I1llllllll
import org.koin.generated.DefaultKy.lllllllll
import sid.sdk.global.models.OIDCParams

/**
 * Same flow as AppTokenCheckAppTokenForValid, but the launched work is built from oidcParams.
 * Each instance carries its own params.
 */
internal class AppTokenUpdateAppToken(
    private val oidcParams: OIDCParams
) : () -> Unit {

    override fun invoke() {
        val repository = ll1lllllllIl1lll.do__2.value as IIIIIIIII1IIIIIII

        // When repository.do__2() is true, nothing is logged and no coroutine is launched.
        if (repository.do__2()) return

        llllll1I1llllllll.do__3("APP_TOKEN", "updateAppToken", false, 12)

        val tokenManager = repository.do__2
        // The result is built from the repository together with oidcParams.
        val result = lllllllll(repository, oidcParams)
        // The coroutine body is a prebuilt suspend lambda
        (tokenManager.for__2 as IIIIlIIIIIIIlIIIII).if__2()
            .launch(
                block = llllIllllllIlllll(tokenManager, result, null) as suspend CoroutineScope.() -> Unit
            )
    }
}
