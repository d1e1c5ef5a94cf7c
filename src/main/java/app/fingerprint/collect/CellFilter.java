package app.fingerprint.collect;

/** Tells which cells are worth reporting. */
interface CellFilter {
    boolean isReliable(CellInfoSnapshotType cell);
}
