/*
 * Collector that rebuilds the Bnpl order list on each emission. It creates a new adapter from the
 * emitted list, stores it on the fragment, and installs it together with a new linear layout
 * manager on the fragment's recycler view.
 */
package pay.spay;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ListCollector implements FlowCollector {
    public final BnplOrderFragment fragment;

    public ListCollector(BnplOrderFragment bnplOrderFragment) {
        this.fragment = bnplOrderFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object obj, Continuation continuation) {
        List bnplOrderDataList = (List) obj;
        BnplOrderFragment bnplOrderFragment = this.fragment;
        int classInit = BnplOrderFragment.classInit;
        bnplOrderFragment.getClass();
        // The fragment's adapter field is replaced before the binding check, so it holds the new
        // adapter even if the check below throws.
        BnplOrderAdapter adapter = bnplOrderFragment.adapter = new BnplOrderAdapter(bnplOrderDataList);
        ViewBinding binding = bnplOrderFragment.binding;
        if (binding == null) {
            throw BindingErrors.missingBinding;
        }
        RecyclerView recyclerView = ((BnplOrderBinding) binding).recyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        return Unit.INSTANCE;
    }
}
