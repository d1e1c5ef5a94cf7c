/*
 * Runs SDK initialization synchronously. initialize stores the listener, clears any earlier error,
 * calls the subclass's doInitialize, then reports success or the error text to the listener and
 * drops it. The class also owns one InjectedContext, built from the Android context, for
 * subclasses to use.
 */
package zone.bi.mobile.sdk;

import android.content.Context;

import app.fingerprint.collect.InjectedContext;
import app.fingerprint.collect.StringUtils;

abstract class BaseSdkInitializer implements BaseBmsSdk {

    private final InjectedContext bmsContext;
    private BmsSdkInitListener initListener;
    private String initError;

    protected BaseSdkInitializer(final Context context) {
        bmsContext = new InjectedContext(context);
    }

    private void notifyInitResult() {
        if (initListener != null) {
            if (StringUtils.isEmpty(initError)) {
                initListener.onSdkInitialized();
            } else {
                initListener.onInitializationFailed(initError);
            }
        }
    }

    protected void clearError() {
        initError = null;
    }

    protected void completeInit() {
        notifyInitResult();
        // The listener is cleared after one report, so it is notified at most once per initialize
        // call.
        initListener = null;
    }

    protected abstract void doInitialize();

    public void initialize(final BmsSdkInitListener listener) {
        this.initListener = listener;
        clearError();
        // doInitialize runs on the caller's thread and finishes before the result is reported.
        doInitialize();
        completeInit();
    }

    protected InjectedContext getBmsContext() {
        return bmsContext;
    }
}
