/*
 * Builds one string from the app's label, its version name and the CPU ABI, joined by single
 * spaces. Label and version name are looked up through synchronizedBlock the first time they are
 * needed and kept in volatile fields for later computeValue calls, while the ABI is read from
 * Build each time.
 */
package app.fingerprint.collect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import zone.bi.mobile.fingerprint.api.ParameterType;
import zone.bi.mobile.fingerprint.api.settings.FingerprintSettings;

class AppInfoParameter extends MetricProvider<String> implements SettingsAware {
    private final Context context;
    private final FingerprintSettings<?> settings;
    private volatile String versionName;

    private volatile String appLabel;

    AppInfoParameter(Context context, FingerprintSettings<?> settings) {
        super(ParameterType.AgentAppInfo);

        this.context = context;
        this.settings = settings;
    }

    private String getVersionName() {
        // A null field means no lookup has produced a value yet; a missing package yields ""
        // rather than null, so that case is not looked up again.
        if (versionName == null) {
            versionName = synchronizedBlock(() -> {
                try {
                    return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    // An empty version leaves two adjacent spaces in the result, e.g. "Shop
                    // arm64-v8a".
                    return "";
                }
            });
        }

        return versionName;
    }

    private String getCpuAbi() {
        return Build.CPU_ABI;
    }

    private String getAppLabel() {
        if (appLabel == null) {
            appLabel = synchronizedBlock(() -> {
                ApplicationInfo appInfo = context.getApplicationInfo();
                int labelRes = appInfo.labelRes;

                String label;

                // labelRes 0 means the label is not a string resource, so
                // PackageManager.getApplicationLabel resolves it from the ApplicationInfo;
                // otherwise the resource is read through the context.
                if (labelRes == 0) {
                    label = context.getPackageManager().getApplicationLabel(appInfo).toString();
                } else {
                    label = context.getString(labelRes);
                }

                return label;
            });
        }

        return appLabel;
    }

    @Override
    public FingerprintSettings<?> getSettings() {
        return settings;
    }

    @Override
    protected String computeValue() throws ParameterUnavailableException, ValueNotReadyException, ParameterFailedException {
        // Extract application info
        final StringBuilder sb = new StringBuilder();
        // Order is label, version, ABI; e.g. label "Shop", version "2.1.0" and ABI "arm64-v8a"
        // give "Shop 2.1.0 arm64-v8a".
        sb.append(getAppLabel()).append(" ");
        sb.append(getVersionName()).append(" ");
        sb.append(getCpuAbi());

        return sb.toString();
    }
}
