/*
 * AnalyticsMediator whose every method has an empty body. Events, crash reports and control calls
 * such as wipeData, sendImmediate or changeUrl are accepted and discarded, so nothing is buffered,
 * forwarded or sent.
 */
package platform.mobile.clickstream.interactor

import platform.mobile.clickstream.models.crash.CrashEvent
import platform.mobile.clickstream.models.data.ClickstreamEvent

class StubClickstreamMediator : AnalyticsMediator {
    override fun retainEvent(event: ClickstreamEvent) {
    }

    override fun retainSensitiveEvent(event: ClickstreamEvent) {
    }

    override fun retainCrashReport(crashEvent: CrashEvent) {
    }

    override fun wipeData() {
    }

    override fun sendImmediate() {
    }

    override fun stopEngine() {
    }

    override fun changeUrl(newUrl: String) {
    }

    override fun startNativeCrashHandler() {
    }
}
