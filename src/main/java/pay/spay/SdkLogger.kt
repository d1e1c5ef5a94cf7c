package pay.spay

import android.util.Log

enum class LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR
}

/** Where the SDK's log goes: logcat under the tag SPaySDK, while logging is on. */
open class LoggingContract {
    @Volatile
    var isEnabled: Boolean = true

    open fun log(message: String, level: LogLevel) {
        if (!isEnabled) return
        when (level) {
            LogLevel.DEBUG -> Log.d(TAG, message)
            LogLevel.INFO -> Log.i(TAG, message)
            LogLevel.WARNING -> Log.w(TAG, message)
            LogLevel.ERROR -> Log.e(TAG, message)
        }
    }

    private companion object {
        const val TAG = "SPaySDK"
    }
}

/** Masks what must not reach the log. */
interface LogMasker

/** The SDK's logger; the last one built serves the static log. */
class SdkLogger(private val loggingContract: LoggingContract) {
    init {
        current = this
    }

    fun write(message: String, level: LogLevel) = loggingContract.log(LogDataMasker.maskSensitive(message), level)

    companion object {
        @Volatile
        private var current: SdkLogger? = null

        fun log(message: String, level: LogLevel = LogLevel.DEBUG) {
            current?.write(message, level)
        }
    }
}
