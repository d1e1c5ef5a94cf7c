package pay.spay

import com.google.gson.JsonSyntaxException
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import spay.sdk.data.dto.response.SPayErrorDto
import spay.sdk.domain.model.request.BindingSessionIdRequestBody
import spay.sdk.domain.model.request.PayOnlineRequestBody
import spay.sdk.domain.model.response.BindingSessionId
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.SPaySdkConfig

/** Runs HTTP requests on the SDK's client. */
class HttpExecutor(private val client: OkHttpClient) {
    fun execute(request: Request): okhttp3.Response = client.newCall(request).execute()
}

/** An HTTP answer: its status and body. */
class HttpAnswer(val code: Int, val body: String)

/** Sends the SDK's JSON requests. */
class HttpRequester(private val executor: HttpExecutor) {
    fun get(url: String): HttpAnswer = send(Request.Builder().url(url).get())

    fun postJson(url: String, body: Any, headers: Map<String, String> = emptyMap()): HttpAnswer {
        val builder = Request.Builder().url(url).post(GsonHolder.gson.toJson(body).toRequestBody(JSON))
        headers.forEach { (name, value) -> builder.header(name, value) }
        return send(builder)
    }

    private fun send(builder: Request.Builder): HttpAnswer =
        executor.execute(builder.build()).use { HttpAnswer(it.code, it.body?.string().orEmpty()) }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}

/** The addresses of the payment APIs, from the server's config once it has arrived. */
class ApiSettings {
    @Volatile
    var config: SPaySdkConfig? = null

    val schema: SPaySdkConfig.Schema
        get() = config?.schema ?: throw MissingConfigException
}

/** The SDK's API endpoints. */
interface ApiService

class ApiServiceImpl : ApiService

/** A pay-online request as the API takes it: the merchant's authorization and the body. */
data class PayOnlineRequest(val authorization: String, val requestBody: PayOnlineRequestBody)

/** The payment APIs: the device's address, binding sessions, pay online, pay-in-parts plans. */
class PaymentRepository(
    private val requester: HttpRequester,
    private val apiService: ApiService,
    private val apiSettings: ApiSettings,
    private val logState: LogState,
    private val networkService: NetworkService
) {
    /** The device's address as the IP service sees it, or null when it cannot be reached. */
    suspend fun fetchIp(url: String): String? = io {
        try {
            requester.get(url).takeIf { it.code in OK }?.body?.trim()
        } catch (e: IOException) {
            null
        }
    }

    suspend fun getBindingSessionId(body: BindingSessionIdRequestBody): ContentResponse<BindingSessionId> =
        call { requester.postJson(UrlFormatter.format(apiSettings.schema.bindingSessionUrl), body) }

    suspend fun payOnline(request: PayOnlineRequest): ContentResponse<Map<String, Any?>> = call {
        requester.postJson(
            UrlFormatter.format(apiSettings.schema.payOnlineUrl),
            request.requestBody,
            mapOf(AUTHORIZATION to request.authorization)
        )
    }

    /** The order's plan, or null when it cannot be had. */
    suspend fun getPaymentPlan(order: MerchantData): PaymentPlanBnplResponseBody? =
        (call<PaymentPlanBnplResponseBody> {
            requester.postJson(UrlFormatter.format(apiSettings.schema.bnplPlanUrl), mapOf("orderId" to order.orderId))
        } as? ContentResponse.Success)?.data

    private suspend inline fun <reified T> call(crossinline send: () -> HttpAnswer): ContentResponse<T> = io {
        try {
            val answer = send()
            if (answer.code in OK) {
                GsonHolder.gson.fromJson(answer.body, T::class.java)?.let { ContentResponse.Success(it) }
                    ?: ContentResponse.Failure(ErrorEntity.ApiError(PARSING_ERROR))
            } else {
                val error = runCatching { GsonHolder.gson.fromJson(answer.body, SPayErrorDto::class.java) }.getOrNull()
                ContentResponse.Failure(ErrorEntity.ApiError(error?.errorCode ?: answer.code.toString()))
            }
        } catch (e: IOException) {
            ContentResponse.Failure(ErrorEntity.NoInternet)
        } catch (e: JsonSyntaxException) {
            ContentResponse.Failure(ErrorEntity.ApiError(PARSING_ERROR))
        }
    }

    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    private companion object {
        val OK = 200..299
        const val AUTHORIZATION = "Authorization"
        const val PARSING_ERROR = "ParsingError"
    }
}

/** Pays online through the payment API on the given dispatcher. */
class PayOnlineUseCase(private val repository: PaymentRepository) {
    suspend fun execute(request: PayOnlineRequest, dispatcher: CoroutineDispatcher) =
        withContext(dispatcher) { repository.payOnline(request) }
}

object UrlFormatter {
    /** The address trimmed, with https:// when it names no scheme. */
    fun format(url: String): String = url.trim().let { if ("://" in it) it else "https://$it" }
}

/** The server's config has not arrived yet. */
object MissingConfigException : IllegalStateException("the SDK's config has not been loaded")
