package ru.dalraria.example

import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.koin.generated.DefaultKy.SidGraph
import sid.sdk.global.models.StandName
import sid.sdk.global.models.StandUrls

/**
 * The SID backend on 127.0.0.1: the SDK's config (its login page at /oidc/authorize), the app
 * token endpoint, and the ELK widgets (root at /elk/root, widgets under /elk/). An answer set in
 * [answers] for a path replaces the usual one.
 */
class SidServer : Dispatcher() {
    val server = MockWebServer().also { it.dispatcher = this }
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    val answers = mutableMapOf<String, MockResponse>()
    var blackList = emptyList<String>()
    var webViewEnabled = false
    var elkRoot = """{"sections":[]}"""
    var androidCheck = """{"currentVersion":"1.8.10","warningVersion":"1.0.0","errorSet":[]}"""

    /** The clickstream server the config names for the SDK's analytics, with the API key "sid-key"; none when null. */
    var clickstreamUrl: String? = null

    fun start() = server.start()

    fun url(path: String) = server.url(path).toString()

    fun paths(): List<String> = requests.mapNotNull { it.path?.substringBefore('?') }

    /** Points every stand and the ELK profile at this server. */
    fun pointSdkHere() {
        StandName.values().forEach { StandUrls.urls[it] = url("/") }
        SidGraph.uiStorage.setProfileUrl(url("/elk/"))
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        requests += request
        val path = request.path.orEmpty().substringBefore('?')
        answers[path]?.let { return it }
        val body = when {
            path == "/config" -> """{"sidOidcWebUrl":"${url("/oidc/authorize")}","blackList":[${blackList.joinToString { "\"$it\"" }}],
                |"toggles":{"sidWebViewEnabled":$webViewEnabled},"updateTimeAppToken":1,
                |"versionData":{"androidCheck":$androidCheck}${clickstreamUrl?.let { ",\"clickstreamUrl\":\"$it\",\"clickstreamApiKey\":\"sid-key\"" }.orEmpty()}}""".trimMargin()
            path == "/apptoken" -> """{"success":true,"data":{"code":"c-1","state":"s-1","token":"token-1"}}"""
            path == "/elk/root" -> elkRoot
            path.startsWith("/elk/") -> """{"title":"Widget ${path.removePrefix("/elk/")}"}"""
            else -> ""
        }
        return MockResponse().setResponseCode(200).setBody(body)
    }
}
