/*
 * Loads a slider widget's two contents in parallel after a delay, then hands both navigation
 * results to the controller or records one error and flags the element. The load needs a profile
 * URL in the controller's widget state. All work runs inside runCatching, so onComplete runs
 * whether or not the load fails.
 */
package org.koin.generated.DefaultKy

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import sid.sdk.elk.utils.events.ELKEvents

// Runs [block], waits, then loads both parts of the slider and reports errors.
// [onComplete] always runs before a failure is rethrown.
internal suspend fun CoroutineScope.loadSliderWidget(
    onComplete: suspend CoroutineScope.() -> Unit,
    block: suspend CoroutineScope.() -> Unit,
    timeoutMillis: Long,
    controller: RequestOwner,
    owner: SliderData,
    elementId: String,
    profileUrl: String
): Unit {
  val result: Result<Unit> = kotlin.runCatching { 
    block()
    delay(timeoutMillis)
    val profileUrlState: String? = controller.widgetState.getProfileState().profileUrl
    // With no profile URL, the element's loading flag is cleared and no content is requested.
    if (profileUrlState == null) {
      
       Log.e("WidgetELK","Не инициализирован profile url в методе SID.Initializer.initialize()")
controller.widgetState.setElementLoading(elementId, false)
    }
    else {
      val slider: Deferred<ContentResult> = async {
	loadSlider(controller, profileUrl)
}
    val banner: Deferred<ContentResult> = async {
	controller.SliderLoader(profileUrlState, elementId)
}
    // The banner is awaited before the slider
    val bannerResult: ContentResult = banner.await()
    val sliderResult: ContentResult = slider.await()
    // Navigation needs both results to be NavigateEvent. A slider error is checked before a banner
    // error, so only one error is tracked: a NavigateEvent slider with an ErrorResult banner
    // reports the banner's code and message.
    if (sliderResult is NavigateEvent && bannerResult is NavigateEvent) {
      controller.handleNavigation(owner, sliderResult, bannerResult, elementId)
    }
    else if (sliderResult is ErrorResult){
      controller.eventStorage.track(ELKEvents.WidgetErrorELK("SliderSection", sliderResult.code, sliderResult.message))
controller.widgetState.setElementError(elementId, true)
    }
    else if (bannerResult is ErrorResult){
      controller.eventStorage.track(ELKEvents.WidgetErrorELK("SliderSection", bannerResult.code, bannerResult.message))
controller.widgetState.setElementError(elementId, true)
    }
}

  }
  onComplete()
  result.getOrThrow()
}
