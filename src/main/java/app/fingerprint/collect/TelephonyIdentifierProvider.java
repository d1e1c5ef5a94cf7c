/*
 * Collects IMEI, IMSI and SIM serial into a map, adding each key only when its parameter type was
 * requested at construction. Each read goes through readIdentifier, which turns any thrown error,
 * null or empty result into "-1". A missing permission or absent value therefore gives "-1" for
 * that key instead of failing the whole collection.
 */
package app.fingerprint.collect;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.Set;

import zone.bi.mobile.fingerprint.api.ParameterType;
import zone.bi.mobile.fingerprint.api.serialize.model.SerializableHashMap;

public class TelephonyIdentifierProvider extends MetricProvider<SerializableHashMap> {
    private final TelephonyManager telephonyManager;
    private final Set<ParameterType> requestedTypes;
    private final Context context;

    TelephonyIdentifierProvider(Set<ParameterType> requestedTypes, Context context) {
        super(ParameterType.PhoneInfo);
        this.telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        this.requestedTypes = requestedTypes;
        this.context = context;
    }

    private interface IdentifierGetter {
        String get();
    }

    private String readIdentifier(IdentifierGetter getter) {
        String defaultValue = "-1";
        String value;
        // Catches Throwable, not just SecurityException, so any failure of the getter yields the
        // default.
        try { value = getter.get(); } catch (Throwable ex) { value = defaultValue; }
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    @SuppressWarnings("WeakerAccess")
    public String readSubscriberId() {
        return telephonyManager.getSubscriberId();
    }

    @Override
    protected SerializableHashMap collectValue() throws MetricException {
        // An empty requested set gives an empty map.
        SerializableHashMap info = new SerializableHashMap();
        if (requestedTypes.contains(ParameterType.IMEI)) info.put("IMEI", readIdentifier(this::readImei));
        if (requestedTypes.contains(ParameterType.IMSI)) info.put("IMSI", readIdentifier(this::readSubscriberId));
        if (requestedTypes.contains(ParameterType.SIM)) info.put("SIM", readIdentifier(this::readSimSerial));
        return info;
    }

    private String readSimSerial() {
        SubscriptionManager sm = SubscriptionManager.from(context);
        List<SubscriptionInfo> si = sm.getActiveSubscriptionInfoList();
        // The first active subscription's ICCID is preferred; when the list is null or empty, the
        // telephony manager's SIM serial is read instead.
        if (si != null && !si.isEmpty()) {
            SubscriptionInfo ref = si.get(0);
            return ref.getIccId();
        }
        return telephonyManager.getSimSerialNumber();
    }

    public String readImei() {
        // With exactly two slots the first slot's IMEI is read; any other slot count uses the
        // no-argument call.
        return telephonyManager.getPhoneCount() == 2 ? telephonyManager.getImei(0) : telephonyManager.getImei();
    }
}
