package sid.sdk.global.models

import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.Serializable

/**
 * The SID backend's stands. Their addresses are the host app's setting ([StandUrls]): none is
 * built in.
 */
@Serializable
enum class StandName {
    ESA_IFT,
    ESA_PSI,
    CLOUD_IFT,
    CLOUD_PSI,
    LOCAL,
    PROM;

    /** The stand's base address, "" until the host app sets it. */
    val url: String
        get() = StandUrls.urls[this].orEmpty()
}

/** Where each stand's backend is, as the host app sets it. */
object StandUrls {
    val urls: MutableMap<StandName, String> = ConcurrentHashMap()
}

/** How the user signs in: in the bank app, on the web, or OIDC to the app. */
enum class TypeAuthModel(val type: String) {
    APP_2_APP("app2app"),
    APP_2_WEB("app2web"),
    OIDC_2_APP("oidc2app")
}

/** A link to open, with how to open it (web view, app, browser). */
data class LinkInformation(
    val url: String,
    val title: String? = null,
    val color: Int? = null,
    val openType: String? = null
) {
    val stringUrl: String
        get() = url

    val openIn: String?
        get() = openType

    /** UTM tags are added to links the partner did not open in a web view of its own. */
    val shouldAddUtms: Boolean
        get() = openType == null
}

/** The parameters of an app token update. */
data class OIDCParams(
    val code: String? = null,
    val state: String? = null,
    val nonce: String? = null,
    val redirectUri: String? = null
)

/** How the ELK widgets show an error. */
enum class SIDErrorTypes(val named: String) {
    NONE("none"),
    TYPE_1("type1"),
    TYPE_2("type2"),
    TYPE_3("type3")
}

/** The partner's UI settings. */
data class SIDPreferences(
    val themeColor: ThemeColor = ThemeColor(),
    val dimensions: Dimensions = Dimensions(),
    val elkErrorType: SIDErrorTypes? = null,
    val texts: Texts? = null
) {
    data class ThemeColor(val light: Int? = null, val dark: Int? = null)

    data class Dimensions(val elkHorizontalPadding: Int? = null)

    data class Texts(val titleError: String? = null, val descriptionError: String? = null)

    /** These settings with what [other] sets on top. */
    fun merge(other: SIDPreferences): SIDPreferences = SIDPreferences(
        themeColor = ThemeColor(other.themeColor.light ?: themeColor.light, other.themeColor.dark ?: themeColor.dark),
        dimensions = Dimensions(other.dimensions.elkHorizontalPadding ?: dimensions.elkHorizontalPadding),
        elkErrorType = other.elkErrorType ?: elkErrorType,
        texts = if (other.texts == null) texts else Texts(
            other.texts.titleError ?: texts?.titleError,
            other.texts.descriptionError ?: texts?.descriptionError
        )
    )
}
