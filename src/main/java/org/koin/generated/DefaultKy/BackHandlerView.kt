/*
 * Sends the back action to onBack by two routes: an AndroidView sized by Dimens.c0, whose View
 * calls onBack when the back key goes down, and a Compose BackHandler registered with the back
 * dispatcher.
 */
package org.koin.generated.DefaultKy

import android.view.KeyEvent
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun BackHandlerView(onBack: () -> Unit) {
    AndroidView(
        factory = { context ->
            object : View(context), KeyEvent.Callback {
                override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onBack()
                        // Returning true consumes the back key, and any other key falls through to
                        // View's default handling.
                        return true
                    }

                    return super.onKeyDown(keyCode, event)
                }
            }
        },
        modifier = Modifier.size(Dimens.c0)
    )
    BackHandler(onBack = { onBack() })
}
