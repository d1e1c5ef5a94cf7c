package app.fingerprint.collect;

/** A scheduler whose tasks can be disposed of with cancel. */
interface DisposeHandler extends Scheduler {
}
