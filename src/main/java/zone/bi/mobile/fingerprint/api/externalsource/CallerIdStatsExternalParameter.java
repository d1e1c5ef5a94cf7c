/*
 * Supplies a caller-ID statistics parameter under the fixed name CallerIdStats. Subclasses return
 * a LastCallInfo from getLastCallInfo, and fetchValue copies its seven fields into a
 * SerializableHashMap under fixed keys, or returns null when there is no info.
 */
package zone.bi.mobile.fingerprint.api.externalsource;

import zone.bi.mobile.fingerprint.api.serialize.model.SerializableHashMap;

public abstract class CallerIdStatsExternalParameter implements ExternalParameter<SerializableHashMap> {

    /**
     * Holds the seven values exactly as given; any of them may be null.
     */
    public static final class LastCallInfo {
        private final Long lastCallDate;
        private final String lastCallVerdict;
        private final String lastCallPhoneNumber;
        private final String callExtra1;
        private final String callExtra2;
        private final String callExtra3;
        private final String callExtra4;

        public LastCallInfo(final Long lastCallDate, final String lastCallVerdict, final String lastCallPhoneNumber,
                            final String callExtra1, final String callExtra2, final String callExtra3, final String callExtra4) {
            this.lastCallDate = lastCallDate;
            this.lastCallVerdict = lastCallVerdict;
            this.lastCallPhoneNumber = lastCallPhoneNumber;
            this.callExtra1 = callExtra1;
            this.callExtra2 = callExtra2;
            this.callExtra3 = callExtra3;
            this.callExtra4 = callExtra4;
        }
    }

    @Override
    public final String getParameterName() {
        return "CallerIdStats";
    }

    @Override
    public final SerializableHashMap fetchValue() {
        final LastCallInfo lastCallInfo = getLastCallInfo();
        if (lastCallInfo != null) {
            // Every field is put whether or not it is null, so the key set does not depend on
            // which values the subclass filled in.
            final SerializableHashMap result = new SerializableHashMap();
            result.put("LastCallDate", lastCallInfo.lastCallDate);
            result.put("LastCallVerdict", lastCallInfo.lastCallVerdict);
            result.put("LastCallPhoneNumber", lastCallInfo.lastCallPhoneNumber);
            result.put("CallExtra1", lastCallInfo.callExtra1);
            result.put("CallExtra2", lastCallInfo.callExtra2);
            result.put("CallExtra3", lastCallInfo.callExtra3);
            result.put("CallExtra4", lastCallInfo.callExtra4);
            return result;
        }
        // Null, rather than an empty map, is what callers get when no last-call info exists.
        return null;
    }

    /**
     * Called once per fetchValue; returning null makes fetchValue return null.
     */
    protected abstract LastCallInfo getLastCallInfo();
}
