/*
 * Merges a partial server response into UI element models that already exist, and builds a root
 * element from a root response. toRootElement wraps the parsed sections in an ELKRoot.
 * mergeElkData checks the runtime subtype of the old element and builds a fresh instance of that
 * same subtype, falling back field by field to the old values. It always stamps the given load,
 * and it turns nested widget lists into elements through ElementParser.parseElements. Custom
 * elements go to mergeCustomElement instead, which copies the old element and then sets its two
 * click fields after construction. Kotlin's when takes the first is-branch that matches, so branch
 * order decides the result when one listed type extends another.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/**
 * elementName and widgetName come from the caller, not from the response, and partnerProperty and
 * rootType pass through unchanged. When sections is null, the root gets an empty list rather than
 * null, so widgets on the result is never null.
 */
internal fun RootELKResponse.toRootElement(elementName: String?, widgetName: String?, rootType: ELKRootType): ELKRoot {
    return ELKRoot(
        partnerProperty = this.partnerProperty,
        widgetName = widgetName, // widgetName - название виджета
        elementName = elementName, // elementName - логическое имя элемента
        widgets = this.sections?.let { ElementParser.parseElements(it) } ?: emptyList(),
        rootType = rootType
    )
}

/**
 * Универсальная функция для объединения ELKDataResponse с элементами разных типов.
 * Возвращает новый объект элемента с обновленными данными.
 */
