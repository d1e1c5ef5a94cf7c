/*
 * Computes an MD5 hex digest of the installed package's APK file in a background task and passes
 * it to updateStore, while computeValue only returns what fromStore gives. When fromStore has
 * nothing yet, computeValue calls requestUpdate and throws ValueNotReadyException, so the task
 * from createTask has to run before a value can be read. The task finds the APK path through
 * PackageManager, streams the file through MessageDigest, stores the hash (null if reading or
 * hashing failed) and then notifies the optional ready callback.
 */
package app.fingerprint.collect;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import zone.bi.mobile.fingerprint.api.LazyInitializeParameterCallback;
import zone.bi.mobile.fingerprint.api.ParameterType;
import zone.bi.mobile.fingerprint.api.settings.FingerprintSettings;

class ApkMd5Parameter extends MetricProvider<String> implements CallbackParameter<String>, SettingsAware {
    private final Context context;
    private final ParameterStore source;
    private final FingerprintSettings<?> settings;

    ApkMd5Parameter(Context context, ParameterStore source, FingerprintSettings<?> settings) {
        super(ParameterType.ApplicationMD5);
        this.context = context;
        this.source = source;
        this.settings = settings;
    }

    @Override
    public ParameterStore getSource() {
        return source;
    }

    @Override
    public FingerprintSettings<?> getSettings() {
        return settings;
    }

    @Override
    protected String computeValue() throws ParameterUnavailableException, ValueNotReadyException, ParameterFailedException {
        // A null from fromStore means no hash has been stored yet; requestUpdate is called with no
        // callback before the not-ready exception is raised, so the caller must retry later.
        String value = fromStore();
        if (value == null) {
            requestUpdate(null);
            throw new ValueNotReadyException("cachedValue == null");
        }
        return value;
    }

    @Override
    public CallbackParameter.Task createTask(LazyInitializeParameterCallback readyCallback) {
        return new CallbackParameter.Task() {
            @Override
            public void run() {
                // Collect apk file path
                File apk = synchronizedBlock(() -> {
                    try {
                        // Only applicationInfo.sourceDir is used, which is the path of the base
                        // APK of this package; the GET_META_DATA flag does not affect it.
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                        return new File(packageInfo.applicationInfo.sourceDir);
                    } catch (PackageManager.NameNotFoundException e) {
                        // A missing package gives a null path, which the task treats as having
                        // nothing to hash.
                        return null;
                    }
                });

                // With no path, updateStore is skipped entirely (unlike a hashing failure, which
                // stores null), but the callback still fires so a waiter is released.
                if (apk == null) {
                    if (readyCallback != null) {
                        readyCallback.onParameterReady(getParameterType());
                    }

                    return;
                }

                // Count MD5
                String hash = null;

                // try-with-resources closes the stream whether the digest finishes or throws.
                try (FileInputStream fis = new FileInputStream(apk)) {
                    MessageDigest md = MessageDigest.getInstance("MD5");

                    byte[] bytes = new byte[1024];
                    int length;

                    // Reads in 1 KB chunks until read returns -1 at end of file; only the bytes
                    // actually read are fed to the digest.
                    while ((length = fis.read(bytes)) > 0) {
                        md.update(bytes, 0, length);
                    }

                    bytes = md.digest();

                    StringBuilder sb = new StringBuilder();

                    for (byte aByte : bytes) {
                        // Masking with 0xFF maps the signed byte to 0..255, so toHexString gives
                        // one or two digits; e.g. byte -1 becomes 255, "ff", and byte 10 becomes
                        // "a", padded below to "0a".
                        StringBuilder data = new StringBuilder(Integer.toHexString(aByte & 0xFF));

                        while (data.length() < 2) {
                            data.insert(0, "0");
                        }

                        sb.append(data);
                    }

                    // The 16-byte MD5 digest yields a 32-character lowercase hex string.
                    hash = sb.toString();
                } catch (IOException | NoSuchAlgorithmException e) {
                    // Ignore
                }

                // Update store
                updateStore(hash);

                // A null callback means nobody waits on this run; the store is still updated.
                if (readyCallback != null) {
                    readyCallback.onParameterReady(getParameterType());
                }
            }
        };
    }
}
