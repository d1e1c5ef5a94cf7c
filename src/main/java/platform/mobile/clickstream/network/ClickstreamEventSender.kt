package platform.mobile.clickstream.network

/** Sends a request and answers the HTTP status it got. */
interface ClickstreamEventSender {
    fun send(request: AnalyticsRequest): Int
}
