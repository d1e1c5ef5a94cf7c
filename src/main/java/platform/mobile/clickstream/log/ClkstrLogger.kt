/*
 * A process-wide logging facade: each call adds "Clkstr " before the tag and forwards to
 * innerLogger, which starts as a StubLogger. setUpLogLevel swaps innerLogger for a StubLogger or a
 * DefaultLogger built from the chosen levels. Once setCustomLogger has installed a caller's
 * logger, level changes only update the stored list. The logTime overloads wrap a Runnable or
 * Callable with start, end and elapsed debug lines.
 */
package platform.mobile.clickstream.log

import java.util.concurrent.Callable
import platform.mobile.clickstream.utils.TimeFormatUtils

object ClkstrLogger {
    private const val TAG_PREFIX = "Clkstr"

    /**
     * Holds the last list given to setUpLogLevel and is returned by getCurrentLevels; nothing in
     * this object filters by it.
     */
    private var logLevel: List<Logger.LogLevel>
    var innerLogger: Logger = StubLogger()
    var useCustomLogger = false

    init {
        logLevel = listOf(Logger.LogLevel.NONE)
    }

    fun getCurrentLevels(): List<Logger.LogLevel> {
        return logLevel
    }

    fun debug(tag: String, message: String) {
        innerLogger.d("$TAG_PREFIX $tag", message)
    }

    fun debugThread(tag: String, message: String) {
        innerLogger.d("$TAG_PREFIX $tag", "$message ${Thread.currentThread().name}")
    }

    fun info(tag: String, message: String) {
        innerLogger.i("$TAG_PREFIX $tag", message)
    }

    fun warning(tag: String, message: String) {
        innerLogger.w("$TAG_PREFIX $tag", message)
    }

    fun error(tag: String, message: String, throwable: Throwable) {
        innerLogger.e("$TAG_PREFIX $tag", message, throwable)
    }

    fun error(tag: String, message: String) {
        innerLogger.e("$TAG_PREFIX $tag", message)
    }

    /**
     * The elapsed value is (end - start) / 1_000_000, so readings 3_000_000 apart log 3. If run()
     * throws, the exception propagates and no end or elapsed line is written.
     */
    fun logTime(tag: String, runnable: Runnable) {
        val start = TimeFormatUtils.getSystemNanoTime()
        innerLogger.d("$TAG_PREFIX $tag", "Начало: $start")
        runnable.run()
        val end = TimeFormatUtils.getSystemNanoTime()
        innerLogger.d("$TAG_PREFIX $tag", "Окончание: $end")
        val elapsedTime = (end - start) / 1_000_000
        innerLogger.d("$TAG_PREFIX $tag", "Прошло: $elapsedTime")
    }

    fun <T : Any?> logTime(tag: String, callable: Callable<T>): T {
        val start = TimeFormatUtils.getSystemNanoTime()
        innerLogger.d("$TAG_PREFIX $tag", "Начало: $start")
        val result = callable.call()
        val end = TimeFormatUtils.getSystemNanoTime()
        innerLogger.d("$TAG_PREFIX $tag", "Окончание: $end")
        val elapsedTime = (end - start) / 1_000_000
        innerLogger.d("$TAG_PREFIX $tag", "Прошло: $elapsedTime")
        return result
    }

    /**
     * NONE anywhere in the list selects StubLogger, e.g. [DEBUG, NONE]; otherwise DefaultLogger
     * gets its own copy of the list.
     */
    fun setUpLogLevel(logLevels: List<Logger.LogLevel>) {
        logLevel = logLevels
        if (!useCustomLogger) {
            innerLogger = if (logLevels.contains(Logger.LogLevel.NONE)) {
                StubLogger()
            } else {
                DefaultLogger(logLevels.toList())
            }
        }
    }

    fun setCustomLogger(customLogger: Logger) {
        innerLogger = customLogger
        useCustomLogger = true
    }
}
