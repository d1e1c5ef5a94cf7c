/*
 * Feature handler that reports the debit card helper as enabled: evaluate always yields true and
 * update leaves nothing changed.
 */
package pay.spay;

public final class HelperDebitCardFeatureHandler implements FeatureHandler {
    @Override
    public final String toString() {
        return "HelperDebitCardFeatureHandlerImpl(isHelperDebitCardEnabledByConfig=true)";
    }

    @Override
    public Object evaluate(FeatureKey featureState) {
        return Boolean.TRUE;
    }

    @Override
    public void update(FeatureConfigEvent configEvent) {
    }
}
