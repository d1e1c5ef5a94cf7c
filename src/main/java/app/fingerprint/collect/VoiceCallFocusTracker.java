package app.fingerprint.collect;

import android.media.AudioManager;

/** Tracks the audio mode while holding transient focus on the voice-call stream. */
final class VoiceCallFocusTracker extends AudioFocusTracker {
    VoiceCallFocusTracker(AudioManager manager, Scheduler scheduler) {
        super(manager, scheduler);
    }

    @Override
    @SuppressWarnings("deprecation")
    int requestAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
        return getAudioManager().requestAudioFocus(listener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    @Override
    @SuppressWarnings("deprecation")
    void abandonAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
        getAudioManager().abandonAudioFocus(listener);
    }
}
