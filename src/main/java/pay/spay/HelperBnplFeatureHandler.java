/*
 * Feature handler that reports the Bnpl helper as enabled: evaluate returns true for any key and
 * update ignores every event.
 */
package pay.spay;

public final class HelperBnplFeatureHandler implements FeatureHandler {
    @Override
    public final String toString() {
        return "HelperBnplFeatureHandlerImpl(isHelperBnplEnabledByConfig=true)";
    }

    @Override
    public Object evaluate(FeatureKey featureState) {
        return Boolean.TRUE;
    }

    @Override
    public void update(FeatureConfigEvent configEvent) {
    }
}
