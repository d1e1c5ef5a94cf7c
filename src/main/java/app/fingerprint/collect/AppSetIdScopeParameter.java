package app.fingerprint.collect;

import android.content.Context;

import zone.bi.mobile.fingerprint.api.LazyInitializeParameterCallback;
import zone.bi.mobile.fingerprint.api.ParameterType;

/** The App Set ID of one scope (AppSetIdScopeApp or AppSetIdScopeDeveloper), kept in the store. */
final class AppSetIdScopeParameter extends AppSetIdParameter {
    AppSetIdScopeParameter(ParameterType scope, Context context, ParameterStore store) {
        super(scope, context, store);
    }

    @Override
    public ParameterStore getSource() {
        return getStore();
    }

    @Override
    public CallbackParameter.Task createTask(LazyInitializeParameterCallback callback) {
        return createRetrieveTask(callback);
    }
}
