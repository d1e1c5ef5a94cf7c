package org.koin.generated.DefaultKy

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/*
 * What ELKDataResponseSerializer calls on ELKDataResponse: its masked constructor, its list
 * serializers and write$Self.
 */

/** The serializer's form: the masks say which keys were read; the values are the response's fields. */
@Suppress("UNUSED_PARAMETER", "LongParameterList")
operator fun ELKDataResponse.Companion.invoke(
    seen1: Int,
    seen2: Int,
    title: String?,
    badge: String?,
    initials: String?,
    icon: String?,
    iconSize: Int?,
    valueClick: CardLinkInfo?,
    value: String?,
    description: String?,
    titleIcon: String?,
    picture: String?,
    click: CardLinkInfo?,
    valueCurrency: String?,
    currency: String?,
    logos: List<*>?,
    divider: String?,
    isPaint: Boolean?,
    space: Int?,
    elementName: String?,
    widgetName: String?,
    isShowClickable: Boolean?,
    isSingleLine: Boolean?,
    isIconTint: Boolean?,
    subtype: String?,
    height: Int?,
    width: Int?,
    isLiteELK: Boolean?,
    any1: String?,
    any2: String?,
    any3: String?,
    any4: String?,
    any5: String?,
    any6: String?,
    any7: String?,
    any8: String?,
    any9: String?,
    any10: String?,
    templateId: String?,
    adText: String?,
    backTitle: String?,
    backDescription: String?,
    adHideTitle: String?,
    adHideDescription: String?,
    adHideImageUrl: String?,
    weight: Float?,
    cardImageUrl: String?,
    titleColor: ColorResponse?,
    descriptionColor: ColorResponse?,
    backgroundColor: ColorResponse?,
    adTextColor: ColorResponse?,
    adBackgroundColor: ColorResponse?,
    imageBackgroundColor: ColorResponse?,
    backTitleColor: ColorResponse?,
    dotsColor: ColorResponse?,
    backDescriptionColor: ColorResponse?,
    buttons: List<*>?,
    widgets: List<*>?,
    avatarBackgroundColorLight: ColorResponse?,
    avatarBackgroundColorDark: ColorResponse?,
    avatarTextColorLight: ColorResponse?,
    avatarTextColorDark: ColorResponse?,
    phoneNumberColorLight: ColorResponse?,
    phoneNumberColorDark: ColorResponse?
): ELKDataResponse = ELKDataResponse(
    title = title,
    badge = badge,
    initials = initials,
    icon = icon,
    iconSize = iconSize,
    valueClick = valueClick,
    value = value,
    description = description,
    titleIcon = titleIcon,
    picture = picture,
    click = click,
    valueCurrency = valueCurrency,
    currency = currency,
    logos = logos?.filterIsInstance<String>(),
    divider = divider,
    isPaint = isPaint,
    space = space,
    elementName = elementName,
    widgetName = widgetName,
    isShowClickable = isShowClickable,
    isSingleLine = isSingleLine,
    isIconTint = isIconTint,
    subtype = subtype,
    height = height,
    width = width,
    isLiteELK = isLiteELK,
    any1 = any1,
    any2 = any2,
    any3 = any3,
    any4 = any4,
    any5 = any5,
    any6 = any6,
    any7 = any7,
    any8 = any8,
    any9 = any9,
    any10 = any10,
    templateId = templateId,
    adText = adText,
    backTitle = backTitle,
    backDescription = backDescription,
    adHideTitle = adHideTitle,
    adHideDescription = adHideDescription,
    adHideImageUrl = adHideImageUrl,
    weight = weight,
    cardImageUrl = cardImageUrl,
    titleColor = titleColor,
    descriptionColor = descriptionColor,
    backgroundColor = backgroundColor,
    adTextColor = adTextColor,
    adBackgroundColor = adBackgroundColor,
    imageBackgroundColor = imageBackgroundColor,
    backTitleColor = backTitleColor,
    dotsColor = dotsColor,
    backDescriptionColor = backDescriptionColor,
    buttons = buttons?.filterIsInstance<LoadItem>(),
    widgets = widgets?.filterIsInstance<LoadItem>(),
    avatarBackgroundColorLight = avatarBackgroundColorLight,
    avatarBackgroundColorDark = avatarBackgroundColorDark,
    avatarTextColorLight = avatarTextColorLight,
    avatarTextColorDark = avatarTextColorDark,
    phoneNumberColorLight = phoneNumberColorLight,
    phoneNumberColorDark = phoneNumberColorDark
)

