/*
 * Collector that launches each emitted Intent from the browser fragment through startActivity, so
 * every emission starts a new launch; the flow must emit Intent objects or the cast fails.
 */
package pay.spay;

import android.content.Intent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class IntentCollector implements FlowCollector {
    public final BrowserFragment fragment;

    public IntentCollector(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object obj, Continuation continuation) {
        Intent intentForBrowser = (Intent) obj;
        this.fragment.startActivity(intentForBrowser);
        return Unit.INSTANCE;
    }
}
