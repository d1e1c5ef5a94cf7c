/*
 * Collects a flow while its owner is at least in a given lifecycle state, by passing a
 * FlowCollectBlock with the flow and sink to repeatOnLifecycle.
 */
package pay.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

class LifecycleFlowCollector2(
    private val owner: LifecycleHost,
    private val minState: Lifecycle.State,
    private val flow: Flow<*>,
    private val sink: LifecycleHost,
) {
    suspend operator fun invoke() {
        // Suspends until the owner is destroyed; the block restarts on each entry into minState.
        owner.repeatOnLifecycle(minState, FlowCollectBlock(flow, null, sink))
    }
}