@Suppress("CyclomaticComplexMethod", "LongMethod")
internal fun ElkDataResponse.mergeElkData(elkData: ELKData, load: String): ELKData? {
    // A subtype with no branch here is not merged: the caller gets null. In every branch a non-null response field wins and a null one keeps the old value, so the
    // response can never clear a field to null. A non-null empty widgets list still replaces the
    // old widgets.
    return when (elkData) {
        is HotkeyData -> {
            // click is chosen in three steps: the response click first, then the response
            // valueClick, then the old click. For example, if the response has click = null and
            // valueClick = "x", the new click is "x" even when the old element had a click.
            // elementId is always kept from the old element, and load is always the argument,
            // whatever the old load was.
            HotkeyData(
                title = this.title ?: elkData.title,
                icon = this.icon ?: elkData.icon,
                click = this.click ?: this.valueClick ?: elkData.click,
                load = load,
                elementId = elkData.elementId,
                elementName = this.elementName ?: elkData.elementName,
                widgetName = this.widgetName ?: elkData.widgetName,
                isLiteElk = this.isLiteELK ?: elkData.isLiteElk,
                widgets = this.widgets?.let { ElementParser.parseElements(it) } ?: elkData.widgets
            )
        }
        is LinkItemData -> {
            // Same fields and the same fallback order as the HotkeyData branch, including the
            // click, then valueClick, then old click chain.
            LinkItemData(
                title = this.title ?: elkData.title,
                icon = this.icon ?: elkData.icon,
                click = this.click ?: this.valueClick ?: elkData.click,
                load = load,
                elementId = elkData.elementId,
                elementName = this.elementName ?: elkData.elementName,
                widgetName = this.widgetName ?: elkData.widgetName,
                isLiteElk = this.isLiteELK ?: elkData.isLiteElk,
                widgets = this.widgets?.let { ElementParser.parseElements(it) } ?: elkData.widgets
            )
        }
        is CardData -> {
            // The icon here comes from the response titleIcon, not the response icon. A response
            // that sets only icon leaves the old card icon in place.
            CardData(
                title = this.title ?: elkData.title,
                icon = this.titleIcon ?: elkData.icon,
                logos = this.logos ?: elkData.logos,
                currency = this.currency ?: elkData.currency,
                valueCurrency = this.valueCurrency ?: elkData.valueCurrency,
                isSingleLine = this.isSingleLine ?: elkData.isSingleLine,
                isIconTint = this.isIconTint ?: elkData.isIconTint,
                isShowClickable = this.isShowClickable ?: elkData.isShowClickable,
                description = this.description ?: elkData.description,
                value = this.value ?: elkData.value,
                click = this.click ?: this.valueClick ?: elkData.click,
                load = load,
                elementId = elkData.elementId,
                widgetName = this.widgetName ?: elkData.widgetName,
                elementName = this.elementName ?: elkData.elementName,
                isLiteElk = this.isLiteELK ?: elkData.isLiteElk,
                widgets = this.widgets?.let { ElementParser.parseElements(it) } ?: elkData.widgets
            )
        }
        is ItemData -> {
            // No click is passed for this type, so a click or valueClick in the response has no
            // effect on an ItemData.
            ItemData(
                title = this.title ?: elkData.title,
                icon = this.icon ?: elkData.icon,
                load = load,
                elementId = elkData.elementId,
                widgetName = this.widgetName ?: elkData.widgetName,
                elementName = this.elementName ?: elkData.elementName,
                isLiteElk = this.isLiteELK ?: elkData.isLiteElk,
                widgets = this.widgets?.let { ElementParser.parseElements(it) } ?: elkData.widgets
            )
        }
        is ELKSectionData -> {
            // Same field set as ItemData: title, icon and widgets merge, and click values from the
            // response are dropped.
            ELKSectionData(
                title = this.title ?: elkData.title,
                icon = this.icon ?: elkData.icon,
                load = load,
                elementId = elkData.elementId,
                widgetName = this.widgetName ?: elkData.widgetName,
                elementName = this.elementName ?: elkData.elementName,
                isLiteElk = this.isLiteELK ?: elkData.isLiteElk,
                widgets = this.widgets?.let { ElementParser.parseElements(it) } ?: elkData.widgets
            )
        }
        is TableSectionData -> {
            // Like ItemData, plus divider, which also follows the rule that the response value
            // wins and the old value is the fallback.
            TableSectionData(
                title = this.title ?: elkData.title,
                icon = this.icon ?: elkData.icon,
                divider = this.divider ?: elkData.divider,
                load = load,
                elementId = elkData.elementId,
                widgetName = this.widgetName ?: elkData.widgetName,
                elementName = this.elementName ?: elkData.elementName,
                isLiteElk = this.isLiteELK ?: elkData.isLiteElk,
                widgets = this.widgets?.let { ElementParser.parseElements(it) } ?: elkData.widgets
            )
        }
        is UserInfoData -> {
            // This branch differs from the others. itemLink is taken from the old elementTag, no
            // elementId is passed, and widgetName is set to null whatever the response or the old
            // element held. So a widget name from the response is not carried onto a UserInfoData.
            UserInfoData(
                title = this.title ?: elkData.title,
                icon = this.icon ?: elkData.icon,
                badge = this.badge ?: elkData.badge,
                iconSize = this.iconSize ?: elkData.iconSize,
                initials = this.initials ?: elkData.initials,
                value = this.value ?: elkData.value,
                click = this.click ?: this.valueClick ?: elkData.click,
                load = load,
                itemLink = elkData.elementTag,
                elementName = this.elementName ?: elkData.elementName,
                widgetName = null,
                isLiteElk = this.isLiteELK ?: elkData.isLiteElk,
                widgets = this.widgets?.let { ElementParser.parseElements(it) } ?: elkData.widgets
            )
        }
        is PhoneBlockData -> {
            // There is no title parameter, so a title in the response is ignored. value and icon
            // merge as usual.
            PhoneBlockData(
                value = this.value ?: elkData.value,
                icon = this.icon ?: elkData.icon,
                click = this.click ?: this.valueClick ?: elkData.click,
                load = load,
                elementId = elkData.elementId,
                widgetName = this.widgetName ?: elkData.widgetName,
                elementName = this.elementName ?: elkData.elementName,
                isLiteElk = this.isLiteELK ?: elkData.isLiteElk,
                widgets = this.widgets?.let { ElementParser.parseElements(it) } ?: elkData.widgets
            )
        }
        is ListSectionData -> {
            // Same merge as ItemData and ELKSectionData, with no click fields.
            ListSectionData(
                title = this.title ?: elkData.title,
                icon = this.icon ?: elkData.icon,
                load = load,
                elementId = elkData.elementId,
                widgetName = this.widgetName ?: elkData.widgetName,
                elementName = this.elementName ?: elkData.elementName,
                isLiteElk = this.isLiteELK ?: elkData.isLiteElk,
                widgets = this.widgets?.let { ElementParser.parseElements(it) } ?: elkData.widgets
            )
        }
        is ElkButtonElement -> {
            // isPaint merges like the other nullable flags: a response false replaces an old true,
            // and only a null keeps the old value.
            ElkButtonElement(
                title = this.title ?: elkData.title,
                icon = this.icon ?: elkData.icon,
                isPaint = this.isPaint ?: elkData.isPaint,
                click = this.click ?: this.valueClick ?: elkData.click,
                load = load,
                elementId = elkData.elementId,
                widgetName = this.widgetName ?: elkData.widgetName,
                elementName = this.elementName ?: elkData.elementName,
                isLiteElk = this.isLiteELK ?: elkData.isLiteElk,
                widgets = this.widgets?.let { ElementParser.parseElements(it) } ?: elkData.widgets
            )
        }
        is InfoCardLongData -> {
            // The icon has a three-step chain: the response titleIcon, then the response picture,
            // then the old icon. status is not read from the response at all; it is recomputed
            // each time from the old status through toStatusType.
            InfoCardLongData(
                title = this.title ?: elkData.title,
                icon = this.titleIcon ?: this.picture ?: elkData.icon,
                status = toStatusType(elkData.status),
                isIconTint = this.isIconTint ?: elkData.isIconTint,
                isShowClickable = this.isShowClickable ?: elkData.isShowClickable,
                description = this.description ?: elkData.description,
                value = this.value ?: elkData.value,
                click = this.click ?: this.valueClick ?: elkData.click,
                load = load,
                elementId = elkData.elementId,
                widgetName = this.widgetName ?: elkData.widgetName,
                elementName = this.elementName ?: elkData.elementName,
                isLiteElk = this.isLiteELK ?: elkData.isLiteElk,
                widgets = this.widgets?.let { ElementParser.parseElements(it) } ?: elkData.widgets
            )
        }
        is ELKUserInfoMini -> {
            // Each color field goes through toColorModel only when the response value is non-null;
            // otherwise the old, already converted color is kept as is. subtype is rebuilt from
            // the old subtype through toMode, and loadLite always comes from the old element. This
            // type takes isLiteELK under that spelling and has no widgetName or elementId
            // parameter.
            ELKUserInfoMini(
                title = this.title ?: elkData.title,
                icon = this.icon ?: elkData.icon,
                badge = this.badge ?: elkData.badge,
                iconSize = this.iconSize ?: elkData.iconSize,
                initials = this.initials ?: elkData.initials,
                value = this.value ?: elkData.value,
                avatarBackgroundColorLight = this.avatarBackgroundColorLight?.toColorModel() ?: elkData.avatarBackgroundColorLight,
                avatarBackgroundColorDark = this.avatarBackgroundColorDark?.toColorModel() ?: elkData.avatarBackgroundColorDark,
                avatarTextColorLight = this.avatarTextColorLight?.toColorModel() ?: elkData.avatarTextColorLight,
                avatarTextColorDark = this.avatarTextColorDark?.toColorModel() ?: elkData.avatarTextColorDark,
                phoneNumberColorLight = this.phoneNumberColorLight?.toColorModel() ?: elkData.phoneNumberColorLight,
                phoneNumberColorDark = this.phoneNumberColorDark?.toColorModel() ?: elkData.phoneNumberColorDark,
                click = this.click ?: this.valueClick ?: elkData.click,
                space = this.space ?: elkData.space,
                subtype = toMode(elkData.subtype),
                isShowClickable = this.isShowClickable ?: elkData.isShowClickable,
                load = load,
                loadLite = elkData.loadLite,
                elementName = this.elementName ?: elkData.elementName,
                isLiteELK = this.isLiteELK ?: elkData.isLiteELK,
                widgets = this.widgets?.let { ElementParser.parseElements(it) } ?: elkData.widgets
            )
        }
        is SliderData -> {
            // sliderId, title, isShowClickable and weight come only from the old element, so
            // response values for them are ignored. Only elementName, widgetName, isLiteElk and
            // widgets merge.
            SliderData(
                load = load,
                sliderId = elkData.sliderId,
                elementName = this.elementName ?: elkData.elementName,
                widgetName = this.widgetName ?: elkData.widgetName,
                isLiteElk = this.isLiteELK ?: elkData.isLiteElk,
                title = elkData.title,
                isShowClickable = elkData.isShowClickable,
                weight = elkData.weight,
                widgets = this.widgets?.let { ElementParser.parseElements(it) } ?: elkData.widgets
            )
        }
        is CardData2 -> {
            // The response widgets are parsed into buttons here, because this type has no widgets
            // field. Whichever list wins, the response one or the old one, is kept only if at
            // least one element is an InfoBlock whose lower-cased title equals the fixed literal;
            // otherwise buttons becomes null. For example, two parsed buttons with neither being
            // such an InfoBlock give null, and so does an empty list. The filter also runs on the
            // old buttons when the response sends no widgets.
            CardData2(
                title = this.title ?: elkData.title,
                description = this.description ?: elkData.description,
                adText = this.adText ?: elkData.adText,
                cardImageUrl = this.cardImageUrl ?: elkData.cardImageUrl,
                titleColor = this.titleColor?.toColorModel() ?: elkData.titleColor,
                descriptionColor = this.descriptionColor?.toColorModel() ?: elkData.descriptionColor,
                backgroundColor = this.backgroundColor?.toColorModel() ?: elkData.backgroundColor,
                adTextColor = this.adTextColor?.toColorModel() ?: elkData.adTextColor,
                adBackgroundColor = this.adBackgroundColor?.toColorModel() ?: elkData.adBackgroundColor,
                imageBackgroundColor = this.imageBackgroundColor?.toColorModel() ?: elkData.imageBackgroundColor,
                backTitleColor = this.backTitleColor?.toColorModel() ?: elkData.backTitleColor,
                dotsColor = this.dotsColor?.toColorModel() ?: elkData.dotsColor,
                backDescriptionColor = this.backDescriptionColor?.toColorModel() ?: elkData.backDescriptionColor,
                backTitle = this.backTitle ?: elkData.backTitle,
                backDescription = this.backDescription ?: elkData.backDescription,
                weight = this.weight ?: elkData.weight,
                adHideTitle = this.adHideTitle ?: elkData.adHideTitle,
                adHideDescription = this.adHideDescription ?: elkData.adHideDescription,
                adHideImageUrl = this.adHideImageUrl ?: elkData.adHideImageUrl,
                elementId = elkData.elementId,
                elementName = this.elementName ?: elkData.elementName,
                load = load,
                click = this.click ?: this.valueClick ?: elkData.click,
                widgetName = this.widgetName ?: elkData.widgetName,
                elementTag = elkData.elementTag,
                isLiteElk = this.isLiteELK ?: elkData.isLiteElk,
                buttons = (this.widgets?.let { ElementParser.parseElements(it) } ?: elkData.buttons)
                    ?.takeIf { buttons ->
                        buttons.any { button ->
                            (button as? InfoBlock)?.title
                                ?.lowercase() == "о рекламодателе"
                        }
                    }
            )
        }
        is InfoBlock -> {
            // Unlike most branches, click falls back straight to the old click and never reads the
            // response valueClick. titleColor and backgroundColor are converted with toColorModel
            // only when they are present.
            InfoBlock(
                title = this.title ?: elkData.title,
                icon = this.icon ?: elkData.icon,
                titleColor = this.titleColor?.toColorModel() ?: elkData.titleColor,
                backgroundColor = this.backgroundColor?.toColorModel() ?: elkData.backgroundColor,
                click = this.click ?: elkData.click,
                load = load,
                elementId = elkData.elementId,
                elementName = this.elementName ?: elkData.elementName,
                widgetName = this.widgetName ?: elkData.widgetName,
                isLiteElk = this.isLiteELK ?: elkData.isLiteElk,
                widgets = this.widgets?.let { ElementParser.parseElements(it) } ?: elkData.widgets
            )
        }
        is DividerElement -> {
            // height and width merge independently, so a response that sets only height keeps the
            // old width.
            DividerElement(
                height = this.height ?: elkData.height,
                width = this.width ?: elkData.width,
                load = load,
                elementId = elkData.elementId,
                elementName = this.elementName ?: elkData.elementName,
                widgetName = this.widgetName ?: elkData.widgetName,
                isLiteElk = this.isLiteELK ?: elkData.isLiteElk,
                widgets = this.widgets?.let { ElementParser.parseElements(it) } ?: elkData.widgets
            )
        }
        is ElkTextElement -> {
            // image is always null after a merge, whatever the old element held, and the response
            // has no image input here.
            ElkTextElement(
                title = this.title ?: elkData.title,
                description = this.description ?: elkData.description,
                image = null,
                load = load,
                elementId = elkData.elementId,
                elementName = this.elementName ?: elkData.elementName,
                widgetName = this.widgetName ?: elkData.widgetName,
                isLiteElk = this.isLiteELK ?: elkData.isLiteElk,
                widgets = this.widgets?.let { ElementParser.parseElements(it) } ?: elkData.widgets
            )
        }
        is ELKCustomElement -> {
            // Custom elements take their own path, which never returns null. So this branch always
            // yields an element, unlike the ELKRoot branch.
            mergeCustomElement(load, elkData)
        }
        is ELKRoot -> {
            // A root is never merged by this function; passing an ELKRoot gives null, just as an
            // unmatched subtype does.
            null
        }
        else -> null
    }
}

