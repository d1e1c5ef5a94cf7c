package platform.mobile.core.network.client

import java.io.InputStream

/** A 2xx answer: its status, its length (-1 when unknown) and its still open body. */
class Response(val code: Int, val contentLength: Long, val body: InputStream)
