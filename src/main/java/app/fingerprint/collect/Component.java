package app.fingerprint.collect;

import android.content.Context;

/** The SDK's object graph. */
interface Component {
    Injectable getSettings();

    Context getContext();

    Injector getStorage();

    interface Builder {
        Builder module(InjectedContext module);

        Component build();
    }
}
