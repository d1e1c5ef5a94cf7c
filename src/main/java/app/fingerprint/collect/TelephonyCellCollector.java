/*
 * Reads cell info from a TelephonyManager, scoped to one subscription unless the id is -1, and
 * turns each CellInfo into a snapshot stamped with times taken just before the query. Only
 * snapshots that cellFilter accepts are returned. The manager is looked up again on every call,
 * while the ServiceStateTracker is built from the first non-null manager and reused. Subclasses
 * override getAllCellInfo to change how the raw cells are fetched.
 */
package app.fingerprint.collect;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

class TelephonyCellCollector implements CellInfoSource {

    private final Context context;
    private final TimeSource timeSource;
    private final CellFilter cellFilter;
    private final int subscriptionId;

    /**
     * Created on first need and then kept, even if later lookups return a different manager.
     */
    private ServiceStateTracker telephonyHelper;

    TelephonyCellCollector(Context context, int subscriptionId, TimeSource timeSource, CellFilter cellFilter) {
        this.context = context;
        this.subscriptionId = subscriptionId;
        this.timeSource = timeSource;
        this.cellFilter = cellFilter;
    }

    private ServiceStateTracker getTelephonyHelper() {
        TelephonyManager telephonyManager = getTelephonyManager();

        if (telephonyManager != null && telephonyHelper == null) {
            telephonyHelper = new ServiceStateTracker(context, telephonyManager);
        }

        return telephonyHelper;
    }

    public TelephonyManager getTelephonyManager() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (manager != null) {
            // -1 keeps the default subscription
            if (subscriptionId != -1) {
                // createForSubscriptionId returns a new manager scoped to that id; the system
                // manager itself is left as it is.
                manager = manager.createForSubscriptionId(subscriptionId);
            }
        }

        return manager;
    }

    @Override
    public ServiceState getServiceState() {
        ServiceStateTracker helper = getTelephonyHelper();
        // Null when no TelephonyManager has been available so far.
        return helper == null ? null : helper.getServiceState();
    }

    @Override
    public List<CellInfoSnapshotType> collectCells() {
        List<CellInfoSnapshotType> collectedCells = new ArrayList<>();
        TelephonyManager telephonyManager = getTelephonyManager();

        if (telephonyManager != null) {
            // Both times are read once before the query, so every snapshot from one call shares
            // the same pair.
            long lastRelativeTimeStamp = timeSource.getRelativeTimestamp();
            long lastTimeStamp = timeSource.getTimestamp();

            List<CellInfo> registeredCells = getAllCellInfo(telephonyManager);

            // Keep only the snapshots accepted by the filter
            for (CellInfo cellInfo : registeredCells) {
                // A null snapshot is dropped without reaching the filter.
                CellInfoSnapshotType cell = CellInfoSnapshot.fromCellInfo(cellInfo, lastRelativeTimeStamp, lastTimeStamp);

                if (cell != null && cellFilter.isReliable(cell)) {
                    collectedCells.add(cell);
                }
            }
        }

        return collectedCells;
    }

    protected List<CellInfo> getAllCellInfo(TelephonyManager telephonyManager) {
        List<CellInfo> infos = telephonyManager.getAllCellInfo();

        // getAllCellInfo can return null; it becomes an empty list so collectCells never iterates
        // null, and the result is then an empty list.
        if (infos == null) {
            infos = new ArrayList<>();
        }

        return infos;
    }
}
