package platform.mobile.clickstream.network

import platform.mobile.clickstream.log.ClkstrLogger
import platform.mobile.core.network.client.error.NetworkException
import platform.mobile.core.network.client.post.PostJsonNetworkClient

/**
 * Posts the request's JSON through the client; answers the status, the error status of a
 * rejected request, or -1 when no answer came.
 */
class DefaultEventSender(private val client: PostJsonNetworkClient) : ClickstreamEventSender {
    override fun send(request: AnalyticsRequest): Int = try {
        client.post(request.url, request.headers, request.requestBody).let { response ->
            response.body.close()
            response.code
        }
    } catch (e: NetworkException) {
        e.code
    } catch (e: Exception) {
        ClkstrLogger.error(TAG, "Ошибка отправки запроса", e)
        NO_RESPONSE
    }

    private companion object {
        const val TAG = "DefaultEventSender"
        const val NO_RESPONSE = -1
    }
}
