/*
 * Collects a StateFlow into the fragment only while its lifecycle is at least minState.
 */
package pay.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

internal class LifecycleEventCollector(
    private val owner: BnplOrderFragment,
    private val minState: Lifecycle.State,
    private val flow: StateFlow<*>,
    private val collector: BnplOrderFragment
) {
    suspend fun run() {
        // The block restarts each time the lifecycle reaches minState and is cancelled below it;
        // run suspends until destruction.
        owner.repeatOnLifecycle(minState) {
            FlowCollectorAlt(flow = flow, collector = collector, flowEventTracker = null).collectSafely()
        }
    }
}
