package sid.sdk.auth.utils.events

/** What the auth flow tells the host app. */
sealed class AuthEvents {
    /** The ELK-lite link asks for a re-login. */
    object ReLoginIsLite : AuthEvents()

    /** The auth web view could not go on; redirectTarget is where it was sent, if anywhere. */
    data class WebViewError(val redirectTarget: String? = null, val isEmpty: Boolean) : AuthEvents() {
        /** The form Java calls for the defaults: mask bit 1 leaves redirectTarget to its default. */
        constructor(redirectTarget: String?, isEmpty: Boolean, mask: Int, marker: Any?) :
            this(if (mask and 1 != 0) null else redirectTarget, isEmpty)
    }
}
