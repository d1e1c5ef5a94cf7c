/*
 * Collector that shows each emitted ClientData on the card info fragment's card view and then
 * attaches a new click listener tied to that fragment.
 */
package pay.spay;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CardItemCollector implements FlowCollector {
    public final CardInfoFragment fragment;

    public CardItemCollector(CardInfoFragment cardInfoFragment) {
        this.fragment = cardInfoFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object obj, Continuation continuation) {
        ClientData item = (ClientData) obj;
        BindingFragment bindingFragment = this.fragment;
        int classInit = CardInfoFragment.classInit;
        ViewBinding binding = bindingFragment.binding;
        // A null binding aborts the emission with the shared missing-binding error before any view
        // changes.
        if (binding == null) {
            throw BindingErrors.missingBinding;
        }
        ((CardInfoBinding) binding).cardView.setClientData(item);
        // The binding is read from the fragment again, so the listener lands on whichever binding
        // the fragment holds at this point.
        ViewBinding currentBinding = this.fragment.binding;
        if (currentBinding == null) {
            throw BindingErrors.missingBinding;
        }
        ((CardInfoBinding) currentBinding).cardView.setOnClickListener(new CardClickListener(this.fragment));
        return Unit.INSTANCE;
    }
}
