/*
 * Collects a flow by passing each value to a StateRenderer through StateRendererCollector.
 */
package pay.spay

import kotlinx.coroutines.flow.Flow

suspend fun Flow<Any?>.collectFlow(renderer: StateRenderer) {
    collect(StateRendererCollector(renderer))
}
