package sid.sdk.auth.view

import org.koin.generated.DefaultKy.ButtonEnableCollector
import org.koin.generated.DefaultKy.SidGraph

/** Follows the config's block of the partner: once blocked, the button hides. */
internal suspend fun SIDButton.runButtonLoading() {
    SidGraph.configRam.isBlocked.collect(ButtonEnableCollector(this))
}
