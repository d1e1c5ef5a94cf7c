/*
 * Runs a stored Runnable on the looper's thread when a delayed empty message with its integer key
 * arrives; starting a key again replaces both the pending message and its Runnable.
 */
package platform.mobile.clickstream.handler

import android.os.Handler
import android.os.Looper
import android.os.Message

class TimerHandler(looper: Looper) : Handler(looper), ITimerHandler {
    private val runnableMap: MutableMap<Int, Runnable> = mutableMapOf()

    override fun startTimer(message: Int, delay: Long, runnable: Runnable) {
        removeMessages(message)
        runnableMap[message] = runnable
        sendEmptyMessageDelayed(message, delay)
    }

    override fun stopTimer(message: Int) {
        removeMessages(message)
        runnableMap.remove(message)
    }

    override fun handleMessage(msg: Message) {
        if (runnableMap.containsKey(msg.what)) {
            runnableMap[msg.what]?.run()
        } else {
            // Messages with no stored Runnable go to the default Handler handling.
            super.handleMessage(msg)
        }
    }
}
