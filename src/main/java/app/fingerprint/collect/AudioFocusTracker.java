package app.fingerprint.collect;

import android.media.AudioManager;
import android.os.Handler;

import java.util.concurrent.TimeUnit;

/**
 * Tracks the audio mode while holding audio focus.
 */
abstract class AudioFocusTracker extends AudioDeviceBase implements AudioManager.OnAudioFocusChangeListener {
    private final Scheduler scheduler;

    /**
     * Flag that is set when Audio Focus is successfully acquired.
     */
    private boolean focusGranted;

    /**
     * Handler for delayed retries.
     */
    private Handler handler;

    /**
     * Number of failed focus requests; after six the tracker gives up.
     */
    private int retryCount;

    /**
     * Retry task posted to the handler, kept so it can be removed.
     */
    private final Runnable retryTask = this::requestFocus;

    AudioFocusTracker(AudioManager manager, Scheduler scheduler) {
        super(manager);

        this.scheduler = scheduler;
    }

    abstract int requestAudioFocus(AudioManager.OnAudioFocusChangeListener listener);

    abstract void abandonAudioFocus(AudioManager.OnAudioFocusChangeListener listener);

    /**
     * Requests audio focus, scheduling a retry on failure.
     */
    private synchronized void requestFocus() {
        // Any result other than FAILED, including a delayed grant, counts as holding focus.
        if (!focusGranted) {
            if (requestAudioFocus(this) != AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                focusGranted = true;
            } else {
                scheduleRetry();
            }
        }
    }

    /**
     * Abandons audio focus if it is held.
     */
    private void abandonFocus() {
        if (focusGranted) {
            abandonAudioFocus(this);
            focusGranted = false;
        }
    }

    /**
     * Checks the current audio mode; on a positive result cancels the schedule and renews focus.
     */
    private synchronized void checkAudioMode() {
        int mode = getAudioManager().getMode();

        // When updateMode returns true, periodic checks stop and focus is dropped and requested
        // again.
        if (updateMode(mode)) {
            // Kill scheduler in that state
            releaseScheduler();
            refresh();
        }
    }

    /**
     * Schedule retry to get audio focus.
     */
    private void scheduleRetry() {
        // The first failure makes the count 1 and schedules a retry. The sixth failure makes it 6
        // and gives up. That is at most five retries, 10 s apart.
        if (++retryCount < 6) {
            if (handler == null) {
                // The handler is fetched once and reused for later retries.
                handler = getHandler();
            }

            handler.postDelayed(retryTask, TimeUnit.SECONDS.toMillis(10));
        } else {
            // Give up in this state
            giveUp();
        }
    }

    /**
     * Reports an invalid mode after the maximum retry count is reached.
     */
    private void giveUp() {
        // -1 is the mode reported after giving up.
        notifyMode(-1);
    }

    /**
     * Cancels the scheduled mode checks.
     */
    private void releaseScheduler() {
        scheduler.cancel();
    }

    /**
     * Starts periodic audio mode checks.
     */
    private synchronized void startMonitoring() {
        // First check after 1 s, then once a minute.
        scheduler.scheduleWithExpiry(this::checkAudioMode,
                TimeUnit.SECONDS.toMillis(1),
                TimeUnit.MINUTES.toMillis(1),
                this::refresh);
    }

    /**
     * Abandon focus and request focus again.
     */
    void refresh() {
        abandonFocus();
        requestFocus();
    }

    @Override
    public void addListener(AudioModeSource.Listener callback) {
        super.addListener(callback);

        startTracking();
    }

    /**
     * Re-reads the audio mode and restarts the periodic mode checks.
     *
     * @param focusChange focus change type.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        updateMode(getAudioManager().getMode());
        // The old schedule is cancelled first, so the checks restart from the 1 s delay.
        releaseScheduler();
        startMonitoring();
    }

    @Override
    public void removeListener(AudioModeSource.Listener callback) {
        super.removeListener(callback);

        // Abandon focus as there are not more receivers
        if (hasNoListeners()) {
            releaseScheduler();
            abandonFocus();
        }
    }

    @Override
    protected void onRelease() {
        super.onRelease();

        // Checks are cancelled before focus is dropped, so no check can renew focus after release.
        releaseScheduler();
        if (handler != null) {
            handler.removeCallbacks(retryTask);
        }
        abandonFocus();
    }

    @Override
    public void startTracking() {
        if (!hasNoListeners()) {
            // Ready for the next case
            retryCount = 0;
            requestFocus();
        }
    }
}
