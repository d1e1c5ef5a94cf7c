package app.fingerprint.collect;

/** Holds the object graph the injected context built. */
final class ComponentHolder implements ComponentProvider {
    private final Component component;

    ComponentHolder(Component component) {
        this.component = component;
    }

    @Override
    public Component getComponent() {
        return component;
    }
}
