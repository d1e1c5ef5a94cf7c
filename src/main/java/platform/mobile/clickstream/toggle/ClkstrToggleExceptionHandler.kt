/*
 * Records which classes were on the stack of the first uncaught exception, then passes every
 * exception to the handler that was the default when this one was built. It walks to the innermost
 * cause and saves the class names of up to ten top frames.
 */
package platform.mobile.clickstream.toggle

import java.util.concurrent.atomic.AtomicBoolean

class ClkstrToggleExceptionHandler(
    private val clkstrTogglePrefs: ClkstrTogglePrefs,
) : Thread.UncaughtExceptionHandler {

    private val lock = AtomicBoolean(false)
    private val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, exception: Throwable) {
        // The flag limits recording to the first crash; later exceptions only reach the previous
        // handler.
        if (!lock.get()) {
            val cause = findLastCause(exception)
            // An empty stack trace saves nothing; for example, 25 frames keep indices 0 to 9,
            // while 4 frames keep all four.
            val fQcn = cause
                .stackTrace
                .takeIf { it.isNotEmpty() }
                ?.copyOfRange(
                    fromIndex = 0,
                    toIndex = getThisOrMax(cause.stackTrace.size),
                )
                ?.map { it.className }

            fQcn?.let { clkstrTogglePrefs.crashedClass = it }
            lock.set(true)
        }
        defaultUncaughtExceptionHandler?.uncaughtException(thread, exception)
    }

    private fun findLastCause(exception: Throwable): Throwable = exception.cause?.let {
        findLastCause(it)
    } ?: exception

    /**
     * Caps the stacktrace line count at [MAX_STACK_TRACE_LINE_COUNT].
     * */
    private fun getThisOrMax(count: Int) = count.takeIf { it <= MAX_STACK_TRACE_LINE_COUNT } ?: MAX_STACK_TRACE_LINE_COUNT

    private companion object {
        /**
         * Maximum count of stacktrace line which we will save in preferences.
         **/
        private const val MAX_STACK_TRACE_LINE_COUNT = 10
    }
}
