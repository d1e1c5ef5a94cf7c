/*
 * Collector that sets a fragment's title from emitted text unless the fragment's arguments already
 * fix the title. A title argument holding a string resource ID takes precedence, and then the
 * emission is ignored.
 */
package pay.spay;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class TitleCollector implements FlowCollector {
    public final TitledFragment fragment;

    public TitleCollector(TitledFragment titledFragment) {
        this.fragment = titledFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object obj, Continuation continuation) {
        String text = (String) obj;
        Fragment titledFragment = this.fragment;
        int classInit = TitledFragment.classInit;
        Bundle arguments = titledFragment.getArguments();
        // For example, arguments with title set to a string resource make string non-null, so the
        // binding is never touched; missing arguments or a missing key fall through to the emitted
        // text.
        Integer valueOf = arguments != null && arguments.containsKey("title") ? Integer.valueOf(arguments.getInt("title")) : null;
        String string = valueOf != null ? titledFragment.getResources().getString(valueOf.intValue()) : null;
        if (string == null) {
            ViewBinding binding = this.fragment.binding;
            if (binding == null) {
                throw BindingErrors.missingBinding;
            }
            ((TitledFragmentBinding) binding).titleView.setText(text);
        }
        return Unit.INSTANCE;
    }
}
