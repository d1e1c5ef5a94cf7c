package org.koin.generated.DefaultKy

import sid.sdk.ui.models.ELKColorModel
import sid.sdk.ui.models.root.ELKData

/*
 * The ELK element models. The parser names them ELK*, the merger and the widgets *Data; each is
 * one class under both names. The constructors take both spellings of the shared fields
 * (widget/widgets, isLiteELK/isLiteElk).
 */

/** The fields every ELK element has. */
abstract class ElkElement(
    override val type: String,
    override val load: String?,
    override val loadLite: String?,
    override val elementName: String?,
    override val widgetName: String?,
    override val isLiteELK: Boolean,
    override val widgets: List<ELKData>?,
    override var elementId: String? = null
) : ELKData {
    override var elementClass: String? = null
    override var elementValue: String? = null
    override var elementTag: String? = null

    val isLiteElk: Boolean
        get() = isLiteELK

    /** The nested elements that are ELK elements. */
    val children: List<ELKData>
        get() = widgets.orEmpty().filterIsInstance<ELKData>()

    override fun toString() = "${javaClass.simpleName}(type=$type, elementName=$elementName, widgets=${widgets?.size})"
}

class HotkeyData(
    val title: String? = null, val icon: String? = null, override val click: CardLinkInfo? = null,
    load: String? = null, loadLite: String? = null, elementName: String? = null, widgetName: String? = null,
    isLiteELK: Boolean = false, isLiteElk: Boolean = isLiteELK, widget: List<ELKData>? = null, widgets: List<ELKData>? = widget,
    elementId: String? = null
) : ElkElement("Hotkey", load, loadLite, elementName, widgetName, isLiteElk, widgets, elementId), ElkActionData, ElkNamedData {
    override fun isFill() = title != null || icon != null
    override fun replaceWidgets(widgets: List<ELKData>?) =
        HotkeyData(title, icon, click, load, loadLite, elementName, widgetName, isLiteELK, widgets = widgets ?: this.widgets, elementId = elementId)
}

class LinkItemData(
    val title: String? = null, val icon: String? = null, override val click: CardLinkInfo? = null,
    load: String? = null, loadLite: String? = null, elementName: String? = null, widgetName: String? = null,
    isLiteELK: Boolean = false, isLiteElk: Boolean = isLiteELK, widget: List<ELKData>? = null, widgets: List<ELKData>? = widget,
    elementId: String? = null
) : ElkElement("HotkeyPrime", load, loadLite, elementName, widgetName, isLiteElk, widgets, elementId), ElkActionData, ElkNamedData {
    override fun isFill() = title != null || icon != null
    override fun replaceWidgets(widgets: List<ELKData>?) =
        LinkItemData(title, icon, click, load, loadLite, elementName, widgetName, isLiteELK, widgets = widgets ?: this.widgets, elementId = elementId)
}

class CardData(
    val title: String? = null, val description: String? = null, val icon: String? = null, val titleIcon: String? = icon,
    val logos: List<String>? = null, val value: String? = null, val currency: String? = null,
    val valueCurrency: String? = null, val isSingleLine: Boolean? = null, val isIconTint: Boolean? = null,
    override val click: CardLinkInfo? = null, val isShowClickable: Boolean? = null,
    load: String? = null, loadLite: String? = null, elementName: String? = null, widgetName: String? = null,
    isLiteELK: Boolean = false, isLiteElk: Boolean = isLiteELK, widget: List<ELKData>? = null, widgets: List<ELKData>? = widget,
    elementId: String? = null
) : ElkElement("InfoCard", load, loadLite, elementName, widgetName, isLiteElk, widgets, elementId), ElkActionData, ElkNamedData {
    override fun isFill() = title != null || value != null || description != null
    override fun replaceWidgets(widgets: List<ELKData>?) = CardData(
        title, description, icon, titleIcon, logos, value, currency, valueCurrency, isSingleLine, isIconTint, click,
        isShowClickable, load, loadLite, elementName, widgetName, isLiteELK, widgets = widgets ?: this.widgets, elementId = elementId
    )
}

/** A section of elements without scrolling ("NoScrollSection"). */
class ItemData(
    val title: String? = null, val icon: String? = null,
    load: String? = null, loadLite: String? = null, elementName: String? = null, widgetName: String? = null,
    isLiteELK: Boolean = false, isLiteElk: Boolean = isLiteELK, widget: List<ELKData>? = null, widgets: List<ELKData>? = widget,
    elementId: String? = null
) : ElkElement("NoScrollSection", load, loadLite, elementName, widgetName, isLiteElk, widgets, elementId) {
    val elements: List<ELKData> get() = children
    override fun isFill() = children.any { it.isFill() }
    override fun replaceWidgets(widgets: List<ELKData>?) =
        ItemData(title, icon, load, loadLite, elementName, widgetName, isLiteELK, widgets = widgets ?: this.widgets, elementId = elementId)
}

