/*
 * Drops clicks arriving within 400 ms of the last accepted one, tracked in a shared timestamp
 * holder.
 */
package pay.spay

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedClickListener(
    val lastClickTime: Ref.LongRef,
    val onClick: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        // With the last click at 1000 ms, a click at 1300 is ignored and one at 1400 passes.
        if (SystemClock.elapsedRealtime() - lastClickTime.element < 400L) return

        lastClickTime.element = SystemClock.elapsedRealtime()
        onClick.invoke(view)
    }
}
