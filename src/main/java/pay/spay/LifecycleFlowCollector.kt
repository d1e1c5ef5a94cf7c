/*
 * Collects a StateFlow into the owner only while its lifecycle is at least minState, restarting
 * collection on each re-entry.
 */
package pay.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

internal class LifecycleFlowCollector(
    private val owner: LifecycleOwner2,
    private val minState: Lifecycle.State,
    private val flow: StateFlow<*>,
    private val collector: LifecycleOwner2
) {
    suspend fun run() {
        owner.repeatOnLifecycle(minState) {
            FlowCollector2(flow = flow, collector = collector, flowEventTracker = null).collectSafely()
        }
    }
}
