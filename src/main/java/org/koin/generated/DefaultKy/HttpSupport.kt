package org.koin.generated.DefaultKy

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** The HTTP methods the SDK's requests use. */
enum class HttpMethod { GET, POST }

/** Logs a network or parser message. */
fun log(TAG: String, text: String) {
    Log.d("SID_$TAG", text)
}

/** The SDK's JSON settings: unknown keys are skipped, absent ones take their defaults. */
object JsonHolder {
    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        explicitNulls = false
    }
    private val gson = Gson()

    fun format(): Json = json

    fun gson(): Gson = gson
}

/** The login in progress: its log id, state and nonce. */
class AuthRamStorage {
    /** The id of this process's requests and logs. */
    val processId: String = UUID.randomUUID().toString().replace("-", "")

    @Volatile
    var state: String? = null

    @Volatile
    var nonce: String? = null
}

object AuthRamStorageFactory {
    private val storage by lazy { AuthRamStorage() }

    fun create(): AuthRamStorage = storage
}

fun Request.Builder.applyMethod(method: HttpMethod, body: Any?): Request.Builder = apply { setMethodAndBody(method, body) }

fun Request.Builder.applyDefaultHeaders(): Request.Builder = apply { addDefaultHeaders() }

fun Request.Builder.applyDefaults(): Request.Builder = applyDefaultHeaders()

/** The SDK's HTTP client, as the request owner hands it out. */
class OkHttpEngine(val client: OkHttpClient)

class EngineWrapper(val engine: Any)

class ClientHolderRef(val wrapper: EngineWrapper)

class DefaultClientProvider(val holder: ClientHolderRef) {
    constructor(client: OkHttpClient) : this(ClientHolderRef(EngineWrapper(OkHttpEngine(client))))
}

/** The client downloads go through. */
class ClientHolder(val okHttpProvider: OkHttpEngine) {
    constructor(client: OkHttpClient) : this(OkHttpEngine(client))
}

/** The address of [path] on the ELK backend's host ("" = its root). */
fun buildUrl(path: String): String = (ElkEnvironment.storage.getConfig().profileUrl ?: "").formatUrl() + path.trimStart('/')

/** Where the ELK parts keep their shared state. */
object ElkEnvironment {
    val storage: UiRamStorage get() = SidGraph.uiStorage
    val events: EventStorage get() = SidGraph.elkEvents
}

/** A request that failed: its message, status and body. */
class NetworkError(val message: String, val code: Int, val body: Any?)

/** Resumes [continuation] with the body of a call, or a [NetworkError]. */
class ResponseCallback(
    private val continuation: Continuation<Any>,
    private val statusCode: Ref.IntRef,
    private val response: Ref.ObjectRef<Response?>
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        continuation.resume(NetworkError(e.message ?: "Error message was empty", statusCode.element, null))
    }

    override fun onResponse(call: Call, response: Response) {
        this.response.element = response
        statusCode.element = response.code
        val body = response.body?.string()
        continuation.resume(
            if (response.isSuccessful) body.orEmpty() else NetworkError(response.message.ifEmpty { "Error message was empty" }, response.code, body)
        )
    }
}

/** A download's progress, its end, or its failure. */
sealed class DownloadStatus<out E>

class DownloadProgressEvent(val progress: Float) : DownloadStatus<Nothing>()

class DownloadCompleteEvent(val code: Int, val error: Any?) : DownloadStatus<Nothing>()

class ApiException(val message: String, val code: Int) : DownloadStatus<Exception>() {
    override fun toString() = "ApiException($code, $message)"
}

/** Downloads [request] into [out], reporting the progress. */
fun OkHttpClient.download(request: Request, out: FileOutputStream?): Flow<DownloadStatus<Exception>> =
    flow { DownloadFlowLambda(ClientHolder(this@download), request, out).invoke(this) }

/** The images a slider shows, and how far their download is. */
data class ImageUiState(
    val canFitImage: Boolean = false,
    val isLoading: Boolean = false,
    val progress: Float = 0f,
    val sliderConfig: Any? = null,
    val images: List<Any?> = emptyList()
) {
    companion object {
        val EMPTY = ImageUiState()
    }
}

typealias ImagesState = ImageUiState
typealias ImagesModel = Bitmap

/** The downloaded images. */
class ImageStore {
    val processing = MutableStateFlow(false)
    val bitmaps = MutableStateFlow<List<Bitmap>>(emptyList())
    val progress = MutableStateFlow(0f)

    fun setProcessor(value: Boolean) {
        processing.value = value
    }

    fun setBitmaps(value: List<Bitmap>) {
        bitmaps.value = value
    }

    fun setProgress(value: Float) {
        progress.value = value
    }
}

/** Where a download goes: its file, and the client it goes through. */
class DownloadTarget(val client: OkHttpEngine, private val directory: File) {
    var outputFile: File? = null

    fun fileFactory(): File = File.createTempFile("sid_image", ".img", directory)

    fun toResult(status: DownloadStatus<Exception>): DownloadStatus<Exception> = status
}

/** A download in progress and what it does with its result. */
class DownloadSession(val target: DownloadTarget, val scopeProvider: ScopeHolder, private val images: ImageStore) {
    fun onResult(result: DownloadStatus<Exception>) {
        when (result) {
            is DownloadProgressEvent -> images.setProgress(result.progress)
            is DownloadCompleteEvent -> {
                images.setProgress(1f)
                target.outputFile?.let { BitmapFactory.decodeFile(it.path) }?.let { images.setBitmaps(listOf(it)) }
                images.setProcessor(false)
            }
            is ApiException -> images.setProcessor(false)
        }
    }
}

class ScopeHolder(val scope: CoroutineScope)

class ImageDownloaderParts(val imageStore: ImageStore)

class ImageDownloader(val session: DownloadSession, val downloader: ImageDownloaderParts)

/** A slider's images: their download and the state the slider shows. */
class ImageViewModel(val downloader: ImageDownloader, val elementRegistry: ElementRegistry) {
    val state = MutableStateFlow(ImageUiState.EMPTY)
    val stateFlow: MutableStateFlow<ImageUiState> get() = state
}

typealias ImagesViewModel = ImageViewModel
