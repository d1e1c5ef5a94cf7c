/*
 * Reports the numbers of active SIM subscriptions as a map keyed "1", "2", and so on, in list
 * order. Below Android 9 (API 28) the map is always empty; from API 28 on, reading needs
 * READ_PHONE_STATE, and without that grant PermissionException is thrown instead of a map being
 * returned.
 */
package app.fingerprint.collect;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.List;

import zone.bi.mobile.fingerprint.api.ParameterType;
import zone.bi.mobile.fingerprint.api.serialize.model.SerializableHashMap;

class PhoneNumbersParameter extends MetricProvider<SerializableHashMap> {

    private final Context context;

    PhoneNumbersParameter(Context context) {
        super(ParameterType.PhoneNumbers);

        this.context = context;
    }

    private SerializableHashMap emptyPhoneNumbers() {
        SerializableHashMap data = new SerializableHashMap();

        return data;
    }

    private SerializableHashMap readPhoneNumbers() throws PermissionException {
        SerializableHashMap data = new SerializableHashMap();

        SubscriptionManager manager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

        // With no SubscriptionManager the result is an empty map and no permission check happens.
        if (manager != null) {
            if (PermissionUtils.isGranted(context, Manifest.permission.READ_PHONE_STATE)) {
                List<SubscriptionInfo> infos = manager.getActiveSubscriptionInfoList();

                // Numbers are recorded only with at least two active subscriptions, so a
                // single-SIM device gets an empty map; two infos give keys "1" and "2".
                if (infos != null && infos.size() >= 2) {
                    int counter = 0;

                    for (SubscriptionInfo info : infos) {
                        counter++;

                        // getNumber may return an empty string when the number is unknown; that
                        // value is stored as it is.
                        data.put(String.valueOf(counter), info.getNumber());
                    }
                }
            } else {
                throw new PermissionException(AndroidPermission.READ_PHONE_STATE);
            }
        }

        return data;
    }

    @Override
    protected SerializableHashMap computeValue() throws MetricException {
        SerializableHashMap phoneNumbers;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            phoneNumbers = emptyPhoneNumbers();
        } else {
            phoneNumbers = readPhoneNumbers();
        }

        return phoneNumbers;
    }
}
