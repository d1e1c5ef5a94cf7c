/*
 * Writes UI preferences into the stored settings. If the current settings have do__2, if__2 and
 * both light and dark theme colors all null, the given preferences replace the stored ones
 * outright. Otherwise they are combined with the existing preferences through merge, and the
 * result is written back via do__3.
 */
package sid.sdk.init

import org.koin.generated.DefaultKy.I1IIIIIIIIIIl1III
import org.koin.generated.DefaultKy.IIIIIII11IIIIIIII
import org.koin.generated.DefaultKy.IIIIIIl1II1IIIIIII
import sid.sdk.global.models.SIDPreferences

internal class SettingsSetUiPreferences(
    private val preferences: SIDPreferences
) : () -> Unit {
    override fun invoke() {
        val settingsController = (I1IIIIIIIIIIl1III.do__2.value as IIIIIIl1II1IIIIIII).do__2
        val current = (settingsController.do__2 as IIIIIII11IIIIIIII).do__4()

        if (current.do__2 == null && current.if__2 == null &&
            current.for__2.themeColor.light == null && current.for__2.themeColor.dark == null
        ) {
            (settingsController.do__2 as IIIIIII11IIIIIIII).do__3(current.copy(for__2 = preferences))
        } else {
            (settingsController.do__2 as IIIIIII11IIIIIIII).do__3(
                current.copy(for__2 = current.for__2.merge(preferences))
            )
        }
    }

}
