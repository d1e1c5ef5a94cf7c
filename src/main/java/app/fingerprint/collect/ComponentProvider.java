package app.fingerprint.collect;

/** Gives the SDK's object graph. */
interface ComponentProvider {
    Component getComponent();
}
