/*
 * Decides whether a snapshot's identity fields look plausible. GSM, UMTS, LTE, NR and TD-SCDMA
 * need a positive cell id and area code, a 100..999 MCC and a 0..999 MNC. CDMA needs positive ids
 * and a system id in 0..32767 read from the mcc field. Any other type is rejected.
 */
package app.fingerprint.collect;

final class CellInfoValidator implements CellFilter {

	@Override
	public boolean isReliable(CellInfoSnapshotType cell) {
		switch (cell.getType()) {
			case "UMTS":
			case "GSM":
			case "LTE":
			case "NR":
			case "TD-SCDMA":
				return passesRange(cell, true, true);

			case "CDMA":
				return passesRange(cell, false, false) &&
						isValidSystemId(parseOrMinusOne(cell.getMcc()));

			default:
				return false;
		}
	}


	private boolean passesRange(
			CellInfoSnapshotType cell,
			boolean checkMcc,
			boolean checkMnc
	) {
		// The -1 that snapshots use for unknown ids fails here, as does 0.
		if (cell.getCellId() <= 0 || cell.getLac() <= 0) {
			return false;
		}

		boolean mccOk = true;
		if (checkMcc) {
			int mcc = parseOrMinusOne(cell.getMcc());
			mccOk = isThreeDigitMcc(mcc);
		}

		boolean mncOk = true;
		if (checkMnc) {
			int mnc = parseOrMinusOne(cell.getMnc());
			mncOk = isValidMnc(mnc);
		}

		return mccOk && mncOk;
	}


	/**
	 * Missing or non-numeric strings map to -1, which every range check below rejects.
	 */
	private int parseOrMinusOne(String value) {
		if (value == null || value.isEmpty()) {
			return -1;
		}

		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return -1;
		}
	}


	private boolean isValidSystemId(int systemId) {
		return systemId >= 0 && systemId <= 0x7FFF;
	}


	private boolean isValidMnc(int mnc) {
		return mnc >= 0 && mnc <= 999;
	}


	private boolean isThreeDigitMcc(int mcc) {
		return mcc >= 100 && mcc <= 999;
	}
}
