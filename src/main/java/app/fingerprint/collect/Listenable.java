package app.fingerprint.collect;

/** A parameter that listens to the system while the SDK runs. */
interface Listenable {
    void startListening();

    void stopListening();
}
