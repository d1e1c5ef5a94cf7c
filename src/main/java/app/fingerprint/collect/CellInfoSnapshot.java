/*
 * Turns one Android CellInfo into an immutable snapshot of radio type, cell id, area code,
 * MCC/MNC, age, connection status and signal. fromCellInfo computes the age and the status once,
 * then picks a per-technology builder by runtime class. Each builder masks the raw identity values
 * and reads MCC/MNC as strings on API 28+ or from int getters on older releases. Identity values
 * reported as Integer.MAX_VALUE or Long.MAX_VALUE become -1 for ids, and MCC/MNC read from int
 * getters become null. equals and hashCode use only type, cell id and area code, so readings of
 * the same cell at different times or strengths compare equal.
 */
package app.fingerprint.collect;

import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

 /**
  * Instances are created only through fromCellInfo, and every field is final.
  */
 final class CellInfoSnapshot implements CellInfoSnapshotType {

	private final String type;
	private final long cellId;
	private final int lac;
	private final String mcc;
	private final String mnc;
	private final long ageMillis;
	private final ConnectionStatus status;
	/**
	 * Level comes straight from the signal strength object, while dbm has passed sanitizeDbm and
	 * so is either in -150..-1 or 0.
	 */
	private final int level;
	private final int dbm;


	private CellInfoSnapshot(
			String type,
			long cellId,
			int lac,
			String mcc,
			String mnc,
			long ageMillis,
			ConnectionStatus status,
			int level,
			int dbm
	) {
		this.type = type;
		this.cellId = cellId;
		this.lac = lac;
		this.mcc = mcc;
		this.mnc = mnc;
		this.ageMillis = ageMillis;
		this.status = status;
		this.level = level;
		this.dbm = dbm;
	}


	/**
	 * Returns null for any CellInfo subclass not matched below, so callers must handle a null
	 * result.
	 */
	static CellInfoSnapshotType fromCellInfo(
			CellInfo info,
			long elapsedNowMillis,
			long pollProcessingNowMillis
	) {
		long ageMillis = calculateAgeMillis(elapsedNowMillis, pollProcessingNowMillis, info);
		ConnectionStatus status = connectionStatus(info);

		if (info instanceof CellInfoGsm) {
			return gsmSnapshot((CellInfoGsm) info, ageMillis, status);
		}
		if (info instanceof CellInfoLte) {
			return lteSnapshot((CellInfoLte) info, ageMillis, status);
		}
		if (info instanceof CellInfoCdma) {
			return cdmaSnapshot((CellInfoCdma) info, ageMillis, status);
		}
		if (info instanceof CellInfoWcdma) {
			return wcdmaSnapshot((CellInfoWcdma) info, ageMillis, status);
		}
		// NR and TD-SCDMA cells are matched only on API 29 and later; on older releases they fall
		// through to the null return.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			if (info instanceof CellInfoNr) {
				return nrSnapshot((CellInfoNr) info, ageMillis, status);
			}
			if (info instanceof CellInfoTdscdma) {
				return tdscdmaSnapshot((CellInfoTdscdma) info, ageMillis, status);
			}
		}

		return null;
	}


	@Override
	public ConnectionStatus getStatus() {
		return status;
	}


	@Override
	public int getDbm() {
		return dbm;
	}


	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Compares exact classes, so a subclass instance is never equal to this one.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		CellInfoSnapshot cell = (CellInfoSnapshot) o;
		// MCC, MNC, age, status, level and dBm are ignored here, e.g. two LTE readings with ci
		// 1234 and tac 56 but dBm -80 and -95 are equal.
		return cellId == cell.cellId && lac == cell.lac && type.equals(cell.type);
	}


	@Override
	public String getType() {
		return type;
	}



	@Override
	public String getMnc() {
		return mnc;
	}


	@Override
	public int getLac() {
		return lac;
	}


	@Override
	public long getTime() {
		// Returns the value computed by calculateAgeMillis, which is a point in time on the
		// caller's clock rather than an elapsed duration.
		return ageMillis;
	}


	@Override
	public int hashCode() {
		// Uses the same three fields as equals so that equal snapshots hash alike.
		return Objects.hash(type, cellId, lac);
	}


	@Override
	public int getLevel() {
		return level;
	}


	@Override
	public long getCellId() {
		return cellId;
	}


	@Override
	public String getMcc() {
		return mcc;
	}


	/**
	 * getTimeStamp is in nanoseconds since boot, so elapsedNowMillis must come from the same
	 * boot-based clock for the difference to make sense.
	 */
	private static long calculateAgeMillis(
			long elapsedNowMillis,
			long pollProcessingNowMillis,
			CellInfo info
	) {
		long cellAgeSinceBoot = elapsedNowMillis -
				TimeUnit.NANOSECONDS.toMillis(info.getTimeStamp());

		// Shifts the caller's poll time back by how long ago the cell was measured, e.g.
		// elapsedNow 100000, timestamp 95000 ms, poll time 1000000 gives 1000000 - 5000 = 995000.
		long cellAge = pollProcessingNowMillis - cellAgeSinceBoot;
		return cellAge;
	}


	/**
	 * On API 28+ primary and secondary serving states map directly; any other state, and every
	 * state on older releases, is reported as Primary only when the cell is registered, otherwise
	 * None.
	 */
	private static ConnectionStatus connectionStatus(CellInfo info) {
		ConnectionStatus result = ConnectionStatus.None;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			switch (info.getCellConnectionStatus()) {
				case CellInfo.CONNECTION_PRIMARY_SERVING:
					result = ConnectionStatus.Primary;
					break;
				case CellInfo.CONNECTION_SECONDARY_SERVING:
					result = ConnectionStatus.Secondary;
					break;
				default:
					if (info.isRegistered()) {
						result = ConnectionStatus.Primary;
					}
					break;
			}
		} else {
			if (info.isRegistered()) {
				result = ConnectionStatus.Primary;
			}
		}

		return result;
	}


	private static CellInfoSnapshotType gsmSnapshot(
			CellInfoGsm info,
			long ageMillis,
			ConnectionStatus status
	) {
		CellIdentityGsm gsmIdentity = info.getCellIdentity();
		// GSM cell id and LAC are both kept to their low 16 bits.
		int cellId = readMaskedInt(gsmIdentity::getCid, 65535);
		int lac = readMaskedInt(() -> gsmIdentity.getLac(), 65535);
		String mcc;
		String mnc;

		// The string getters exist from API 28; below that the int getters are converted, giving
		// null when the value is unknown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			mcc = gsmIdentity.getMccString();
			mnc = gsmIdentity.getMncString();
		} else {
			mcc = readIntAsString(() -> gsmIdentity.getMcc());
			mnc = readIntAsString(() -> gsmIdentity.getMnc());
		}

		CellSignalStrengthGsm signal = info.getCellSignalStrength();

		return new CellInfoSnapshot(
				"GSM",
				cellId,
				lac,
				mcc,
				mnc,
				ageMillis,
				status,
				signal.getLevel(),
				sanitizeDbm(signal.getDbm())
		);
	}


	private static CellInfoSnapshotType lteSnapshot(
			CellInfoLte info,
			long ageMillis,
			ConnectionStatus status
	) {
		CellIdentityLte lteid = info.getCellIdentity();
		// The LTE cell identity keeps its low 28 bits and the tracking area code its low 16 bits,
		// and the TAC is stored in the lac field.
		int cellId = readMaskedInt(lteid::getCi, 268435455);
		int lac = readMaskedInt(() -> lteid.getTac(), 65535);
		String mcc;
		String mnc;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			mcc = lteid.getMccString();
			mnc = lteid.getMncString();
		} else {
			mcc = readIntAsString(() -> lteid.getMcc());
			mnc = readIntAsString(() -> lteid.getMnc());
		}

		CellSignalStrengthLte signal = info.getCellSignalStrength();

		return new CellInfoSnapshot(
				"LTE",
				cellId,
				lac,
				mcc,
				mnc,
				ageMillis,
				status,
				signal.getLevel(),
				sanitizeDbm(signal.getDbm())
		);
	}


	private static CellInfoSnapshotType cdmaSnapshot(
			CellInfoCdma info,
			long ageMillis,
			ConnectionStatus status
	) {
		// CDMA: cellId → base station id, lac → network id, mcc → system id
		CellIdentityCdma cdma = info.getCellIdentity();
		int baseStationId = readMaskedInt(cdma::getBasestationId, 65535);
		int lac = readMaskedInt(() -> cdma.getNetworkId(), 65535);
		String mcc = readIntAsString(() -> cdma.getSystemId());

		CellSignalStrengthCdma signal = info.getCellSignalStrength();

		// CDMA has no MNC, so null is stored; the validator checks the system id kept in mcc
		// instead.
		return new CellInfoSnapshot(
				"CDMA",
				baseStationId,
				lac,
				mcc,
				null,
				ageMillis,
				status,
				signal.getLevel(),
				sanitizeDbm(signal.getDbm())
		);
	}


	private static CellInfoSnapshotType wcdmaSnapshot(
			CellInfoWcdma info,
			long ageMillis,
			ConnectionStatus status
	) {
		CellIdentityWcdma wcdma = info.getCellIdentity();
		// The WCDMA cell id keeps 28 bits like LTE, and the snapshot is labelled "UMTS".
		int cellId = readMaskedInt(wcdma::getCid, 268435455);
		int lac = readMaskedInt(() -> wcdma.getLac(), 65535);
		String mcc;
		String mnc;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			mcc = wcdma.getMccString();
			mnc = wcdma.getMncString();
		} else {
			mcc = readIntAsString(() -> wcdma.getMcc());
			mnc = readIntAsString(() -> wcdma.getMnc());
		}

		CellSignalStrengthWcdma signal = info.getCellSignalStrength();

		return new CellInfoSnapshot(
				"UMTS",
				cellId,
				lac,
				mcc,
				mnc,
				ageMillis,
				status,
				signal.getLevel(),
				sanitizeDbm(signal.getDbm())
		);
	}


	private static CellInfoSnapshotType nrSnapshot(
			CellInfoNr infoNr,
			long ageMillis,
			ConnectionStatus status
	) {
		CellIdentityNr nrid = (CellIdentityNr) infoNr.getCellIdentity();
		// The NR cell identity is read as a long and kept to 36 bits, and the TAC to 24 bits; the
		// string MCC/MNC getters are used directly because this builder is reached only on API
		// 29+.
		long cellId = readMaskedLong(nrid::getNci, 0xFFFFFFFFFL);
		int lac = readMaskedInt(nrid::getTac, 0xFFFFFF);
		String mcc = nrid.getMccString();
		String mnc = nrid.getMncString();

		CellSignalStrength signal = infoNr.getCellSignalStrength();

		return new CellInfoSnapshot(
				"NR",
				cellId,
				lac,
				mcc,
				mnc,
				ageMillis,
				status,
				signal.getLevel(),
				sanitizeDbm(signal.getDbm())
		);
	}


	private static CellInfoSnapshotType tdscdmaSnapshot(
			CellInfoTdscdma tdscdmaInfo,
			long ageMillis,
			ConnectionStatus status
	) {
		CellIdentityTdscdma tdscdmaId = tdscdmaInfo.getCellIdentity();
		// TD-SCDMA uses the same 28-bit cell id and 16-bit LAC masks as WCDMA.
		int cellId = readMaskedInt(tdscdmaId::getCid, 268435455);
		int lac = readMaskedInt(tdscdmaId::getLac, 65535);
		String mcc = tdscdmaId.getMccString();
		String mnc = tdscdmaId.getMncString();

		CellSignalStrength signal = tdscdmaInfo.getCellSignalStrength();

		return new CellInfoSnapshot(
				"TD-SCDMA",
				cellId,
				lac,
				mcc,
				mnc,
				ageMillis,
				status,
				signal.getLevel(),
				sanitizeDbm(signal.getDbm())
		);
	}


	/**
	 * Integer.MAX_VALUE marks an unavailable value and yields -1; otherwise only the masked bits
	 * are kept, e.g. 70000 with mask 65535 gives 4464.
	 */
	private static int readMaskedInt(ValueSupplier<Integer> supplier, int mask) {
		Integer value = supplier.get();
		if (value != Integer.MAX_VALUE) {
			return value & mask;
		} else {
			return -1;
		}
	}


	/**
	 * The long variant of readMaskedInt, with Long.MAX_VALUE as the unavailable marker and -1 as
	 * the result for it.
	 */
	private static long readMaskedLong(ValueSupplier<Long> supplier, long mask) {
		Long value = supplier.get();
		if (value != Long.MAX_VALUE) {
			return value & mask;
		} else {
			return -1;
		}
	}


	/**
	 * Converts an int code to its decimal string, returning null for Integer.MAX_VALUE.
	 */
	private static String readIntAsString(ValueSupplier<Integer> supplier) {
		Integer value = supplier.get();
		if (value != Integer.MAX_VALUE) {
			return String.valueOf(value);
		} else {
			return null;
		}
	}


	/**
	 * Keeps readings in -150..-1 and turns anything else into 0, e.g. -85 stays, -160 and 0 both
	 * become 0.
	 */
	private static int sanitizeDbm(int dbm) {
		// some sanity checks for dbm
		if (dbm >= -150 && dbm <= -1) {
			return dbm;
		}

		return 0;
	}


	/**
	 * A single-method interface so that identity getters can be passed as lambdas or method
	 * references to the read helpers.
	 */
	private interface ValueSupplier< T> {

		T get();
	}
}
