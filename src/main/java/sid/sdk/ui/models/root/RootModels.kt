package sid.sdk.ui.models.root

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.koin.generated.DefaultKy.CardLinkInfo
import sid.sdk.ui.models.SIDPartnerColors
import sid.sdk.ui.models.ELKColorModel

/** An element of the ELK widget tree, as the server describes it. */
interface ELKData {
    val type: String
    val load: String?
    val loadLite: String?
    val elementName: String?
    val widgetName: String?
    val widgets: List<ELKData>?
    val isLiteELK: Boolean

    var elementId: String?
        get() = null
        set(value) {}
    var elementClass: String?
        get() = null
        set(value) {}
    var elementValue: String?
        get() = null
        set(value) {}
    var elementTag: String?
        get() = null
        set(value) {}

    /** Whether the element has content to show. */
    fun isFill(): Boolean

    /** The element with these widgets (null keeps its own). */
    fun replaceWidgets(widgets: List<ELKData>?): ELKData
}

/** The colour mode the widgets follow. */
enum class UIColorMode {
    AUTO,
    DARK,
    LIGHT
}

/**
 * An element type the partner registers: a template that the server's items of its type fill.
 * Its copy takes the parser's and the merger's names of the same fields.
 */
class ELKCustomElement(
    val title: String? = null,
    val badge: String? = null,
    val initials: String? = null,
    val icon: String? = null,
    val iconSize: Int? = null,
    val value: String? = null,
    val description: String? = null,
    val titleIcon: String? = null,
    val picture: String? = null,
    val valueCurrency: String? = null,
    val currency: String? = null,
    val logos: List<String>? = null,
    val divider: String? = null,
    val isPaint: Boolean? = null,
    val space: Int? = null,
    val isShowClickable: Boolean? = null,
    val isSingleLine: Boolean? = null,
    val isIconTint: Boolean? = null,
    val subtype: String? = null,
    val height: Int? = null,
    val width: Int? = null,
    val templateId: String? = null,
    val adText: String? = null,
    val backTitle: String? = null,
    val backDescription: String? = null,
    val cardWeight: Float? = null,
    val image: String? = null,
    val titleColor: ELKColorModel? = null,
    val descriptionColor: ELKColorModel? = null,
    val backgroundColor: ELKColorModel? = null,
    val adTextColor: ELKColorModel? = null,
    val adBackgroundColor: ELKColorModel? = null,
    val imageBackgroundColor: ELKColorModel? = null,
    val backTitleColor: ELKColorModel? = null,
    val dotsColor: ELKColorModel? = null,
    val backDescriptionColor: ELKColorModel? = null,
    val buttons: List<ELKData>? = null,
    override val load: String? = null,
    override val loadLite: String? = null,
    override val elementName: String? = null,
    override val widgetName: String? = null,
    override val isLiteELK: Boolean = false,
    val customStrings: List<String?> = List(10) { null },
    override val widgets: List<ELKData>? = null,
    override val type: String = "Custom"
) : ELKData {
    var click: CardLinkInfo? = null
    var valueClick: CardLinkInfo? = null

    /** How the partner draws the element: its data converted, then its content; a shimmer while it loads. */
    var converter: (Any?) -> Any? = { it }
    var content: @Composable (BoxScope, Any?, SIDPartnerColors, Modifier, () -> Unit) -> Unit = { _, _, _, _, _ -> }
    var shimmer: @Composable (BoxScope, Modifier) -> Unit = { _, _ -> }
    override var elementId: String? = null
    override var elementClass: String? = null
    override var elementValue: String? = null
    override var elementTag: String? = null

    val weight: Float? get() = cardWeight
    val cardImageUrl: String? get() = image
    val customString1: String? get() = customStrings[0]
    val customString2: String? get() = customStrings[1]
    val customString3: String? get() = customStrings[2]
    val customString4: String? get() = customStrings[3]
    val customString5: String? get() = customStrings[4]
    val customString6: String? get() = customStrings[5]
    val customString7: String? get() = customStrings[6]
    val customString8: String? get() = customStrings[7]
    val customString9: String? get() = customStrings[8]
    val customString10: String? get() = customStrings[9]
    val any1: String? get() = customString1
    val any2: String? get() = customString2
    val any3: String? get() = customString3
    val any4: String? get() = customString4
    val any5: String? get() = customString5
    val any6: String? get() = customString6
    val any7: String? get() = customString7
    val any8: String? get() = customString8
    val any9: String? get() = customString9
    val any10: String? get() = customString10

    override fun isFill(): Boolean =
        listOf(title, value, description, icon, picture, image, adText).any { it != null } ||
            customStrings.any { it != null }

    override fun replaceWidgets(widgets: List<ELKData>?): ELKData = copy(widgets = widgets ?: this.widgets)

    /** A copy with the given fields: the parser's and the merger's names of a field are one field. */
    @Suppress("LongParameterList")
    fun copy(
        title: String? = this.title, badge: String? = this.badge, initials: String? = this.initials,
        icon: String? = this.icon, iconSize: Int? = this.iconSize, value: String? = this.value,
        description: String? = this.description, titleIcon: String? = this.titleIcon, picture: String? = this.picture,
        valueCurrency: String? = this.valueCurrency, currency: String? = this.currency, logos: List<String>? = this.logos,
        divider: String? = this.divider, isPaint: Boolean? = this.isPaint, space: Int? = this.space,
        isShowClickable: Boolean? = this.isShowClickable, isSingleLine: Boolean? = this.isSingleLine,
        isIconTint: Boolean? = this.isIconTint, subtype: String? = this.subtype, height: Int? = this.height,
        width: Int? = this.width, templateId: String? = this.templateId, adText: String? = this.adText,
        backTitle: String? = this.backTitle, backDescription: String? = this.backDescription,
        cardWeight: Float? = this.cardWeight, weight: Float? = cardWeight,
        image: String? = this.image, cardImageUrl: String? = image,
        titleColor: ELKColorModel? = this.titleColor, descriptionColor: ELKColorModel? = this.descriptionColor,
        backgroundColor: ELKColorModel? = this.backgroundColor, adTextColor: ELKColorModel? = this.adTextColor,
        adBackgroundColor: ELKColorModel? = this.adBackgroundColor,
        imageBackgroundColor: ELKColorModel? = this.imageBackgroundColor,
        backTitleColor: ELKColorModel? = this.backTitleColor, dotsColor: ELKColorModel? = this.dotsColor,
        backDescriptionColor: ELKColorModel? = this.backDescriptionColor, buttons: List<ELKData>? = this.buttons,
        load: String? = this.load, loadLite: String? = this.loadLite, elementName: String? = this.elementName,
        widgetName: String? = this.widgetName, isLiteELK: Boolean = this.isLiteELK,
        customString1: String? = this.customString1, customString2: String? = this.customString2,
        customString3: String? = this.customString3, customString4: String? = this.customString4,
        customString5: String? = this.customString5, customString6: String? = this.customString6,
        customString7: String? = this.customString7, customString8: String? = this.customString8,
        customString9: String? = this.customString9, customString10: String? = this.customString10,
        any1: String? = customString1, any2: String? = customString2, any3: String? = customString3,
        any4: String? = customString4, any5: String? = customString5, any6: String? = customString6,
        any7: String? = customString7, any8: String? = customString8, any9: String? = customString9,
        any10: String? = customString10,
        widgets: List<ELKData>? = this.widgets, widget: List<ELKData>? = widgets
    ): ELKCustomElement = ELKCustomElement(
        title, badge, initials, icon, iconSize, value, description, titleIcon, picture, valueCurrency, currency,
        logos, divider, isPaint, space, isShowClickable, isSingleLine, isIconTint, subtype, height, width, templateId,
        adText, backTitle, backDescription, weight, cardImageUrl, titleColor, descriptionColor, backgroundColor,
        adTextColor, adBackgroundColor, imageBackgroundColor, backTitleColor, dotsColor, backDescriptionColor, buttons,
        load, loadLite, elementName, widgetName, isLiteELK,
        listOf(any1, any2, any3, any4, any5, any6, any7, any8, any9, any10), widget, type
    ).also {
        it.click = click
        it.valueClick = valueClick
        it.converter = converter
        it.content = content
        it.shimmer = shimmer
    }
}
