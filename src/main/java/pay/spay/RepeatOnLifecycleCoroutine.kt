/*
 * Suspending block that uses repeatOnLifecycle to run a MetricsCollector over the flow each time
 * the owner reaches minState. It cancels that run when the owner drops below minState and returns
 * once the lifecycle is destroyed.
 */
package pay.spay

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class RepeatOnLifecycleCoroutine(
    private val lifecycleOwner: FlowLifecycleOwner,
    private val minState: Lifecycle.State,
    private val flow: Flow<Any>,
    private val collector: FlowItemHandler,
    private val context: Context?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        lifecycleOwner.repeatOnLifecycle(minState, MetricsCollector(flow, null, collector, context))
    }
}