/** A horizontally scrolling section ("ScrollSection"). */
class ELKSectionData(
    val title: String? = null, val icon: String? = null,
    load: String? = null, loadLite: String? = null, elementName: String? = null, widgetName: String? = null,
    isLiteELK: Boolean = false, isLiteElk: Boolean = isLiteELK, widget: List<ELKData>? = null, widgets: List<ELKData>? = widget,
    elementId: String? = null
) : ElkElement("ScrollSection", load, loadLite, elementName, widgetName, isLiteElk, widgets, elementId) {
    override fun isFill() = children.any { it.isFill() }
    override fun replaceWidgets(widgets: List<ELKData>?) =
        ELKSectionData(title, icon, load, loadLite, elementName, widgetName, isLiteELK, widgets = widgets ?: this.widgets, elementId = elementId)
}

class TableSectionData(
    val title: String? = null, val icon: String? = null, val divider: String? = null,
    load: String? = null, loadLite: String? = null, elementName: String? = null, widgetName: String? = null,
    isLiteELK: Boolean = false, isLiteElk: Boolean = isLiteELK, widget: List<ELKData>? = null, widgets: List<ELKData>? = widget,
    elementId: String? = null
) : ElkElement("TableSection", load, loadLite, elementName, widgetName, isLiteElk, widgets, elementId) {
    override fun isFill() = children.any { it.isFill() }
    override fun replaceWidgets(widgets: List<ELKData>?) = TableSectionData(
        title, icon, divider, load, loadLite, elementName, widgetName, isLiteELK, widgets = widgets ?: this.widgets, elementId = elementId
    )
}

class ListSectionData(
    val title: String? = null, val icon: String? = null,
    load: String? = null, loadLite: String? = null, elementName: String? = null, widgetName: String? = null,
    isLiteELK: Boolean = false, isLiteElk: Boolean = isLiteELK, widget: List<ELKData>? = null, widgets: List<ELKData>? = widget,
    elementId: String? = null
) : ElkElement("ListSection", load, loadLite, elementName, widgetName, isLiteElk, widgets, elementId) {
    val imageUrl: String? get() = icon
    val items: List<ELKData> get() = children
    override fun isFill() = children.any { it.isFill() }
    override fun replaceWidgets(widgets: List<ELKData>?) =
        ListSectionData(title, icon, load, loadLite, elementName, widgetName, isLiteELK, widgets = widgets ?: this.widgets, elementId = elementId)
}

class UserInfoData(
    val title: String? = null, val icon: String? = null, val badge: String? = null, val iconSize: Int? = null,
    val initials: String? = null, val value: String? = null, override val click: CardLinkInfo? = null,
    load: String? = null, loadLite: String? = null, elementName: String? = null, widgetName: String? = null,
    isLiteELK: Boolean = false, isLiteElk: Boolean = isLiteELK, widget: List<ELKData>? = null, widgets: List<ELKData>? = widget,
    elementId: String? = null, itemLink: String? = null
) : ElkElement("UserInfo", load, loadLite, elementName, widgetName, isLiteElk, widgets, elementId), ElkActionData, ElkNamedData {
    init {
        elementTag = itemLink
    }

    override fun isFill() = title != null || icon != null || initials != null || value != null
    override fun replaceWidgets(widgets: List<ELKData>?) = UserInfoData(
        title, icon, badge, iconSize, initials, value, click, load, loadLite, elementName, widgetName, isLiteELK,
        widgets = widgets ?: this.widgets, elementId = elementId, itemLink = elementTag
    )
}

class PhoneBlockData(
    val value: String? = null, val icon: String? = null, override val click: CardLinkInfo? = null,
    load: String? = null, loadLite: String? = null, elementName: String? = null, widgetName: String? = null,
    isLiteELK: Boolean = false, isLiteElk: Boolean = isLiteELK, widget: List<ELKData>? = null, widgets: List<ELKData>? = widget,
    elementId: String? = null
) : ElkElement("PhoneBlock", load, loadLite, elementName, widgetName, isLiteElk, widgets, elementId), ElkActionData, ElkNamedData {
    val title: String? get() = value
    val imageUrl: String? get() = icon
    override fun isFill() = value != null
    override fun replaceWidgets(widgets: List<ELKData>?) =
        PhoneBlockData(value, icon, click, load, loadLite, elementName, widgetName, isLiteELK, widgets = widgets ?: this.widgets, elementId = elementId)
}

