/*
 * Asks TelephonyManager to refresh cell info before every read, then returns what the parent's
 * getAllCellInfo reads. The refresh callback is empty and the read does not wait for it, so the
 * returned list is the one already held and a refresh only benefits later calls.
 */
package app.fingerprint.collect;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.Executor;

final class FreshCellInfoCollector extends TelephonyCellCollector {

    private final Executor executor = new TaskExecutor();

    FreshCellInfoCollector(Context context, int subscriptionId, TimeSource timeSource, CellFilter cellFilter) {
        super(context, subscriptionId, timeSource, cellFilter);
    }

    @Override
    protected List<CellInfo> getAllCellInfo(TelephonyManager telephonyManager) {
        telephonyManager.requestCellInfoUpdate(executor, new TelephonyManager.CellInfoCallback() {
            public void onCellInfo(List<CellInfo> infos) {
            }
        });
        return super.getAllCellInfo(telephonyManager);
    }
}
