package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import sid.sdk.ui.models.ELKColorModel
import sid.sdk.ui.models.root.ELKData

/*
 * The element fields under the names the widgets read them by.
 */

/** Whether the element has content to show. */
val ELKData.isFill: Boolean get() = isFill()

// An info card: its link is the click, its badge the currency, its subtitle the value.
val CardData.subtitle: String? get() = value
val CardData.imageUrl: String? get() = titleIcon ?: icon
val CardData.badge: String? get() = valueCurrency ?: currency
val CardData.isFilled: Boolean? get() = isSingleLine
val CardData.isDisabled: Boolean? get() = isIconTint
val CardData.isVisible: Boolean? get() = isShowClickable
val CardData.errorScreen: CardLinkInfo? get() = click

// A long info card: its status text is the value, its kind the status.
val InfoCardLongData.image: String? get() = icon
val InfoCardLongData.text: String? get() = description
val InfoCardLongData.link: CardLinkInfo? get() = click
val InfoCardLongData.linkInfo: CardLinkInfo? get() = click
val InfoCardLongData.enabled: Boolean? get() = isShowClickable
val InfoCardLongData.isClickable: Boolean? get() = isShowClickable
val InfoCardLongData.showIndicator: Boolean? get() = isShowClickable
val InfoCardLongData.isVisible: Boolean? get() = isShowClickable
val InfoCardLongData.tinted: Boolean? get() = isIconTint
val InfoCardLongData.isIconTinted: Boolean? get() = isIconTint
val InfoCardLongData.useTint: Boolean? get() = isIconTint
val InfoCardLongData.defaultStatus: String? get() = description
val InfoCardLongData.imageUrl: String get() = icon.orEmpty()
val InfoCardLongData.valueText: String? get() = value
val InfoCardLongData.fallbackValueText: String? get() = description
val InfoCardLongData.fallbackTitle: String? get() = description
val InfoCardLongData.subtitle: String? get() = description
val InfoCardLongData.state: Any get() = status ?: ContentState.SUCCESS
val InfoCardLongData.cardType: ContentState? get() = status

// A long info card's kinds.
val LoadingState: ContentState get() = ContentState.LOADING
val ErrorState: ContentState get() = ContentState.ERROR
val EmptyState: ContentState get() = ContentState.EMPTY
val SuccessState: ContentState get() = ContentState.SUCCESS
val ReadyState: ContentState get() = ContentState.READY

fun ContentState?.isOtherType(): Boolean = this != null && this.isOtherType()

@JvmName("isOtherTypeOf")
fun isOtherType(state: ContentState?): Boolean = state.isOtherType()

/** The kind of a long info card's badge. */
typealias BadgeAdaptiveType = ContentState

/** What a list's click names: the element's type. */
typealias ELKMarkType = Any

/** A list section's click: the element's type and its link. */
typealias ScrollContentLambda = (ELKMarkType, String) -> Unit

/** A section without scrolling: its elements. */
val ItemData.elements: List<ELKData>? get() = widgets

// A slider: it turns by itself every [loadStarted] seconds through its offers.
val SliderData.visibilityState: Boolean? get() = autoScroll
val SliderData.loadStarted: Int? get() = showTime?.toInt()
val SliderData.uiState: List<ELKData>? get() = children

/** A phone block's link: the address it opens. */
class PhoneHelper(val url: String)

val PhoneBlockData.helper: PhoneHelper? get() = click?.let { it.url ?: it.deeplink ?: it.link?.url ?: it.appLink }?.let(::PhoneHelper)

/** An ELK screen shown on its own (a bottom sheet): a root. */
typealias ELKScreenData = ELKRoot

/** A flip card of an offer: the personal offer card. */
typealias ElkGalleryData = CardData2

val CardData2.imageUrl: String? get() = cardImageUrl
val CardData2.logoUrl: String? get() = image
val CardData2.adLabelColor: ELKColorModel? get() = adTextColor
val CardData2.buttonColor: ELKColorModel? get() = dotsColor
val CardData2.whiteColor: ELKColorModel? get() = adBackgroundColor
val CardData2.tintColor: ELKColorModel? get() = dotsColor
val CardData2.hideTitle: String? get() = adHideTitle
val CardData2.hideDescription: String? get() = adHideDescription
val CardData2.chooseText: String? get() = adText
val CardData2.partner: String? get() = templateId

/** The server's colour, or [default] when it has none. */
fun ELKColorModel?.toColorOrDefault(default: () -> Color): Color = toColor(PaletteHolder.palette) ?: default()

// The mini user info.
val ELKUserInfoMini.tagIcon: String? get() = badge
val ELKUserInfoMini.clickModel: CardLinkInfo? get() = click
val ELKUserInfoMini.typeName: String? get() = widgetName ?: type
val ELKUserInfoMini.visibilityState: Mode get() = subtype

@Composable
fun ELKUserInfoMini.getColor(colorLight: ELKColorModel?, colorDark: ELKColorModel?): Color? =
    ELKUserInfoMini.getColor(colorLight, colorDark)

/** The mini user info's layouts: the loading state draws the second one. */
object ELKState {
    val LoadingState: Mode = Mode.Type2
    val Type1Mode: Mode = Mode.Type1
    val DefaultMode: Mode = Mode.Default
}

/** The mini user info's link. */
fun CardLinkInfo(data: ELKUserInfoMini): CardLinkInfo = data.click ?: CardLinkInfo()

/** A card's action as the bubble reports it. */
typealias ActionData = CardLinkInfo

/** Where an action comes from. */
object SourceScreen {
    enum class Type { ELK, BUBBLE }
}

/** The SSO loading screen's background (ARGB), or the theme's when null. */
data class LoadingSsoState(val color: Int? = null)
