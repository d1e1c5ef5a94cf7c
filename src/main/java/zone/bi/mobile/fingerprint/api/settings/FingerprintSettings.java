package zone.bi.mobile.fingerprint.api.settings;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import zone.bi.mobile.fingerprint.api.GpsCachingPeriod;
import zone.bi.mobile.fingerprint.api.ParameterType;
import zone.bi.mobile.fingerprint.api.externalsource.ExternalParameter;
import zone.bi.mobile.fingerprint.api.patch.ParameterPatch;

/**
 * What a report holds: the parameters to collect, how old a location may be, the secret its hash
 * is made with, the host's own parameters (values of type T) and the patches applied last.
 */
public final class FingerprintSettings<T extends Serializable> {
    private final Set<ParameterType> parameters;
    private final GpsCachingPeriod gpsCachingPeriod;
    private final String secret;
    private final List<ExternalParameter<T>> externalParameters;
    private final List<ParameterPatch> patches;

    public FingerprintSettings(Set<ParameterType> parameters, GpsCachingPeriod gpsCachingPeriod, String secret,
                               List<ExternalParameter<T>> externalParameters, List<ParameterPatch> patches) {
        this.parameters = Collections.unmodifiableSet(parameters);
        this.gpsCachingPeriod = gpsCachingPeriod;
        this.secret = secret;
        this.externalParameters = externalParameters;
        this.patches = patches;
    }

    public Set<ParameterType> getParameters() {
        return parameters;
    }

    public GpsCachingPeriod getGpsCachingPeriod() {
        return gpsCachingPeriod;
    }

    public String getSecret() {
        return secret;
    }

    public List<ExternalParameter<T>> getExternalParameters() {
        return externalParameters;
    }

    public List<ParameterPatch> getPatches() {
        return patches;
    }
}
