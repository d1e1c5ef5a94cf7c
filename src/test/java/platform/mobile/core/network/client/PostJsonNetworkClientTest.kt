package platform.mobile.core.network.client

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import platform.mobile.clickstream.models.meta.ClickstreamMeta
import platform.mobile.clickstream.models.meta.ClickstreamProfile
import platform.mobile.clickstream.models.network.EventRequestBean
import platform.mobile.clickstream.network.AnalyticsRequestImpl
import platform.mobile.clickstream.network.DefaultEventSender
import platform.mobile.core.network.client.error.NetworkException
import platform.mobile.core.network.client.post.DefaultPostJsonNetworkClient

class PostJsonNetworkClientTest {
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    private fun client(retry: Boolean) = DefaultPostJsonNetworkClient.Builder(emptyList(), true)
        .connectTimeout(3000).readTimeout(3000).retryOnConnectionFailure(retry).build()

    @Test
    fun aTwoHundredAnswersAResponseWithTheBodyPosted() {
        server.enqueue(MockResponse().setResponseCode(201).setBody("ok"))
        val response = client(retry = false).post(server.url("/events").toString(), mapOf("X-Key" to "k"), "{\"a\":1}")
        assertEquals(201, response.code)
        assertEquals("ok", response.body.reader().readText())
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("k", request.getHeader("X-Key"))
        assertEquals("application/json; charset=utf-8", request.getHeader("Content-Type"))
        assertEquals("{\"a\":1}", request.body.readUtf8())
    }

    @Test
    fun otherCodesThrowWithTheBodyAndAreRetriedOnceWhenAsked() {
        server.enqueue(MockResponse().setResponseCode(400).setBody("bad request"))
        try {
            client(retry = false).post(server.url("/").toString(), emptyMap(), "{}")
            fail()
        } catch (e: NetworkException) {
            assertEquals(400, e.code)
            assertEquals("bad request", e.body)
        }
        assertEquals(1, server.requestCount)

        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setResponseCode(200))
        assertEquals(200, client(retry = true).post(server.url("/").toString(), emptyMap(), "{}").code)
        assertEquals(3, server.requestCount)
    }

    @Test
    fun anErrorAnswerWithoutABodyThrowsItsCodeAndTheSenderReportsIt() {
        server.enqueue(MockResponse().setResponseCode(302).setHeader("Location", "/elsewhere"))
        server.enqueue(MockResponse().setResponseCode(503))
        val client = DefaultPostJsonNetworkClient.Builder(emptyList(), true).followRedirect(false).build()
        for (code in listOf(302, 503)) {
            try {
                client.post(server.url("/").toString(), emptyMap(), "{}")
                fail()
            } catch (e: NetworkException) {
                assertEquals(listOf(code, ""), listOf(e.code, e.body))
            }
        }
        server.enqueue(MockResponse().setResponseCode(413))
        val request = AnalyticsRequestImpl(server.url("/").toString(), EventRequestBean(ClickstreamMeta("key"), ClickstreamProfile()))
        assertEquals(413, DefaultEventSender(client).send(request))
    }
}
