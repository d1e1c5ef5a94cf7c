/*
 * Hooks the back key on a WebView: the listener runs on key release and the event is consumed,
 * while other keys return false and pass through.
 */
package org.koin.generated.DefaultKy

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

internal fun WebView.setBackKeyListener(listener: () -> Unit) {
    this.setOnKeyListener { _: View?, keyCode: Int, event: KeyEvent? ->
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP) {
            listener.invoke()
            return@setOnKeyListener true
        }
        false
    }
}
