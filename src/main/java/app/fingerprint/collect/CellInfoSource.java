package app.fingerprint.collect;

import android.telephony.ServiceState;

import java.util.List;

/** The network state and the cells around the device. */
interface CellInfoSource {
    ServiceState getServiceState();

    List<CellInfoSnapshotType> collectCells();
}
