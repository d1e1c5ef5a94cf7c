package platform.mobile.core.network.client.error

/** A non-2xx answer: its status and its body read as UTF-8. */
class NetworkException(val code: Int, val body: String) : Exception("HTTP $code: $body")
