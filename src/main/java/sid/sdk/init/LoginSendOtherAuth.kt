/*
 * Sends one auth event record through a sender held by the active auth component. The record is
 * built from the service name, the flag and an optional boolean. Both branches build the same
 * IIIIllIIIIII record with the same arguments. They differ only in where the sender and its config
 * objects come from: authInitializer when SID.Login.isNewAuth is true, SID.Login.manager.do__3()
 * otherwise.
 */
package sid.sdk.init

import org.koin.generated.DefaultKy.IIII1IIIlI1IIIII
import org.koin.generated.DefaultKy.IIIIII1lI1IIIIIII
import org.koin.generated.DefaultKy.IIIIIIllIIIIIIII
import org.koin.generated.DefaultKy.IIIIllIIIIII
import org.koin.generated.DefaultKy.lIIIIIIIIIlI
import org.koin.generated.DefaultKy.ll1lllllllllllll
import org.koin.generated.DefaultKy.llI1lll1llll

internal class LoginSendOtherAuth(
    private val nameAuthService: String,
    private val flag: Boolean,
    private val boolValue: Boolean?
) : () -> Unit {

    override fun invoke() {
        if (SID.Login.isNewAuth) {
            with((SID.Login.authInitializer.do__2.super__2.do__2 as IIII1IIIlI1IIIII).try__2) {
                // Record fields in order: a fixed label string, then the value sent as client_id
                // in LoginCreateLoginUri, then a value from IIIIIIllIIIIIIII, then the logUid
                // value. Next come the flag-selected authApp-style value and the channel, then
                // nameAuthService and flag as "true" or "false". Last are boolValue as text (null
                // when absent) and the constant "AUTH".
                do__2.do__2(
                    IIIIllIIIIII(
                        "android_1.8.10",
                        (if__2 as llI1lll1llll).if__2(),
                        IIIIIIllIIIIIIII.if__2(),
                        (for__2 as lIIIIIIIIIlI).new__2,
                        IIIIII1lI1IIIIIII.try__2(
                            if (ll1lllllllllllll.do__3()) "63324a7662413d3d" else "626d39755a513d3d"
                        ),
                        (if__2 as llI1lll1llll).goto__2,
                        nameAuthService,
                        flag.toString(),
                        boolValue?.toString(),
                        "AUTH"
                    )
                )
            }
        } else {
            // The legacy branch sends the identical record; only the receiver object differs.
            with(SID.Login.manager.do__3()) {
                do__2.do__2(
                    IIIIllIIIIII(
                        "android_1.8.10",
                        (if__2 as llI1lll1llll).if__2(),
                        IIIIIIllIIIIIIII.if__2(),
                        (for__2 as lIIIIIIIIIlI).new__2,
                        IIIIII1lI1IIIIIII.try__2(
                            if (ll1lllllllllllll.do__3()) "63324a7662413d3d" else "626d39755a513d3d"
                        ),
                        (if__2 as llI1lll1llll).goto__2,
                        nameAuthService,
                        flag.toString(),
                        boolValue?.toString(),
                        "AUTH"
                    )
                )
            }
        }
    }
}
