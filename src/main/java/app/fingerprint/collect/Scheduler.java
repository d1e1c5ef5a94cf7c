package app.fingerprint.collect;

/** Runs a task repeatedly for a while; cancel stops it. */
interface Scheduler {
    /** Runs runnable every intervalMillis for lifetimeMillis (0: until cancelled). */
    void schedule(Runnable runnable, long intervalMillis, long lifetimeMillis);

    /** As schedule, and runs onExpire when the lifetime ends. */
    void scheduleWithExpiry(Runnable runnable, long intervalMillis, long lifetimeMillis, Runnable onExpire);

    void cancel();
}
