package platform.mobile.clickstream.network

/** A JSON POST: where it goes, its headers and its body. */
interface AnalyticsRequest {
    val url: String
    val headers: MutableMap<String, String>
    val requestBody: String
}
