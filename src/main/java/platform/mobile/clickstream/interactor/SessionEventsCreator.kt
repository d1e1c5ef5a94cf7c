/*
 * Contract for producing session-related events and passing them to one listener.
 */
package platform.mobile.clickstream.interactor

import platform.mobile.clickstream.models.data.ClickstreamEvent

interface SessionEventsCreator {
    fun onSessionUpdate()
    fun setGeneratedEventsListener(listener: (ClickstreamEvent) -> Unit)
}
