/*
 * Collector that copies each emitted CardDetails into the card details screen, writing number,
 * date and description to their text views and replacing what an earlier emission showed.
 */
package pay.spay;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CardDetailsCollector implements FlowCollector {
    public final CardDetailsBinding binding;

    public CardDetailsCollector(CardDetailsBinding cardDetailsBinding) {
        this.binding = cardDetailsBinding;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object obj, Continuation continuation) {
        // The flow must emit CardDetails objects; any other type fails this cast before any view
        // changes.
        CardDetails cardDetails = (CardDetails) obj;
        this.binding.cardNumberView.setText(cardDetails.number);
        this.binding.cardDateView.setText(cardDetails.date);
        this.binding.descriptionView.setText(cardDetails.description);
        return Unit.INSTANCE;
    }
}
