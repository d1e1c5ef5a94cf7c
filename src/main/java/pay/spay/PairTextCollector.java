/*
 * Collector that renders each emitted CardLimits on the card info screen, formatting the credit
 * limit and the balance with the stored context and writing them to their two text views.
 */
package pay.spay;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PairTextCollector implements FlowCollector {
    public final CardInfoBinding binding;
    public final Context context;

    public PairTextCollector(CardInfoBinding cardInfoBinding, Context context) {
        this.binding = cardInfoBinding;
        this.context = context;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object obj, Continuation continuation) {
        // Both values are formatted and written on every emission, even when only one of them
        // changed.
        CardLimits limits = (CardLimits) obj;
        this.binding.creditLimitText.setText(TextFormatter.format(limits.creditLimit, this.context));
        this.binding.balanceText.setText(TextFormatter.format(limits.balance, this.context));
        return Unit.INSTANCE;
    }
}
