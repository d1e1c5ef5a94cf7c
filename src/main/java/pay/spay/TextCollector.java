/*
 * Collector that puts each emitted String into the empty-state message view, replacing the
 * previous text; emissions must be Strings or the cast fails.
 */
package pay.spay;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class TextCollector implements FlowCollector {
    public final EmptyStateBinding binding;

    public TextCollector(EmptyStateBinding emptyStateBinding) {
        this.binding = emptyStateBinding;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object obj, Continuation continuation) {
        String it = (String) obj;
        this.binding.messageView.setText(it);
        return Unit.INSTANCE;
    }
}