/**
 * Вспомогательная функция для обработки всех RAW полей ELKCustomElement.
 */
@Suppress("CyclomaticComplexMethod", "LongMethod")
internal fun ElkDataResponse.mergeCustomElement(
    load: String,
    oldData: ELKCustomElement
): ELKCustomElement {
    // copy keeps every property that is not named below from the old element. Each named field
    // follows the rule that the response value wins and null falls back to the old value. Buttons
    // and widgets are parsed separately from the response buttons and widgets, with no InfoBlock
    // filter, unlike the CardData2 branch. The color fields are converted only when present.
    // loadLite is always the old value, and load is always the argument.
    return oldData.copy(
        title = this.title ?: oldData.title,
        badge = this.badge ?: oldData.badge,
        initials = this.initials ?: oldData.initials,
        icon = this.icon ?: oldData.icon,
        iconSize = this.iconSize ?: oldData.iconSize,
        value = this.value ?: oldData.value,
        description = this.description ?: oldData.description,
        titleIcon = this.titleIcon ?: oldData.titleIcon,
        picture = this.picture ?: oldData.picture,
        valueCurrency = this.valueCurrency ?: oldData.valueCurrency,
        currency = this.currency ?: oldData.currency,
        logos = this.logos ?: oldData.logos,
        divider = this.divider ?: oldData.divider,
        isPaint = this.isPaint ?: oldData.isPaint,
        space = this.space ?: oldData.space,
        isShowClickable = this.isShowClickable ?: oldData.isShowClickable,
        isSingleLine = this.isSingleLine ?: oldData.isSingleLine,
        isIconTint = this.isIconTint ?: oldData.isIconTint,
        subtype = this.subtype ?: oldData.subtype,
        height = this.height ?: oldData.height,
        width = this.width ?: oldData.width,
        templateId = this.templateId ?: oldData.templateId,
        adText = this.adText ?: oldData.adText,
        backTitle = this.backTitle ?: oldData.backTitle,
        backDescription = this.backDescription ?: oldData.backDescription,
        weight = this.weight ?: oldData.weight,
        cardImageUrl = this.cardImageUrl ?: oldData.cardImageUrl,
        titleColor = this.titleColor?.toColorModel() ?: oldData.titleColor,
        descriptionColor = this.descriptionColor?.toColorModel() ?: oldData.descriptionColor,
        backgroundColor = this.backgroundColor?.toColorModel() ?: oldData.backgroundColor,
        adTextColor = this.adTextColor?.toColorModel() ?: oldData.adTextColor,
        adBackgroundColor = this.adBackgroundColor?.toColorModel() ?: oldData.adBackgroundColor,
        imageBackgroundColor = this.imageBackgroundColor?.toColorModel() ?: oldData.imageBackgroundColor,
        backTitleColor = this.backTitleColor?.toColorModel() ?: oldData.backTitleColor,
        dotsColor = this.dotsColor?.toColorModel() ?: oldData.dotsColor,
        backDescriptionColor = this.backDescriptionColor?.toColorModel() ?: oldData.backDescriptionColor,
        load = load,
        loadLite = oldData.loadLite,
        elementName = this.elementName ?: oldData.elementName,
        widgetName = this.widgetName ?: oldData.widgetName,
        isLiteELK = this.isLiteELK ?: oldData.isLiteELK,
        any1 = this.any1 ?: oldData.any1,
        any2 = this.any2 ?: oldData.any2,
        any3 = this.any3 ?: oldData.any3,
        any4 = this.any4 ?: oldData.any4,
        any5 = this.any5 ?: oldData.any5,
        any6 = this.any6 ?: oldData.any6,
        any7 = this.any7 ?: oldData.any7,
        any8 = this.any8 ?: oldData.any8,
        any9 = this.any9 ?: oldData.any9,
        any10 = this.any10 ?: oldData.any10,
        buttons = this.buttons?.let { ElementParser.parseElements(it) } ?: oldData.buttons,
        widgets = this.widgets?.let { ElementParser.parseElements(it) } ?: oldData.widgets
    ).apply {
        // Inside apply, a bare this would refer to the new element, so the label is needed to read
        // the response. click here never falls back to valueClick; each of the two fields is
        // merged only with its own old value.
        click = this@mergeCustomElement.click ?: oldData.click
        // valueClick is kept as its own field on custom elements, whereas the typed branches in
        // mergeElkData fold it into click.
        valueClick = this@mergeCustomElement.valueClick ?: oldData.valueClick
    }
}
