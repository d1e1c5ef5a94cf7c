package app.fingerprint.collect;

import android.content.Context;

import zone.bi.mobile.fingerprint.api.FingerprintSdk;
import zone.bi.mobile.fingerprint.api.FingerprintSdkFactory;
import zone.bi.mobile.fingerprint.api.settings.FingerprintSettings;

final class FingerprintSdkFactoryImpl implements FingerprintSdkFactory {
    private final Context context;

    FingerprintSdkFactoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public FingerprintSdk create(FingerprintSettings<?> settings) {
        return new FingerprintSdkImpl(context, settings);
    }
}
