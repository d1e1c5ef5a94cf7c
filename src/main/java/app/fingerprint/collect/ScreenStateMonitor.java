/*
 * Tracks the audio manager's mode and keeps refreshing it through the scheduler only while the
 * screen is on. start reads the mode once, records the current screen state, registers a receiver
 * for screen on and off broadcasts, and then schedules or cancels refreshes. The receiver updates
 * screenOn and reapplies the same rule; disabling, or an update that leaves the monitor inactive,
 * unregisters the receiver and cancels the scheduler.
 */
package app.fingerprint.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

final class ScreenStateMonitor extends AudioDeviceBase {

    private final Context context;
    private final Scheduler scheduler;

    private ScreenReceiver screenReceiver;
    /**
     * Written by start and by the receiver; updateState turns it into scheduling or cancelling.
     */
    private boolean screenOn;

    ScreenStateMonitor(Context context, AudioManager manager, Scheduler scheduler) {
        super(manager);
        this.context = context;
        this.scheduler = scheduler;
    }

    private void updateState() {
        if (screenOn) {
            scheduleRefresh();
        } else {
            cancelScheduled();
        }
    }

    private void scheduleRefresh() {
        scheduler.schedule(this::refreshMode, 3000L, 0L);
    }

    private void start() {
        refreshMode();
        screenOn = ScreenUtils.isScreenOn(context);
        registerScreenReceiver();
        updateState();
    }

    private void registerScreenReceiver() {
        // Unregistering first keeps a repeated start from leaving a second receiver registered.
        unregisterScreenReceiver();

        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenReceiver();
        context.registerReceiver(screenReceiver, intentFilter);
    }

    private void stop() {
        unregisterScreenReceiver();
        cancelScheduled();
    }

    /**
     * Synchronized because it is invoked both from start and by the scheduler.
     */
    private synchronized void refreshMode() {
        updateMode(getAudioManager().getMode());
    }

    private void unregisterScreenReceiver() {
        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }

    private void cancelScheduled() {
        scheduler.cancel();
    }

    private void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
        updateState();
    }

    @Override
    public void onEnabled(AudioModeObserver.Listener settings) {
        super.onEnabled(settings);
        onRefresh();
    }

    @Override
    protected void onDisabled() {
        super.onDisabled();
        stop();
    }

    @Override
    public void onUpdate(AudioModeObserver.Listener settings) {
        super.onUpdate(settings);
        // An update that leaves the monitor active keeps the current receiver and schedule.
        if (isInactive()) {
            stop();
        }
    }

    @Override
    public void onRefresh() {
        if (!isInactive()) {
            start();
        }
    }

    private final class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                setScreenOn(false);
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                setScreenOn(true);
            }
        }
    }

}