class ElkButtonElement(
    val title: String? = null, val icon: String? = null, val isPaint: Boolean? = true, override val click: CardLinkInfo? = null,
    load: String? = null, loadLite: String? = null, elementName: String? = null, widgetName: String? = null,
    isLiteELK: Boolean = false, isLiteElk: Boolean = isLiteELK, widget: List<ELKData>? = null, widgets: List<ELKData>? = widget,
    elementId: String? = null
) : ElkElement("ItemDataButton", load, loadLite, elementName, widgetName, isLiteElk, widgets, elementId), ElkActionData, ElkNamedData {
    val text: String? get() = title
    val imageUrl: String? get() = icon
    val clickAction: CardLinkInfo? get() = click
    val tinted: Boolean get() = isPaint != false
    override fun isFill() = title != null || icon != null
    override fun replaceWidgets(widgets: List<ELKData>?) = ElkButtonElement(
        title, icon, isPaint, click, load, loadLite, elementName, widgetName, isLiteELK, widgets = widgets ?: this.widgets, elementId = elementId
    )
}

class InfoCardLongData(
    val title: String? = null, val description: String? = null, val value: String? = null,
    val status: ContentState? = null, val icon: String? = null, override val click: CardLinkInfo? = null,
    val isShowClickable: Boolean? = null, val isIconTint: Boolean? = null,
    load: String? = null, loadLite: String? = null, elementName: String? = null, widgetName: String? = null,
    isLiteELK: Boolean = false, isLiteElk: Boolean = isLiteELK, widget: List<ELKData>? = null, widgets: List<ELKData>? = widget,
    elementId: String? = null
) : ElkElement("InfoCardLong", load, loadLite, elementName, widgetName, isLiteElk, widgets, elementId), ElkActionData, ElkNamedData {
    override fun isFill() = title != null || value != null || description != null
    override fun replaceWidgets(widgets: List<ELKData>?) = InfoCardLongData(
        title, description, value, status, icon, click, isShowClickable, isIconTint, load, loadLite, elementName,
        widgetName, isLiteELK, widgets = widgets ?: this.widgets, elementId = elementId
    )
}

/** A slider of offers ("SliderSection"). */
class SliderData(
    val title: String? = null, val isShowClickable: Boolean? = null, val weight: Float? = null,
    val sliderId: String? = null, val offersUrl: String? = null, val autoScroll: Boolean? = null, val showTime: Float? = null,
    load: String? = null, loadLite: String? = null, elementName: String? = null, widgetName: String? = null,
    isLiteELK: Boolean = false, isLiteElk: Boolean = isLiteELK, widget: List<ELKData>? = null, widgets: List<ELKData>? = widget,
    elementId: String? = null
) : ElkElement("SliderSection", load, loadLite, elementName, widgetName, isLiteElk, widgets, elementId) {
    /** The template the slider's offers are loaded for. */
    val sliderTemplate: String? get() = offersUrl
    override fun isFill() = children.any { it.isFill() }
    override fun replaceWidgets(widgets: List<ELKData>?) = SliderData(
        title, isShowClickable, weight, sliderId, offersUrl, autoScroll, showTime, load, loadLite, elementName,
        widgetName, isLiteELK, widgets = widgets ?: this.widgets, elementId = elementId
    )
}

/** A plain text block ("TextInfo"). */
class ElkTextElement(
    val title: String? = null, val description: String? = null, val image: String? = null,
    load: String? = null, loadLite: String? = null, elementName: String? = null, widgetName: String? = null,
    isLiteELK: Boolean = false, isLiteElk: Boolean = isLiteELK, widget: List<ELKData>? = null, widgets: List<ELKData>? = widget,
    elementId: String? = null
) : ElkElement("TextInfo", load, loadLite, elementName, widgetName, isLiteElk, widgets, elementId) {
    val header: String? get() = title
    val htmlBody: String? get() = description
    override fun isFill() = title != null || description != null
    override fun replaceWidgets(widgets: List<ELKData>?) = ElkTextElement(
        title, description, image, load, loadLite, elementName, widgetName, isLiteELK, widgets = widgets ?: this.widgets, elementId = elementId
    )
}

/** A gap between elements ("Spacer"). */
class ElkDividerElement(
    val height: Int? = null, val width: Int? = null,
    load: String? = null, loadLite: String? = null, elementName: String? = null, widgetName: String? = null,
    isLiteELK: Boolean = false, isLiteElk: Boolean = isLiteELK, widget: List<ELKData>? = null, widgets: List<ELKData>? = widget,
    elementId: String? = null
) : ElkElement("Spacer", load, loadLite, elementName, widgetName, isLiteElk, widgets, elementId) {
    override fun isFill() = true
    override fun replaceWidgets(widgets: List<ELKData>?) = ElkDividerElement(
        height, width, load, loadLite, elementName, widgetName, isLiteELK, widgets = widgets ?: this.widgets, elementId = elementId
    )
}

