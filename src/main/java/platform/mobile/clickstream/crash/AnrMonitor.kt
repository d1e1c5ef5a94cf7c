/*
 * Detects a blocked main thread: a background thread posts a tiny runnable to the main looper and
 * checks once per second whether it has run. The runnable and the watcher share the completed
 * flag. The watcher clears it before each post, and the main thread sets it when the runnable
 * executes. While the flag stays false the watcher counts ticks. When the count reaches the
 * configured maximum, it builds an ANR event and hands it to the mediator supplied in
 * startMonitoring.
 */
package platform.mobile.clickstream.crash

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import platform.mobile.clickstream.configuration.SettingsManager
import platform.mobile.clickstream.interactor.AnalyticsMediator

class AnrMonitor(settingsManager: SettingsManager) {

  private val anrTicksCount: Int = settingsManager.anrMaxTicksCount
  private val uiRunnable: Runnable
  private val uiHandler: Handler
  private var monitorThread: Thread
  private val completed = AtomicBoolean()
  private var analyticsMediator: AnalyticsMediator? = null

  init {
    uiRunnable = Runnable { completed.set(true) }
    uiHandler = Handler(Looper.getMainLooper())
    monitorThread = AnrMonitorThread()
  }

  fun startMonitoring(analyticsMediator: AnalyticsMediator) {
    this.analyticsMediator = analyticsMediator
    if (monitorThread.isAlive) {
      Log.d(TAG, "Anr monitor already running")
    } else {
      if (monitorThread.state != Thread.State.NEW) {
        // A finished Thread cannot be started again, so a fresh one replaces it after an earlier
        // stop.
        monitorThread = AnrMonitorThread()
      }
      try {
        monitorThread.name = THREAD_NAME
      } catch (e: SecurityException) {
        // Thread name is optional, keep running without it
      }

      monitorThread.start()
      Log.d(TAG, "Anr monitor started")
    }
  }

  fun stopMonitoring() {
    if (!monitorThread.isInterrupted) {
      monitorThread.interrupt()
      Log.d(TAG, "Anr monitor stopped")
    }
  }

  fun handleAppNotResponding() {
    Log.d(TAG, "Handle ANR")
    analyticsMediator?.retainCrashReport(CrashBuilder.buildAnr())
  }

  private inner class AnrMonitorThread : Thread() {
    override fun run() {
      var ticks = 1
      var needPost = true
      while (!isInterrupted) {
        if (needPost) {
          completed.set(false)
          uiHandler.post(uiRunnable)
          needPost = false
          ticks = 1
        }

        try {
          sleep(TIME_TO_WAIT)
        } catch (e: InterruptedException) {
          break
        }

        // With a maximum of 5, ticks goes 2, 3, 4, 5 over four unanswered seconds and the report
        // fires once. The equality test keeps it from repeating while the same stall lasts, and a
        // maximum of 1 or less is never reached.
        if (!completed.get()) {
          // Main thread still blocked: count ticks until the ANR threshold is reached
          ticks++
          if (ticks == anrTicksCount) {
            handleAppNotResponding()
          }
          needPost = false
        } else {
          // The main thread answered, so the next pass posts again and restarts ticks at 1.
          needPost = true
        }
      }
    }
  }

  companion object {
    private const val THREAD_NAME = "Anr monitor thread"
    private const val TAG = "Clickstream Anr monitor"
    private val TIME_TO_WAIT = TimeUnit.SECONDS.toMillis(1)
  }
}
