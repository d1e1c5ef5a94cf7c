package app.fingerprint.collect;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the last audio mode and tells the listeners when it changes. Trackers add listeners with
 * addListener; monitors are enabled for one listener with onEnabled and go inactive without it.
 */
abstract class AudioDeviceBase {
    private final AudioManager audioManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<AudioModeSource.Listener> listeners = new CopyOnWriteArraySet<>();
    private int mode = AudioManager.MODE_INVALID;

    AudioDeviceBase(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    AudioManager getAudioManager() {
        return audioManager;
    }

    Handler getHandler() {
        return handler;
    }

    /** Stores mode; true, and the listeners told, when it changed. */
    synchronized boolean updateMode(int mode) {
        if (this.mode == mode) {
            return false;
        }
        this.mode = mode;
        notifyMode(mode);
        return true;
    }

    void notifyMode(int mode) {
        for (AudioModeSource.Listener listener : listeners) {
            listener.onModeChanged(mode);
        }
    }

    public void addListener(AudioModeSource.Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(AudioModeSource.Listener listener) {
        listeners.remove(listener);
    }

    boolean hasNoListeners() {
        return listeners.isEmpty();
    }

    protected void onRelease() {
        listeners.clear();
    }

    public void startTracking() {
    }

    public void onEnabled(AudioModeObserver.Listener listener) {
        listeners.add(listener);
    }

    protected void onDisabled() {
        listeners.clear();
    }

    /** Replaces the listener; null leaves none, and the monitor inactive. */
    public void onUpdate(AudioModeObserver.Listener listener) {
        listeners.clear();
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void onRefresh() {
    }

    boolean isInactive() {
        return listeners.isEmpty();
    }
}