/** The serializers of the response's list fields (logos 13, buttons 54, widgets 55), by element index. */
fun ELKDataResponse.Companion.getChildSerializers(): ChildSerializers = ChildSerializers(
    mapOf(
        13 to ListSerializer(String.serializer()),
        54 to ListSerializer(Item.serializer()),
        55 to ListSerializer(Item.serializer())
    )
)

class ChildSerializers(private val serializers: Map<Int, KSerializer<*>>) {
    @Suppress("UNCHECKED_CAST")
    operator fun get(index: Int): KSerializer<List<*>> = serializers.getValue(index) as KSerializer<List<*>>
}

/** Writes the response's non-null fields in element order. */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun ELKDataResponse.Companion.`write$Self`(self: ELKDataResponse, output: CompositeEncoder, serialDesc: SerialDescriptor) {
    val serializers = ELKDataResponseSerializer.childSerializers()
    listOf<Any?>(self.title, self.badge, self.initials, self.icon, self.iconSize, self.valueClick, self.value, self.description, self.titleIcon, self.picture, self.click, self.valueCurrency, self.currency, self.logos, self.divider, self.isPaint, self.space, self.elementName, self.widgetName, self.isShowClickable, self.isSingleLine, self.isIconTint, self.subtype, self.height, self.width, self.isLiteELK, self.any1, self.any2, self.any3, self.any4, self.any5, self.any6, self.any7, self.any8, self.any9, self.any10, self.templateId, self.adText, self.backTitle, self.backDescription, self.adHideTitle, self.adHideDescription, self.adHideImageUrl, self.weight, self.cardImageUrl, self.titleColor, self.descriptionColor, self.backgroundColor, self.adTextColor, self.adBackgroundColor, self.imageBackgroundColor, self.backTitleColor, self.dotsColor, self.backDescriptionColor, self.buttons, self.widgets, self.avatarBackgroundColorLight, self.avatarBackgroundColorDark, self.avatarTextColorLight, self.avatarTextColorDark, self.phoneNumberColorLight, self.phoneNumberColorDark).forEachIndexed { index, value ->
        if (value != null) output.encodeNullableSerializableElement(serialDesc, index, serializers[index] as KSerializer<Any?>, value)
    }
}

/** The serializers of ELKRoot's widget list (7) and root type (8), by element index. */
val ELKRoot.Companion.cachedSerializers: Array<KSerializer<*>>
    get() = arrayOf(
        PartnerProperty.serializer().nullable, String.serializer().nullable, String.serializer().nullable,
        String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Boolean.serializer(),
        ListSerializer(kotlinx.serialization.PolymorphicSerializer(sid.sdk.ui.models.root.ELKData::class)),
        ELKRootType.Serializer
    )

/** The serializer's form of ELKRoot: the analytics fields it reads are not kept. */
@Suppress("UNUSED_PARAMETER", "LongParameterList")
operator fun ELKRoot.Companion.invoke(
    seenMask: Int, partnerProperty: PartnerProperty?, versionPart: String?, load: String?, loadLite: String?,
    elementName: String?, widgetName: String?, isLiteElk: Boolean, widgets: List<ELKWidget>?, rootType: ScreenType?,
    type: String?, statusAnalytic: String?, widgetTypeAnalytic: String?, widgetNameAnalytic: String?, avatarAnalytic: String?
): ELKRoot = ELKRoot(
    partnerProperty, versionPart, load, loadLite, elementName, widgetName, isLiteElk, widgets.orEmpty(),
    rootType ?: ELKRootType.MAIN_SCREEN
)

// The root's analytics fields: the root itself carries none.
val ELKRoot.statusAnalytic: String? get() = null
val ELKRoot.widgetTypeAnalytic: String? get() = null
val ELKRoot.widgetNameAnalytic: String? get() = null
val ELKRoot.avatarAnalytic: String? get() = null
