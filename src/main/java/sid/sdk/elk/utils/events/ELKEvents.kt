package sid.sdk.elk.utils.events

/** What the ELK widgets tell the host app. */
sealed class ELKEvents {
    object ErrorELK : ELKEvents()
    object ReloadELK : ELKEvents()
    object ShowELK : ELKEvents()
    object HideELK : ELKEvents()

    /** A widget failed to load: its type, and the error's code and message. */
    data class WidgetErrorELK(val type: String?, val code: Int?, val message: String?) : ELKEvents()
}
