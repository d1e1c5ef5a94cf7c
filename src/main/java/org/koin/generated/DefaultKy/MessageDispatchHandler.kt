/*
 * Handler that maps message what codes to Runnables in runnables and runs them on its looper's
 * thread.
 */
package org.koin.generated.DefaultKy

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.LinkedHashMap

class MessageDispatchHandler(looper: Looper) : Handler(looper), MessageCallbackTarget {

    val runnables = LinkedHashMap<Int, Runnable>()

    override fun handleMessage(msg: Message) {
        // Codes with no entry fall through to the base Handler.
        if (runnables.containsKey(msg.what)) {
            runnables[msg.what]?.run()
        } else {
            super.handleMessage(msg)
        }
    }
}
