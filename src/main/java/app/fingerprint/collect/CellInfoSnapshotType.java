package app.fingerprint.collect;

/** One cell as the modem saw it. */
interface CellInfoSnapshotType {
    String getType();

    long getCellId();

    int getLac();

    String getMcc();

    String getMnc();

    long getTime();

    ConnectionStatus getStatus();

    int getLevel();

    int getDbm();
}
