/*
 * Collector that sets the toggle's checked state from each emitted Boolean; a null emission fails
 * when unboxed, and any other type fails the cast.
 */
package pay.spay;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CheckedStateCollector implements FlowCollector {
    public final ToggleBinding binding;

    public CheckedStateCollector(ToggleBinding toggleBinding) {
        this.binding = toggleBinding;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object obj, Continuation continuation) {
        boolean checked = (Boolean) obj;
        this.binding.toggle.setChecked(checked);
        return Unit.INSTANCE;
    }
}
