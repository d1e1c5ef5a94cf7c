/*
 * Builds a fresh ImagesState from the loading inputs and puts it into the view model's state flow
 * through update.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.update

public suspend fun updateImages(images: List<ImagesModel>?, isLoading: Boolean, progress: Float, viewModel: ImagesViewModel, ) {
  // Visible only when not loading, progress is not 100, and images is null or empty. A null list
  // becomes an empty one.
  val isVisible = (progress != 100f && !isLoading && (images == null || images.isEmpty()))
  val imagesList = images ?: listOf()
  viewModel.stateFlow.update {
    ImagesState(isVisible, isLoading, progress, (viewModel.elementRegistry as ElementRegistry).getSliderConfig(), imagesList)
  }
}
