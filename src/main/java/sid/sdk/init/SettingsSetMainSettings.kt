/*
 * Applies main SDK settings. Each non-null value among the first three arguments goes to its
 * setter, and the two setting strings are copied into the stored settings. A config load is
 * launched only on the first call that finds the lllll1l1lllllll.if__2 gate unset; later calls
 * update settings but leave the load alone.
 */
package sid.sdk.init

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.generated.DefaultKy.III1IIIII
import org.koin.generated.DefaultKy.IIIIIII11IIIIIIII
import org.koin.generated.DefaultKy.IIIIIlIIlIIIIIII
import org.koin.generated.DefaultKy.IIIIlIIIIIIIlIIIII
import org.koin.generated.DefaultKy.IIl1IIII1III
import org.koin.generated.DefaultKy.l1IIIIII1I
import org.koin.generated.DefaultKy.llI1lll1llll
import org.koin.generated.DefaultKy.lllll1l1lllllll
import sid.sdk.global.models.StandName

internal class SettingsSetMainSettings(
    private val first: String?,
    private val name: StandName?,
    private val userId: String?,
    private val firstSetting: String?,
    private val secondSetting: String?
) : () -> Unit {

    override fun invoke() {
        first?.let { value -> (SID.Settings.generalRamStorage as llI1lll1llll).do__3(value) }
        name?.let { name -> SID.Login.createLoginManager(name) }
        userId?.let { userId -> SID.Login.setUserID(userId) }

        val settingsStorage = IIl1IIII1III.do__2().case__2.do__2 as IIIIIII11IIIIIIII
        // Unlike the three optional values above, these two are written even when null, replacing
        // whatever was stored before.
        settingsStorage.do__3(
            settingsStorage.do__4().copy(
                do__2 = firstSetting,
                if__2 = secondSetting
            )
        )

        if (lllll1l1lllllll.if__2) return

        lllll1l1lllllll.if__2 = true

        val config = lllll1l1lllllll.do__2.value as l1IIIIII1I
        // Under the config's lock, any earlier load job is cancelled before the new job is stored,
        // so configLoader.goto__2 refers to at most one running load.
        synchronized(config) {
            val configLoader = config.for__2
            val callConfig = III1IIIII(config)
            val previousJob = configLoader.goto__2
            val scope = (configLoader.do__2 as IIIIlIIIIIIIlIIIII).if__2()
            previousJob?.cancel()
            configLoader.goto__2 = scope.launch(
                block = IIIIIlIIlIIIIIII(0L, null, configLoader, callConfig) as suspend CoroutineScope.() -> Unit
            )

            if (config.new__2) {
                config.new__2 = false
            }
        }
    }
}
