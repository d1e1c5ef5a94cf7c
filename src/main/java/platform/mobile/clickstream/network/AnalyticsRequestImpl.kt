/*
 * Sends a URL with a request bean's JSON as the body; headers start empty and callers may add
 * more.
 */
package platform.mobile.clickstream.network

import platform.mobile.clickstream.models.network.RequestBean

data class AnalyticsRequestImpl(override val url: String, val body: RequestBean) : AnalyticsRequest {
    override val headers: MutableMap<String, String> = mutableMapOf()
    override val requestBody: String
        get() = body.json
}
