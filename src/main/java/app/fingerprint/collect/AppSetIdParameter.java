/*
 * Supplies the App Set ID from Google Play services as a cached, lazily filled parameter whose
 * type selects the app or developer scope. extractValue serves only a cached value and otherwise
 * signals, by exception, whether the value is unavailable or still to be fetched. The retrieve
 * task fills the cache asynchronously: it asks the AppSet client, hands the id on only when the
 * returned scope matches this parameter's type, and calls the ready callback either way once the
 * lookup completes. The id and scope of the last reply are kept in instance fields written from
 * the success listener.
 */
package app.fingerprint.collect;

import android.content.Context;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Set;

import zone.bi.mobile.fingerprint.api.LazyInitializeParameterCallback;
import zone.bi.mobile.fingerprint.api.ParameterType;

abstract class AppSetIdParameter extends MetricProvider<String> implements CallbackParameter<String>, CachedParameter {

    private final Context context;
    private final ParameterStore store;

    /**
     * Id and scope of the most recent AppSet reply, set only by the success listener in the
     * retrieve task.
     */
    private String appSetId = "";
    private int scope;

    AppSetIdParameter(ParameterType type, Context context, ParameterStore store) {
        super(type);
        this.context = context;
        this.store = store;
    }

    @Override
    public ParameterStore getStore() {
        return store;
    }

    @Override
    public Set<String> getDependencyKeys() {
        return CollectionUtils2.setOf(new String[]{ClickCallback.FIRST_KEY, ClickCallback.SECOND_KEY,
                ClickCallback.THIRD_KEY, ClickCallback.FOURTH_KEY, ClickCallback.FIFTH_KEY});
    }

    @Override
    protected String extractValue() throws NotStartedException, ParameterUnavailableException {
        // A cached "0" is treated like no value, so it falls through to the checks below instead
        // of being returned.
        final String cachedValue = getCachedValue();
        if (cachedValue != null && !cachedValue.equals("0")) {
            return cachedValue;
        }
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            throw new ParameterUnavailableException("!GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext)");
        }
        // Clearing a cached "0" makes the next retrieve task see null and query again, instead of
        // reporting ready at once.
        setCachedValue(null);
        throw new NotStartedException("cachedValue == null");
    }

    @Override
    public RetrieveTask createRetrieveTask(LazyInitializeParameterCallback readyCallback) {
        return new RetrieveTask() {
            @Override
            public void run() {
                final ParameterType type = getParameterType();
                // Any cached value, even "0", counts as ready without a new lookup.
                if (getCachedValue() != null) {
                    if (readyCallback != null) {
                        readyCallback.onParameterReady(type);
                    }
                } else {
                    final AppSetIdClient client = AppSet.getClient(context);
                    final com.google.android.gms.tasks.Task<AppSetIdInfo> task = client.getAppSetIdInfo();
                    task.addOnSuccessListener(info -> {
                        scope = info.getScope();
                        appSetId = info.getId();

                        // A reply whose scope does not match this parameter's type is dropped, so
                        // an app-scoped parameter stores nothing when the reply has developer
                        // scope.
                        if (type == ParameterType.AppSetIdScopeApp && scope == AppSetIdInfo.SCOPE_APP) {
                            onValueReceived(appSetId);
                        } else if (type == ParameterType.AppSetIdScopeDeveloper && scope == AppSetIdInfo.SCOPE_DEVELOPER) {
                            onValueReceived(appSetId);
                        }
                    });
                    // Ready once the lookup has ended, after the value above is stored or failed.
                    task.addOnCompleteListener(done -> {
                        if (readyCallback != null) {
                            readyCallback.onParameterReady(type);
                        }
                    });
                }
            }
        };
    }

}
