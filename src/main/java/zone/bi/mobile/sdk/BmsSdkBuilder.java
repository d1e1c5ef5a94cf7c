package zone.bi.mobile.sdk;

import android.content.Context;

/** Builds the BMS SDK and initialises it at once, telling the listener set here. */
public final class BmsSdkBuilder {
    private final Context context;
    private final BmsSdkSettings settings;
    private final BmsSdkDependencies dependencies;
    private BmsSdkInitListener listener;

    public BmsSdkBuilder(Context context, BmsSdkSettings settings, BmsSdkDependencies dependencies) {
        this.context = context;
        this.settings = settings;
        this.dependencies = dependencies;
    }

    public BmsSdkBuilder setSdkInitListener(BmsSdkInitListener listener) {
        this.listener = listener;
        return this;
    }

    public BmsSdk create() {
        Footer sdk = new Footer(context, settings, dependencies);
        sdk.initialize(listener);
        return sdk;
    }
}
