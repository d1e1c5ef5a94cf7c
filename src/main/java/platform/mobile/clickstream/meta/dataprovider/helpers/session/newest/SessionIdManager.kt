package platform.mobile.clickstream.meta.dataprovider.helpers.session.newest

/** The current session's id. */
interface SessionIdManager {
    fun getSessionId(): String
}
