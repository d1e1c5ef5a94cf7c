/*
 * Feature handler whose evaluate returns true for any key and whose update does nothing.
 */
package pay.spay;

public final class StubFeatureHandler implements FeatureHandler {
    @Override
    public Object evaluate(FeatureKey featureState) {
        return Boolean.TRUE;
    }

    @Override
    public void update(FeatureConfigEvent configEvent) {
    }
}
