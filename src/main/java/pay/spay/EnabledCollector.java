/*
 * Collector that enables or disables the confirm button from each emitted Boolean, so the button
 * tracks the latest value; a null emission fails on unboxing.
 */
package pay.spay;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class EnabledCollector implements FlowCollector {
    public final ConfirmationBinding binding;

    public EnabledCollector(ConfirmationBinding confirmationBinding) {
        this.binding = confirmationBinding;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object obj, Continuation continuation) {
        boolean z = ((Boolean) obj).booleanValue();
        this.binding.confirmButton.setEnabled(z);
        return Unit.INSTANCE;
    }
}
