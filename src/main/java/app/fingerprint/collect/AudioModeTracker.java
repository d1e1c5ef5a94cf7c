package app.fingerprint.collect;

import android.media.AudioManager;

/**
 * Tracks the audio mode through {@link android.media.AudioManager.OnModeChangedListener}.
 */
final class AudioModeTracker extends AudioDeviceBase {
    /**
     * Kept in a field so the same instance is removed later; a new method reference would not
     * match the registered one.
     */
    private final AudioManager.OnModeChangedListener modeListener = this::updateMode;

    /**
     * Flag that is set when the mode listener is registered.
     */
    private boolean listening;

    AudioModeTracker(AudioManager manager) {
        super(manager);
    }

    /**
     * Unregisters the mode listener.
     */
    private synchronized void stopListening() {
        // The flag prevents registering twice or removing a listener that was never added.
        if (listening) {
            getAudioManager().removeOnModeChangedListener(modeListener);
            listening = false;
        }
    }

    /**
     * Registers the mode listener.
     */
    private synchronized void startListening() {
        if (!listening) {
            // Mode changes are posted to the handler, so updateMode runs on that handler's thread.
            getAudioManager().addOnModeChangedListener(getHandler()::post, modeListener);
            listening = true;
        }
    }

    @Override
    public void addListener(AudioModeSource.Listener callback) {
        super.addListener(callback);

        startTracking();
    }

    @Override
    public void removeListener(AudioModeSource.Listener callback) {
        super.removeListener(callback);

        // Stop listening as there are no more receivers
        if (hasNoListeners()) {
            stopListening();
        }
    }

    @Override
    protected void onRelease() {
        super.onRelease();

        stopListening();
    }

    @Override
    public void startTracking() {
        if (!hasNoListeners()) {
            startListening();
        }
    }
}
