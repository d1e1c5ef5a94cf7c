/*
 * Collection is delegated whole to the source flow, with a new forwarding wrapper made for each
 * collect call, so every collector gets its own wrapper.
 */
package pay.spay;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow that routes the source's values through ForwardingCollector before they reach the downstream
 * collector.
 */
public final class MappedFlow implements Flow {
    public final SourceFlow source;

    public MappedFlow(SourceFlow sourceFlow) {
        this.source = sourceFlow;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.source.collect(new ForwardingCollector(flowCollector), continuation);
        // COROUTINE_SUSPENDED is passed through so the caller suspends; any other completion
        // result is normalized to Unit.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
