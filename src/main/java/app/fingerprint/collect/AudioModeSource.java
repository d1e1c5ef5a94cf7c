package app.fingerprint.collect;

/** Tells its listeners the audio mode whenever it changes. */
interface AudioModeSource {
    interface Listener {
        void onModeChanged(int mode);
    }
}
