/*
 * An Android Log backend that keeps a fixed set of enabled levels and writes a message only when
 * that message's own level is in the set. Levels are independent flags, not a threshold, so
 * [ERROR] still drops warnings.
 */
package platform.mobile.clickstream.log

import android.util.Log

class DefaultLogger(logLevel: List<Logger.LogLevel> = listOf(Logger.LogLevel.NONE)) : Logger {

    private val logLevel: List<Logger.LogLevel>

    init {
        // NONE wins over ALL, so [NONE, ALL] gives an empty list; ALL alone expands to the four
        // concrete levels.
        this.logLevel = when {
            logLevel.contains(Logger.LogLevel.NONE) -> {
                emptyList()
            }

            logLevel.contains(Logger.LogLevel.ALL) -> {
                Logger.LogLevel.getAllLevels()
            }

            else -> {
                logLevel
            }
        }
    }

    override fun d(tag: String, message: String) {
        if (logLevel.contains(Logger.LogLevel.DEBUG)) {
            Log.d(tag, message)
        }
    }

    override fun i(tag: String, message: String) {
        if (logLevel.contains(Logger.LogLevel.INFO))
            Log.i(tag, message)
    }

    override fun w(tag: String, message: String) {
        if (logLevel.contains(Logger.LogLevel.WARNING))
            Log.w(tag, message)
    }

    override fun e(tag: String, message: String, throwable: Throwable?) {
        if (logLevel.contains(Logger.LogLevel.ERROR)) {
            throwable?.let { Log.e(tag, message, it) } ?: run {
                Log.e(tag, message)
            }
        }
    }

}
