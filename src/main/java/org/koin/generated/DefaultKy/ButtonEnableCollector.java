/*
 * Collects a boolean flow for a button and runs the button's lifecycle helper on each true
 * emission; false emissions are ignored.
 */
package org.koin.generated.DefaultKy;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import sid.sdk.auth.view.SIDButton;

public final class ButtonEnableCollector implements FlowCollector {
    public final SIDButton button;

    public ButtonEnableCollector(SIDButton sIDButton) {
        this.button = sIDButton;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The emitted value is unboxed, so a null emission would throw.
        if (!(Boolean) obj) {
            return Unit.INSTANCE;
        }
        this.button.viewLifecycleHelper.invoke();
        return Unit.INSTANCE;
    }
}
