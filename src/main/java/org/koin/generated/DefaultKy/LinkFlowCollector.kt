/*
 * Collects nullable string/number pairs and stores each non-null one as a LinkState in the view
 * model; null emissions are ignored.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LinkFlowCollector(
    private val viewModel: LinkViewModel,
) : FlowCollector<Pair<String, Int?>?> {
    override suspend fun emit(value: Pair<String, Int?>?) {
        value ?: return
        viewModel.linkState.update { LinkState(value.first, value.second) }
    }
}
