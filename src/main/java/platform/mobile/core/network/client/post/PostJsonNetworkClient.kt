package platform.mobile.core.network.client.post

import platform.mobile.core.network.client.Response

interface PostJsonNetworkClient {
    /**
     * POSTs [json] to [url] with [headers]; a 2xx answer comes back, any other throws
     * [platform.mobile.core.network.client.error.NetworkException].
     */
    fun post(url: String, headers: Map<String, String>, json: String): Response
}
