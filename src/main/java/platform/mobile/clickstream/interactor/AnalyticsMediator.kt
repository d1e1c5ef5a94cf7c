/*
 * Declares the operations that retain regular, sensitive and crash events, send immediately, stop
 * the engine, wipe data and switch the target URL.
 */
package platform.mobile.clickstream.interactor

import platform.mobile.clickstream.crash.jni.NativeCrash
import platform.mobile.clickstream.models.crash.CrashEvent
import platform.mobile.clickstream.models.data.ClickstreamEvent

interface AnalyticsMediator {
    fun retainEvent(event: ClickstreamEvent)
    fun retainSensitiveEvent(event: ClickstreamEvent)
    fun retainCrashReport(crashEvent: CrashEvent)
    /**
     * Unless an implementer overrides this, the callback is never invoked.
     */
    fun retainNativeCrash(nativeCrash: NativeCrash, callback: (Boolean) -> Unit) {}
    fun wipeData()
    fun sendImmediate()
    fun stopEngine()
    fun changeUrl(newUrl: String)
    fun startNativeCrashHandler()
}
