package app.fingerprint.collect;

/** A source of audio modes that watches only while a listener is enabled on it. */
interface AudioModeObserver {
    interface Listener extends AudioModeSource.Listener {
    }
}
