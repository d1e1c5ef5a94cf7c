/*
 * The four-method logging contract that ClkstrLogger forwards to, plus the LogLevel set; e's
 * throwable defaults to null, so callers may omit it.
 */
package platform.mobile.clickstream.log

interface Logger {

    fun d(tag: String, message: String)
    fun i(tag: String, message: String)
    fun w(tag: String, message: String)
    fun e(tag: String, message: String, throwable: Throwable? = null)
    enum class LogLevel(val value: Int){
        NONE(0),
        INFO(1),
        DEBUG(2),
        WARNING(3),
        ERROR(4),
        ALL(5);

        companion object {
            fun getAllLevels():List<LogLevel>{
                return listOf(INFO, DEBUG, WARNING, ERROR)
            }
            /**
             * Unknown numbers fall back to NONE, e.g. 7 gives NONE.
             */
            fun getByValue(value: Int): LogLevel {
                return values().firstOrNull { it.value == value } ?: NONE
            }
        }
    }
}
