package app.fingerprint.collect;

/** The clocks a cell scan dates its cells with. */
interface TimeSource {
    /** Milliseconds since boot, the clock of CellInfo.getTimeStamp(). */
    long getRelativeTimestamp();

    /** Wall-clock milliseconds. */
    long getTimestamp();
}
