/*
 * Runs an OkHttp request synchronously and reports it to the collector as download statuses. An
 * unsuccessful HTTP status or an IOException becomes an emitted ApiException with the status code.
 * Otherwise the body is read in chunks with a progress event after each, held whole in memory,
 * written to the optional output file, and ended with a completion event.
 */
package org.koin.generated.DefaultKy

import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Request
import okio.Buffer

internal class DownloadFlowLambda(
    private val client: ClientHolder,
    private val request: Request,
    private val outputFile: FileOutputStream?
) : suspend (FlowCollector<DownloadStatus<Exception>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<DownloadStatus<Exception>>) {
        // Stays -1 in the emitted ApiException when execute throws before any response arrives.
        var status = -1
        try {
            client.okHttpProvider.client.newCall(request).execute().use { response ->
                status = response.code
                if (!response.isSuccessful) {
                    val errorMessage = response.message.ifEmpty { "Error message was empty" }
                    collector.emit(ApiException(errorMessage, status))
                    return
                }
                
                // OkHttp gives -1 for an unknown length, so progress then stays at 0 for every
                // chunk.
                val totalBytes = response.body?.contentLength() ?: 0L
                // With no body, the flow ends without emitting anything.
                val source = response.body?.source() ?: return
                
                val buffer = Buffer()
                var totalRead = 0L
                val dataBuffer = ByteArrayOutputStream()
                
                source.use { src ->
                    while (true) {
                        val bytesRead = src.read(buffer, 8192L)
                        if (bytesRead == -1L) break
                        totalRead += bytesRead
                        dataBuffer.write(buffer.readByteArray())
                        // Whole percent first, e.g. 4096 of 10000 bytes gives 40, emitted as 0.4.
                        val progress = if (totalBytes > 0) (totalRead * 100f / totalBytes).toInt() else 0
                        collector.emit(DownloadProgressEvent(progress / 100f))
                    }
                    
                    // With no output file the bytes are dropped, but completion is still emitted.
                    outputFile?.write(dataBuffer.toByteArray())
                    collector.emit(DownloadCompleteEvent(status, null))
                }
            }
        } catch (e: IOException) {
            val message = e.message
            collector.emit(ApiException(if (message.isNullOrEmpty()) "Error message was empty" else message, status))
        }
    }
}
