package ru.dalraria.example

import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * The payment SDK's servers on 127.0.0.1: its config (pointing at the others), the IP service,
 * binding sessions, pay online, pay-in-parts plans, and the Clickstream and Dynatrace endpoints.
 * An answer set in [answers] for a path replaces the usual one.
 */
class PaymentServer : Dispatcher() {
    val server = MockWebServer().also { it.dispatcher = this }
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    val answers = mutableMapOf<String, MockResponse>()
    var disabledFeatures = emptyList<String>()

    fun start() = server.start()

    fun url(path: String) = server.url(path).toString()

    fun paths(): List<String> = requests.mapNotNull { it.path }

    override fun dispatch(request: RecordedRequest): MockResponse {
        requests += request
        val path = request.path.orEmpty().substringBefore('?')
        answers[path]?.let { return it }
        val body = when (path) {
            "/config" -> """{"schema":{"clickStreamAppId":"spay-example","clickStreamUrl":"${url("/clickstream")}",
                |"dynatraceBeaconUri":"${url("/beacon")}","dynatraceApplicationId":"dt-example",
                |"getIpUrl":"${url("/ip")}","bindingSessionUrl":"${url("/binding")}","payOnlineUrl":"${url("/pay")}",
                |"bnplPlanUrl":"${url("/bnpl")}"},"disabledFeatures":[${disabledFeatures.joinToString { "\"$it\"" }}]}""".trimMargin()
            "/ip" -> "127.0.0.1"
            "/binding" -> """{"sessionId":"session-1","features":"DIRECT_PAY","cardRegion":"RUSSIA"}"""
            "/pay" -> """{"status":"paid"}"""
            "/bnpl" -> """{"offerText":"Pay in <b>4</b> parts","commission":"No commission",
                |"graph":[{"date":"01.01","amount":"250 ₽"},{"date":"15.01","amount":"250 ₽"},
                |{"date":"29.01","amount":"250 ₽"},{"date":"12.02","amount":"250 ₽"}],
                |"documents":[{"type":0,"title":"Contract","link":"${url("/doc/contract")}"},
                |{"type":1,"title":"Agreement","link":"${url("/doc/agreement")}"}]}""".trimMargin()
            else -> ""
        }
        return MockResponse().setResponseCode(200).setBody(body)
    }
}
