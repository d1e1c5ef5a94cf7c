/*
 * Records an uncaught exception as a crash report, then passes it on to the handler that was the
 * default when this object was built. The report is built and retained on a dedicated
 * single-thread coroutine scope. Meanwhile the crashing thread waits on a latch for at most 1500
 * ms, so a slow or failing save cannot hold that thread longer. Only the first exception seen by
 * this instance gets a report, guarded by the lock flag. Later ones go straight to the previous
 * handler.
 */
package platform.mobile.clickstream.crash

import android.content.Context
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import platform.mobile.clickstream.configuration.AppSettingsManager
import platform.mobile.clickstream.interactor.AnalyticsMediator
import platform.mobile.clickstream.log.ClkstrLogger

internal class ClickstreamExceptionHandler(
  private val analyticsMediator: AnalyticsMediator,
  private val settingsManager: AppSettingsManager,
  private val applicationContext: Context
) : Thread.UncaughtExceptionHandler {

  private val lock: AtomicBoolean = AtomicBoolean(false)
  /**
   * Read once at construction, so the chain ends at whatever handler was the default at that
   * moment.
   */
  private val defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler? =
    Thread.getDefaultUncaughtExceptionHandler()

  private val exceptionHandlerScope: CoroutineScope =
    CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor {
      Thread(it, EXCEPTION_HANDLER_THREAD_NAME)
    }.asCoroutineDispatcher())

  override fun uncaughtException(thread: Thread, exception: Throwable) {
    if (lock.compareAndSet(false, true)) {

      val countDownLatch = CountDownLatch(1)
      exceptionHandlerScope.launch {
        try {
          analyticsMediator.retainCrashReport(
            CrashBuilder.buildFromThrowable(
              throwable = exception,
              affected = thread,
              canCollectAllThreads = settingsManager.canCollectAllThreads.value,
              applicationContext = applicationContext
            )
          )
        } catch (e: Exception) {
          ClkstrLogger.error(
            "ClickstreamExceptionHandler",
            "Ошибка при сохранении краша",
            e
          )
        } finally {
          // Counted down in finally so the waiting thread is released even when building or saving
          // the report throws.
          countDownLatch.countDown()
        }
      }

      try {
        countDownLatch.await(MAIN_THREAD_LOCK_TIME, TimeUnit.MILLISECONDS)
      } catch (e: InterruptedException) {
        ClkstrLogger.warning("ClickstreamExceptionHandler", "Ожидание сохранения краша было прервано")
      }
    }
    defaultUncaughtExceptionHandler?.uncaughtException(thread, exception)
  }

  companion object {
    private const val EXCEPTION_HANDLER_THREAD_NAME = "Clickstream exception handler"
    private const val MAIN_THREAD_LOCK_TIME = 1500L
  }
}
