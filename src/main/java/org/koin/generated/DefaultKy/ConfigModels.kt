package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import sid.sdk.auth.R
import sid.sdk.global.models.StandName

/** Toggles' mask for "the other flags take their defaults" (sidDOIDC2AppEnabled, sidAppTokenEnabled on). */
const val TOGGLES_DEFAULTS = 6

/** JSON of the Java Toggles: absent keys take the documented defaults (see its seen-mask constructor). */
object TogglesSerializer : KSerializer<Toggles> {
    private val names = listOf(
        "sidWebViewEnabled", "sidDOIDC2AppEnabled", "sidAppTokenEnabled", "app2appDialogEnabled", "isNewAuthLogicAndroidEnabled"
    )

    override val descriptor = buildClassSerialDescriptor("org.koin.generated.DefaultKy.Toggles") {
        names.forEach { element<Boolean>(it, isOptional = true) }
    }

    override fun serialize(encoder: Encoder, value: Toggles) = encoder.encodeStructure(descriptor) {
        val flags = listOf(
            value.sidWebViewEnabled, value.sidDOIDC2AppEnabled, value.sidAppTokenEnabled,
            value.app2appDialogEnabled, value.isNewAuthLogicAndroidEnabled
        )
        flags.forEachIndexed { i, flag -> encodeBooleanElement(descriptor, i, flag) }
    }

    override fun deserialize(decoder: Decoder): Toggles = decoder.decodeStructure(descriptor) {
        val flags = BooleanArray(5)
        var seen = 0
        while (true) {
            val i = decodeElementIndex(descriptor)
            if (i == CompositeDecoder.DECODE_DONE) break
            flags[i] = decodeBooleanElement(descriptor, i)
            seen = seen or (1 shl i)
        }
        Toggles(seen, flags[0], flags[1], flags[2], flags[3], flags[4])
    }
}

/** The Java Toggles' companion: its serializer. */
class TogglesCompanion {
    fun serializer(): KSerializer<Toggles> = TogglesSerializer
}

/** The config of one partner, resolved from the server's config. */
@Serializable
data class ResolvedPartnerConfig(
    val blackList: Set<String>,
    val stand: StandName,
    val url: String,
    val toggles: Toggles,
    val versionData: VersionSdkData,
    val defaults: Defaults,
    val hostWhiteList: Set<String>,
    val tokenUpdateTime: Int,
    val firstResolveTime: Long,
    /** Where the SDK's analytics go. */
    val clickstream: ClickstreamConfig = ClickstreamDefaults.config
) {
    /** The same config under the request builder's names. */
    constructor(
        blackList: Set<String>, stand: StandName, oidcUrl: String, flags: Toggles, minSdkVersion: VersionSdkData,
        defaults: Defaults, hostWhiteList: Set<String>, updateTimeAppToken: Int, cacheTime: Long, unused: Unit = Unit
    ) : this(blackList, stand, oidcUrl, flags, minSdkVersion, defaults, hostWhiteList, updateTimeAppToken, cacheTime, ClickstreamDefaults.config)

    val oidcUrl: String get() = url
    val flags: Toggles get() = toggles
    val updateTimeAppToken: Int get() = tokenUpdateTime
    val cacheTime: Long get() = firstResolveTime
}

/** The address with one trailing slash. */
fun String.formatUrl(): String = trim().trimEnd('/') + "/"

/** The stand's OIDC web address: its base address. */
fun String.toOidcWebUrl(): String = formatUrl()

/** A stand's endpoints. */
class EnvironmentConfig(val stand: StandName) {
    val baseUrl: String get() = stand.url.formatUrl()
}

object IftUrls {
    val config = EnvironmentConfig(StandName.CLOUD_IFT)
}

object PsiUrls {
    val config = EnvironmentConfig(StandName.CLOUD_PSI)
}

object PromUrls {
    val config = EnvironmentConfig(StandName.PROM)
}

object LocalUrls {
    val config = EnvironmentConfig(StandName.LOCAL)
}

/** What an app token update returns. */
@Serializable
data class TokenData(val code: String? = null, val state: String? = null, val token: String? = null) : AppTokenApiModel {
    override fun code() = code
    override fun state() = state
    override fun token() = token
}

/** The app token as the result handler reads it. */
interface AppTokenApiModel {
    fun code(): String?
    fun state(): String?
    fun token(): String?
}

object TokenDataSerializer : KSerializer<TokenData> by TokenData.serializer()

/** What an exchanged token may update. */
@Serializable
enum class UserInfoUpdateScope { OPENID, NAME, MOBILE, EMAIL }

/** How the SDK's version stands against the server's version lists. */
enum class VersionStatus(val messageId: Int) {
    INFO(R.string.sid_versions_info_message_format),
    WARNING(R.string.sid_versions_warning_message_format),
    ERROR(R.string.sid_versions_error_message_format),
    CURRENT(0)
}

/** A load's result: the response, or an error with its code. */
sealed class ContentResult

class NavigateEvent(val response: Any?) : ContentResult()

class ErrorResult(val code: Int?, val message: String) : ContentResult() {
    override fun toString() = "ErrorResult($code, $message)"
}

/** The SDK's coroutine scopes: one that lives with the SDK, and fresh ones for retries. */
class CoroutineScopes : CoroutineScopeProvider, IIIIlIIIIIIIlIIIII {
    private val default = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun defaultScope(): CoroutineScope = default

    override fun scope(): CoroutineScope = default

    fun newScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun mainScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun do__2(): CoroutineScope = mainScope()

    override fun if__2(): CoroutineScope = defaultScope()
}

typealias ElkCoroutineScopes = CoroutineScopes
typealias Ky_libCoroutineScopes = CoroutineScopes
