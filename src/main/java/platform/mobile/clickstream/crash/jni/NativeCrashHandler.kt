package platform.mobile.clickstream.crash.jni

import platform.mobile.clickstream.interactor.AnalyticsMediator

/** Finds the native crashes crashpad recorded and hands them to the mediator. */
interface NativeCrashHandler {
    fun initNativeCrashHandler(mediator: AnalyticsMediator)
    fun findNativeCrashes()
    fun removeCrashInCrashpadDb(crashUuid: String)
}
