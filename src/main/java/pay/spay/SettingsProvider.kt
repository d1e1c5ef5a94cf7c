/*
 * Each invoke wraps the owner's current settings in a new SettingsHolder.
 */
package pay.spay

internal class SettingsProvider(
    private val owner: ConfigHolder
) : Function0<SettingsHolder> {
    override fun invoke(): SettingsHolder = SettingsHolder(owner.settings)
}
