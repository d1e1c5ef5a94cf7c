package app.fingerprint.collect;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implementation of {@link DisposeHandler} that schedules repeating tasks
 * using {@link ScheduledExecutorService} and supports optional expiration.
 *
 * <p>After the specified lifetime expires, an optional expiration callback is
 * invoked and the scheduled task is cancelled automatically.</p>
 */
public final class TaskScheduler implements DisposeHandler {

    /**
     * Runs on the executor thread. Expiry is checked before the task, so once the deadline has
     * passed the task never runs again and onExpire runs at most once.
     */
    private final Runnable tick = new Runnable() {

        @Override
        public void run() {
            // An expireAtMillis of 0 means no lifetime. Expiry is noticed only on the next tick,
            // so it can be up to one interval late. For example, with lifetime 1000 and interval
            // 300, the expiring tick comes at about 1200 ms.
            if (expireAtMillis > 0 && System.currentTimeMillis() > expireAtMillis) {
                ScheduledExecutorService own;
                synchronized (TaskScheduler.this) {
                    own = executor;
                }
                if (onExpire != null) {
                    onExpire.run();
                }
                // Shuts down the executor running this tick, so no further ticks follow, unless
                // the callback has already scheduled a new task on a fresh executor.
                synchronized (TaskScheduler.this) {
                    if (executor == own) {
                        cancel();
                    }
                }
            } else if (task != null) {
                task.run();
            }
        }
    };

    private ScheduledExecutorService executor;
    private Runnable task;
    private Runnable onExpire;
    private long expireAtMillis;

    /** {@inheritDoc} */
    @Override
    public void schedule(Runnable runnable, long intervalMillis, long lifetimeMillis) {
        // The first tick runs immediately, with no initial delay.
        startTask(runnable, 0, intervalMillis, lifetimeMillis, null);
    }

    /** {@inheritDoc} */
    @Override
    public void scheduleWithExpiry(
            Runnable runnable,
            long intervalMillis,
            long lifetimeMillis,
            Runnable onExpire
    ) {
        startTask(runnable, 0, intervalMillis, lifetimeMillis, onExpire);
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void cancel() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        task = null;
        onExpire = null;
    }

    /**
     * Starts a new scheduled task with initial delay, interval, and optional expiry handler.
     * Any previously scheduled task is cancelled.
     *
     * @param runnable       the task to run repeatedly
     * @param initialDelay   delay before first execution
     * @param intervalMillis time between repeated executions
     * @param lifetimeMillis total time to keep the task alive (0 for unbounded)
     * @param onExpire       callback to run after the lifetime ends
     */
    private void startTask(
            Runnable runnable,
            long initialDelay,
            long intervalMillis,
            long lifetimeMillis,
            Runnable onExpire
    ) {
        // Cancelling first keeps at most one executor alive. A new call replaces the previous
        // task, expiry callback and deadline.
        cancel();
        this.task = runnable;
        this.onExpire = onExpire;
        if (lifetimeMillis > 0) {
            this.expireAtMillis = System.currentTimeMillis() + lifetimeMillis;
        } else {
            this.expireAtMillis = 0;
        }
        // A fresh executor is needed because cancel shut the previous one down. With fixed delay,
        // each interval counts from the end of the previous tick. intervalMillis must be positive,
        // or scheduling throws IllegalArgumentException.
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleWithFixedDelay(
                tick,
                initialDelay,
                intervalMillis,
                TimeUnit.MILLISECONDS
        );
    }
}
