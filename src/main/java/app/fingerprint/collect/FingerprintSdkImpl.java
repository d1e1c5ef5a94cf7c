package app.fingerprint.collect;

import android.content.Context;
import android.location.LocationManager;

import com.google.gson.JsonObject;

import org.json.JSONException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import zone.bi.mobile.fingerprint.api.FingerprintGeneralException;
import zone.bi.mobile.fingerprint.api.FingerprintSdk;
import zone.bi.mobile.fingerprint.api.LazyInitializeParameterCallback;
import zone.bi.mobile.fingerprint.api.ParameterType;
import zone.bi.mobile.fingerprint.api.ReportGenerationLog;
import zone.bi.mobile.fingerprint.api.externalsource.ExternalParameter;
import zone.bi.mobile.fingerprint.api.patch.ParameterPatch;
import zone.bi.mobile.fingerprint.api.serialize.JsonTool;
import zone.bi.mobile.fingerprint.api.serialize.model.SerializableHashMap;
import zone.bi.mobile.fingerprint.api.settings.FingerprintSettings;

/**
 * Collects the parameters the settings ask for through this package's collectors. A parameter
 * that cannot be read is logged, and reported with its error value when it is required.
 */
final class FingerprintSdkImpl implements FingerprintSdk {
    private final Context context;
    private final FingerprintSettings<?> settings;
    private final ParameterStore store = new MemoryParameterStore();
    private final ReportLogImpl reportLog = new ReportLogImpl();
    private final List<MetricProvider<?>> providers = new ArrayList<>();

    FingerprintSdkImpl(Context context, FingerprintSettings<?> settings) {
        this.context = context;
        this.settings = settings;
        Set<ParameterType> types = settings.getParameters();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (ParameterType type : types) {
            switch (type) {
                case ApplicationMD5:
                    providers.add(new ApkMd5Parameter(context, store, settings));
                    break;
                case AgentAppInfo:
                    providers.add(new AppInfoParameter(context, settings));
                    break;
                case AppSetIdScopeApp:
                case AppSetIdScopeDeveloper:
                    providers.add(new AppSetIdScopeParameter(type, context, store));
                    break;
                case Debugger:
                    providers.add(new DebuggerParameter(context));
                    break;
                case GeoLocationInfo:
                    providers.add(new LocationParameter(types, context, store, settings.getGpsCachingPeriod(), lm,
                            new LongitudeParameter(lm), new LatitudeParameter(lm), new GeoProviderParameter(lm),
                            new AltitudeParameter(lm), new HorizontalAccuracyParameter(lm), new AltitudeAccuracyParameter(lm),
                            new HeadingParameter(lm), new SpeedParameter(lm), new StatusParameter(lm), new TimestampParameter(lm)));
                    break;
                case PhoneCallState:
                    providers.add(new PhoneCallStateProvider(context));
                    break;
                case PhoneCallDirection:
                    providers.add(new PhoneCallDirectionProvider(context));
                    break;
                case PhoneNumbers:
                    providers.add(new PhoneNumbersParameter(context));
                    break;
                case PhoneInfo:
                    providers.add(new TelephonyIdentifierProvider(types, context));
                    break;
                case ScreenshotCounter:
                    providers.add(new ScreenshotDetector());
                    break;
                default:
                    // parts of another parameter (location values, phone ids) or not collected here
                    break;
            }
        }
    }

    @Override
    public void lazyInitialize(LazyInitializeParameterCallback callback) {
        for (MetricProvider<?> provider : providers) {
            if (provider instanceof CallbackParameter) {
                ((CallbackParameter<?>) provider).requestUpdate(callback);
            }
            if (provider instanceof Listenable) {
                ((Listenable) provider).startListening();
            }
            if (provider instanceof ScreenshotDetector) {
                try {
                    ScreenshotDetector.start(context);
                } catch (PermissionException e) {
                    reportLog.log(ReportGenerationLog.Priority.Warning, provider.getParameterType().name() + ": " + e.getMessage(), 0);
                }
            }
        }
    }

    @Override
    public String getFingerprint() throws FingerprintGeneralException {
        reportLog.clear();
        SerializableHashMap report = new SerializableHashMap();
        for (MetricProvider<?> provider : providers) {
            ParameterType type = provider.getParameterType();
            try {
                Serializable value = provider.collectParameters();
                if (value != null) {
                    report.put(type.name(), value);
                }
            } catch (MetricException e) {
                ReportGenerationLog.Priority priority = type.isRequired()
                        ? ReportGenerationLog.Priority.Critical : ReportGenerationLog.Priority.Warning;
                reportLog.log(priority, type.name() + ": " + e.getClass().getSimpleName() + " " + e.getMessage(), type.ordinal());
                if (type.isRequired()) {
                    report.put(type.name(), e.toErrorValue(type));
                }
            }
        }
        for (ExternalParameter<?> parameter : settings.getExternalParameters()) {
            Serializable value = parameter.fetchValue();
            if (value != null) {
                report.put(parameter.getParameterName(), value);
            }
        }
        boolean osIdAvailable = report.get(ParameterType.OS_ID.name()) != null;
        for (ParameterPatch patch : settings.getPatches()) {
            patch.apply(report, osIdAvailable);
        }
        try {
            JsonObject json = JsonTool.sort(JsonTool.toStr(report));
            JsonTool.injectHash(json, settings.getSecret());
            return JsonTool.toStr(json);
        } catch (JSONException e) {
            throw new FingerprintGeneralException("report serialisation failed", e);
        }
    }

    @Override
    public ReportGenerationLog getReportLog() {
        return reportLog;
    }

    @Override
    public void release() {
        for (MetricProvider<?> provider : providers) {
            if (provider instanceof Listenable) {
                ((Listenable) provider).stopListening();
            }
        }
    }
}
