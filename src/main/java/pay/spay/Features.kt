package pay.spay

import java.util.concurrent.ConcurrentHashMap

/** Answers for one feature whether, or how, it is on. */
interface FeatureHandler {
    fun evaluate(featureState: FeatureKey): Any
    fun update(configEvent: FeatureConfigEvent)
}

/** What a handler is asked about. */
interface FeatureKey

enum class VersionFeatureKey : FeatureKey {
    /** false when the server lists versions and this SDK's is among them. */
    VERSION_ENABLED,
    VALUE
}

/** An SDK feature, as a given source sees it (null: any source). */
data class SdkFeatureKey(val feature: SdkFeature, val source: FeatureSource?) : FeatureKey

/** A change the server's config makes to a feature. */
interface FeatureConfigEvent

sealed class VersionConfigEvent : FeatureConfigEvent

class VersionValueEvent(@JvmField val value: String) : VersionConfigEvent()

class VersionListEvent(@JvmField val versions: Collection<String>) : VersionConfigEvent()

class UnsupportedFeatureException(message: String) : IllegalArgumentException(message)

enum class SdkFeature {
    CLICKSTREAM_METRICS,
    DYNATRACE_METRICS,
    BNPL,
    REFRESH_TOKEN,
    PAY_BINDING
}

/** Who turned a feature on: the user or the system. */
enum class FeatureSource {
    BY_USER,
    BY_SYSTEM
}

/**
 * The SDK's features: each is asked of its handler, and a feature the server's config turns off
 * is off whatever its handler says.
 */
class FeaturesHandler(private val handlers: Map<SdkFeature, FeatureHandler>) {
    private val disabled: MutableSet<SdkFeature> = ConcurrentHashMap.newKeySet()

    /** The features the server turns off; names it does not know are ignored. */
    fun applyConfig(disabledFeatures: Collection<String>) {
        disabled.clear()
        disabledFeatures.mapNotNullTo(disabled) { name -> SdkFeature.values().firstOrNull { it.name == name } }
    }

    fun isEnabled(feature: SdkFeature, source: FeatureSource?): Boolean =
        feature !in disabled && handlers[feature]?.evaluate(SdkFeatureKey(feature, source)) == true

    companion object {
        /** Every feature on, as the SDK's default handlers answer. */
        fun default() = FeaturesHandler(
            mapOf(
                SdkFeature.CLICKSTREAM_METRICS to DefaultFeatureHandler(),
                SdkFeature.DYNATRACE_METRICS to DefaultFeatureHandler(),
                SdkFeature.BNPL to HelperBnplFeatureHandler(),
                SdkFeature.REFRESH_TOKEN to StubFeatureHandler(),
                SdkFeature.PAY_BINDING to DefaultFeatureHandler()
            )
        )
    }
}

/** Whether feature is on for source. */
fun isFeatureEnabled(features: FeaturesHandler, feature: SdkFeature, source: FeatureSource?): Boolean =
    features.isEnabled(feature, source)