/** A chip ("ChipMedium"). */
class InfoBlock(
    val title: String? = null, val icon: String? = null, val titleColor: ELKColorModel? = null,
    val backgroundColor: ELKColorModel? = null, override val click: CardLinkInfo? = null,
    load: String? = null, loadLite: String? = null, elementName: String? = null, widgetName: String? = null,
    isLiteELK: Boolean = false, isLiteElk: Boolean = isLiteELK, widget: List<ELKData>? = null, widgets: List<ELKData>? = widget,
    elementId: String? = null
) : ElkElement("ChipMedium", load, loadLite, elementName, widgetName, isLiteElk, widgets, elementId), ElkActionData, ElkNamedData {
    override fun isFill() = title != null
    override fun replaceWidgets(widgets: List<ELKData>?) = InfoBlock(
        title, icon, titleColor, backgroundColor, click, load, loadLite, elementName, widgetName, isLiteELK,
        widgets = widgets ?: this.widgets, elementId = elementId
    )
}

/** A personal offer card ("PersonalOfferTypeMedium"): a front and, turned over, its back. */
class CardData2(
    val templateId: String? = null, val title: String? = null, val description: String? = null,
    val adText: String? = null, val backTitle: String? = null, val backDescription: String? = null,
    val adHideTitle: String? = null, val adHideDescription: String? = null, val adHideImageUrl: String? = null,
    val image: String? = null, val cardImageUrl: String? = image,
    val titleColor: ELKColorModel? = null, val descriptionColor: ELKColorModel? = null,
    val adTextColor: ELKColorModel? = null, val adBackgroundColor: ELKColorModel? = null,
    val imageBackgroundColor: ELKColorModel? = null, val backTitleColor: ELKColorModel? = null,
    val backDescriptionColor: ELKColorModel? = null, val backgroundColor: ELKColorModel? = null,
    val dotsColor: ELKColorModel? = null, val cardWeight: Float? = null, val weight: Float? = cardWeight,
    override val click: CardLinkInfo? = null, val buttons: List<ELKData>? = null,
    load: String? = null, loadLite: String? = null, elementName: String? = null, widgetName: String? = null,
    isLiteELK: Boolean = false, isLiteElk: Boolean = isLiteELK, widget: List<ELKData>? = null, widgets: List<ELKData>? = widget,
    elementId: String? = null, elementTag: String? = null
) : ElkElement("PersonalOfferTypeMedium", load, loadLite, elementName, widgetName, isLiteElk, widgets, elementId), ElkActionData, ElkNamedData {
    init {
        this.elementTag = elementTag
    }

    override fun isFill() = title != null || cardImageUrl != null
    override fun replaceWidgets(widgets: List<ELKData>?) = CardData2(
        templateId, title, description, adText, backTitle, backDescription, adHideTitle, adHideDescription,
        adHideImageUrl, image, cardImageUrl, titleColor, descriptionColor, adTextColor, adBackgroundColor,
        imageBackgroundColor, backTitleColor, backDescriptionColor, backgroundColor, dotsColor, cardWeight, weight,
        click, buttons, load, loadLite, elementName, widgetName, isLiteELK, widgets = widgets ?: this.widgets,
        elementId = elementId, elementTag = elementTag
    )
}

typealias ELKButton = ElkButtonElement
typealias ELKDivider = ElkDividerElement
typealias DividerElement = ElkDividerElement
typealias ELKSlider = SliderData
typealias ScrollSectionData = ELKSectionData
typealias ELKTextInfo = ElkTextElement
typealias ELKInfoCardLong = InfoCardLongData
typealias ELKTableSection = TableSectionData
typealias ELKListSection = ListSectionData
typealias ELKUserInfo = UserInfoData
typealias ELKPhone = PhoneBlockData
typealias ELKInfoCard = CardData
typealias ELKNoScrollSection = ItemData
typealias ELKInfoBlock = InfoBlock
typealias ELKCard2 = CardData2
typealias ELKHotkey = HotkeyData
typealias ELKLinkItem = LinkItemData

/** What an element's content is doing: loaded, ready, loading, failed or empty. */
sealed class ContentState {
    object SUCCESS : ContentState()
    object READY : ContentState()
    object LOADING : ContentState()
    object ERROR : ContentState()
    object EMPTY : ContentState()
}

/** The layout of the mini user info. */
sealed class Mode {
    object Type1 : Mode()
    object Type2 : Mode()
    object Default : Mode()
}

typealias DefaultMode = Mode.Default
