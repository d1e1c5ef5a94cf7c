/*
 * Exposes a StateFlow as a plain Flow, collecting it through a new ForwardingCollector around each
 * caller's collector.
 */
package pay.spay;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class StateFlowAdapter implements Flow {
    public final StateFlow stateFlow;

    public StateFlowAdapter(StateFlow stateFlow) {
        this.stateFlow = stateFlow;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        // COROUTINE_SUSPENDED is returned as is so the caller suspends; any other outcome becomes
        // Unit.
        Object collect = this.stateFlow.collect(new ForwardingCollector(flowCollector), continuation);
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
