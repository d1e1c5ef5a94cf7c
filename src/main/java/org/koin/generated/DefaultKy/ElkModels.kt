package org.koin.generated.DefaultKy

import android.util.Log
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import sid.sdk.ui.models.ELKColorModel
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

typealias ElkDataResponse = ELKDataResponse
typealias LoadItem = Item
typealias ElkElementSerializers = Item
typealias ClickAction = CardLinkInfo
typealias ElkColor = ColorResponse
typealias ELKWidget = ELKData

/** The serializers the ELK response's hand-written serializer names for its fields. */
val ElkActionSerializer: KSerializer<CardLinkInfo> get() = CardLinkInfo.serializer()
val ElkItemSerializer: KSerializer<ColorResponse> get() = ColorResponse.serializer()

/** Where a click on an element leads, and what it is called in analytics. */
@Serializable
data class CardLinkInfo(
    val deeplink: String? = null,
    val url: String? = null,
    val appLink: String? = null,
    val callback: String? = null,
    val isTarget: Boolean? = null,
    val link: LinkData? = null,
    val labelInfo: LabelInfo? = null,
    val fallbackLabel: String? = null
) {
    /** A link to open in the SDK's browser, a web view or an app. */
    @Serializable
    data class LinkData(val url: String? = null, val title: String? = null, val color: String? = null, val openType: String? = null)

    /** The click's name in analytics. */
    @Serializable
    data class LabelInfo(val text: String? = null)
}

/** The server's colour as the widgets use it. */
fun ColorResponse.toColorModel(): ELKColorModel = ELKColorModel(hex, transparent)

// The response's custom strings of a registered element are its any1…any10.
val ELKDataResponse.customString1: String? get() = any1
val ELKDataResponse.customString2: String? get() = any2
val ELKDataResponse.customString3: String? get() = any3
val ELKDataResponse.customString4: String? get() = any4
val ELKDataResponse.customString5: String? get() = any5
val ELKDataResponse.customString6: String? get() = any6
val ELKDataResponse.customString7: String? get() = any7
val ELKDataResponse.customString8: String? get() = any8
val ELKDataResponse.customString9: String? get() = any9
val ELKDataResponse.customString10: String? get() = any10

/** The parser's functions, as the merger calls them. */
object ElementParser {
    fun parseElements(items: List<LoadItem>): ArrayList<ELKData> = items.parseElements()
}

/** The element types the partner registered, by type name, and the slider's settings. */
interface ElementRegistry {
    fun getSliderConfig(): Any?

    fun sliderConfig(): Any? = getSliderConfig()
}

class DefaultElementRegistry : ElementRegistry {
    val elements: MutableMap<String, Any?> = java.util.concurrent.ConcurrentHashMap()

    override fun getSliderConfig(): Any? = elements[SLIDER_CONFIG]

    /** Registers a partner element: items of its type are drawn from this template. */
    fun register(type: String, element: ELKCustomElement) {
        elements[type] = element
    }

    companion object {
        const val SLIDER_CONFIG = "sliderConfig"
    }
}

/** The registry of custom elements the SDK parses with. */
fun customElementFactory(): ElementRegistry = ElementRegistries.default

object ElementRegistries {
    val default = DefaultElementRegistry()
}

/** The kind of root: the main screen, a native screen, a full-screen page, a popup or a section. */
@Serializable(with = ELKRootType.Serializer::class)
class ELKRootType private constructor(val name: String) {
    override fun toString() = name
    override fun equals(other: Any?) = other is ELKRootType && other.name == name
    override fun hashCode() = name.hashCode()

    companion object {
        val MAIN_SCREEN = ELKRootType("MAIN_SCREEN")
        val NATIVE = ELKRootType("NATIVE")
        val FULLSCREEN = ELKRootType("FULLSCREEN")
        val POPUP = ELKRootType("POPUP")
        val SECTION = ELKRootType("SECTION")

        fun of(name: String?): ELKRootType =
            listOf(MAIN_SCREEN, NATIVE, FULLSCREEN, POPUP, SECTION).firstOrNull { it.name == name } ?: NATIVE
    }

    object Serializer : KSerializer<ELKRootType> {
        override val descriptor = PrimitiveSerialDescriptor("ELKRootType", PrimitiveKind.STRING)
        override fun serialize(encoder: Encoder, value: ELKRootType) = encoder.encodeString(value.name)
        override fun deserialize(decoder: Decoder) = of(decoder.decodeString())
    }
}

typealias ROOT = ELKRootType
typealias ElkScreenType = ELKRootType
typealias ScreenType = ELKRootType
typealias Ky_libELKRootType = ELKRootType

/** The root's kind, as the view model reads it. */
val ELKRoot.screenType: ELKRootType get() = rootType

