package platform.mobile.clickstream.handler

/** One-shot timers by id: starting an id again replaces its pending run. */
interface ITimerHandler {
    fun startTimer(message: Int, delay: Long, runnable: Runnable)
    fun stopTimer(message: Int)
}
