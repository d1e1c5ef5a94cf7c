/*
 * Starts loading an image from a URL into an ImageViewModel. For an http or https URI it opens a
 * fresh output file, builds a GET request and launches a download flow, and returns without
 * waiting for it. The holder turns each item of that flow into a result for the session. Any other
 * URI resets the UI state and the image store instead.
 */
package org.koin.generated.DefaultKy

import android.net.Uri
import java.io.FileOutputStream
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import okhttp3.Request

suspend fun loadImage(state: ImageViewModel, url: String) {
    val uri = Uri.parse(url)
    val isNetwork = uri.isHierarchical && (uri.scheme == "http" || uri.scheme == "https")

    if (isNetwork) {
        val session = state.downloader.session
        val holder = session.target
        val currentFile = holder.outputFile
        // The previous file is deleted before a new one is made, so each load writes to its own
        // file.
        if (currentFile != null) {
            currentFile.delete()
        }
        holder.outputFile = holder.fileFactory()
        val stream = FileOutputStream(holder.outputFile)

        val method = HttpMethod.GET
        val builder = Request.Builder()
        builder.applyMethod(method, null)
        builder.applyDefaults()
        builder.url(url)
        val request = builder.build()

        val client = holder.client.client
        // The flow is cold, so nothing is requested until launchIn starts it in the session's
        // scope.
        val downloadFlow = flow { emitAll(client.download(request, stream)) }
        downloadFlow
            .map { holder.toResult(it) }
            .onEach { session.onResult(it) }
            .launchIn(session.scopeProvider.scope)
    } else {
        // Not an http(s) URI: reset the state and the stored image data
        state.state.update { ImageUiState.EMPTY }
        state.downloader.downloader.imageStore.setProcessor(false)
        state.downloader.downloader.imageStore.setBitmaps(emptyList())
        state.downloader.downloader.imageStore.setProgress(0f)

        // These reads come after the update, so they carry the EMPTY values into the copy below.
        // That copy changes only the second field to true and the slider config.
        val canFitImage = state.state.value.canFitImage
        val progress = state.state.value.progress
        val images = state.state.value.images

        state.state.update { it.copy(canFitImage, true, progress, state.elementRegistry.sliderConfig(), images) }
    }
}