/** The partner's theming of the ELK screens. */
@Serializable
data class PartnerProperty(
    val partnerName: String? = null,
    val themeColorLight: String? = null,
    val themeColorDark: String? = null,
    val textLightPrimary: String? = null,
    val textDarkPrimary: String? = null,
    val textLightSecondary: String? = null,
    val textDarkSecondary: String? = null,
    val widgetBackgroundColorLight: String? = null,
    val widgetBackgroundColorDark: String? = null,
    val warningColorLight: String? = null,
    val warningColorDark: String? = null,
    val isShowErrorOnMain: Boolean? = null,
    val errorType: String? = null,
    val elkHorizontalPadding: Int? = null,
    val elkSpaceUserInfoMini: Int? = null
) {
    /** The serializer's form: [seen] marks the fields read; the others keep null. */
    constructor(
        seen: Int, partnerName: String?, themeColorLight: String?, themeColorDark: String?, textLightPrimary: String?,
        textDarkPrimary: String?, textLightSecondary: String?, textDarkSecondary: String?,
        widgetBackgroundColorLight: String?, widgetBackgroundColorDark: String?, warningColorLight: String?,
        warningColorDark: String?, isShowErrorOnMain: Boolean?, errorType: String?, elkHorizontalPadding: Int?,
        elkSpaceUserInfoMini: Int?
    ) : this(
        partnerName, themeColorLight, themeColorDark, textLightPrimary, textDarkPrimary, textLightSecondary,
        textDarkSecondary, widgetBackgroundColorLight, widgetBackgroundColorDark, warningColorLight, warningColorDark,
        isShowErrorOnMain, errorType, elkHorizontalPadding, elkSpaceUserInfoMini
    )

    companion object {
        /** Writes every field in element order, as PartnerPropertySerializer reads them. */
        @Suppress("FunctionName")
        fun `write$Self`(value: PartnerProperty, output: kotlinx.serialization.encoding.CompositeEncoder, descriptor: kotlinx.serialization.descriptors.SerialDescriptor) {
            val strings = listOf(
                value.partnerName, value.themeColorLight, value.themeColorDark, value.textLightPrimary,
                value.textDarkPrimary, value.textLightSecondary, value.textDarkSecondary,
                value.widgetBackgroundColorLight, value.widgetBackgroundColorDark, value.warningColorLight,
                value.warningColorDark
            )
            val string = kotlinx.serialization.serializer<String>()
            strings.forEachIndexed { i, v -> if (v != null) output.encodeNullableSerializableElement(descriptor, i, string, v) }
            value.isShowErrorOnMain?.let { output.encodeBooleanElement(descriptor, 11, it) }
            value.errorType?.let { output.encodeStringElement(descriptor, 12, it) }
            value.elkHorizontalPadding?.let { output.encodeIntElement(descriptor, 13, it) }
            value.elkSpaceUserInfoMini?.let { output.encodeIntElement(descriptor, 14, it) }
        }
    }
}

/** An element that can be a screen's root. */
interface ELKRootProperties

/** The texts around a widget. */
interface ELKWidgetInfo {
    val click: CardLinkInfo?
    var header: String?
    var caption: String?
    var footer: String?
    var tooltip: String?
}

/** The SDK's log (logcat, tag SID_<tag>). */
object Logger {
    fun debug(tag: String, message: String) = write(Log.DEBUG, tag, message)
    fun info(tag: String, message: String, willTyping: Boolean = false) = write(Log.INFO, tag, message)
    fun warn(tag: String, message: String, willTyping: Boolean = false) = write(Log.WARN, tag, message)
    fun logMessage(tag: String, message: String?) = write(Log.DEBUG, tag, message.toString())
    fun log(tag: String, message: String) = write(Log.DEBUG, tag, message)
    fun logSessionEvents(tag: String, message: String) = write(Log.INFO, tag, message)
    fun saveContext(tag: String, context: Any?) = write(Log.DEBUG, tag, context.toString())
    fun event(tag: String, event: Any?) = write(Log.DEBUG, tag, event.toString())

    private fun write(priority: Int, tag: String, message: String) {
        Log.println(priority, "SID_$tag", message)
    }
}

/** The SDK's second log, as its network and analytics parts write it. */
object Logger2 {
    fun log(tag: String, message: String) = Logger.log(tag, message)

    @JvmStatic
    fun log(tag: String, message: String, isError: Boolean, flags: Int) =
        if (isError) error(tag, message) else Logger.log(tag, message)

    fun error(tag: String, message: String) {
        Log.e("SID_$tag", message)
    }

    fun write(tag: String, message: String) = Logger.debug(tag, message)
}

/** The merger, as the event sender calls it: the widget's key is its load key. */
object ElkDataMerger {
    fun mergeElkData(response: ElkDataResponse, elkData: ELKData, logUuid: String): ELKData? =
        response.mergeElkData(elkData, logUuid)
}
