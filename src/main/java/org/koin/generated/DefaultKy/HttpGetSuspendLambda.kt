/*
 * Sends an HTTP GET through the owner's OkHttp client and suspends until ResponseCallback resumes
 * the coroutine. If enqueuing throws IOException, the coroutine resumes with a NetworkError
 * instead.
 */
package org.koin.generated.DefaultKy

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import okhttp3.Request
import okhttp3.Response

suspend fun HttpGetSuspendLambda(owner: RequestOwner, url: String?): Any {
  val clientProvider = owner.clientProvider
  // Requires a DefaultClientProvider here and an OkHttpEngine below; any other type throws
  // ClassCastException.
  val holder = (clientProvider as DefaultClientProvider).holder
  val target = url ?: buildUrl("")
  val builder = Request.Builder()
  builder.applyMethod(HttpMethod.GET, null)
  builder.applyDefaultHeaders()
  builder.url(target)
  val request = builder.build()
  val wrapper = holder.wrapper
  return suspendCoroutine<Any> { continuation ->
    // Filled in by the callback once the call completes
    val statusCode = Ref.IntRef()
    // Stays -1 if enqueuing fails before any response, so the NetworkError built below carries -1.
    statusCode.element = -1
    val response = Ref.ObjectRef<Response?>()
    try {
      try {
        (wrapper.engine as OkHttpEngine).client.newCall(request)
          .enqueue(ResponseCallback(continuation, statusCode, response))
      } catch (e: IOException) {
        continuation.resume(NetworkError(e.message ?: "Error message was empty", statusCode.element, null))
      }
    } finally {
      response.element?.body?.close()
    }
  }
}
