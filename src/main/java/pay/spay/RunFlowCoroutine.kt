/*
 * Suspending block that calls the view model's action inside the launched coroutine.
 */
package pay.spay

import kotlinx.coroutines.CoroutineScope

internal class RunFlowCoroutine(
    private val viewModel: ActionViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.run {
            action()
        }
    }
}
