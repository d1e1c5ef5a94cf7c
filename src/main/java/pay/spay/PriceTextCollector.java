/*
 * Collector that shows each emitted Amount as the payment summary's title, formatted through
 * TextFormatter with the context captured at construction.
 */
package pay.spay;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PriceTextCollector implements FlowCollector {
    public final PaymentSummaryBinding binding;
    public final Context context;

    public PriceTextCollector(PaymentSummaryBinding paymentSummaryBinding, Context context) {
        this.binding = paymentSummaryBinding;
        this.context = context;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object obj, Continuation continuation) {
        // A non-Amount emission fails this cast before any text is changed.
        Amount price = (Amount) obj;
        this.binding.sumTitle.setText(TextFormatter.format(price, this.context));
        return Unit.INSTANCE;
    }
}
