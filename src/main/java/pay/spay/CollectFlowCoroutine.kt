/*
 * Suspending block that collects the flow until it completes or is cancelled, handing each value
 * to a HandlerFlowCollector that wraps the optional collector.
 */
package pay.spay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class CollectFlowCoroutine(
    private val flow: Flow<Any>,
    private val collector: CollectedValueHandler?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(HandlerFlowCollector(collector))
    }
}
