/*
 * Turns LoadItem records into typed ELKData UI models, recursing through nested widget lists so
 * that one top-level list becomes a whole element tree. parseElement picks a model by the item's
 * type string. Some types are built inline and others through the toInfoBlock, toNoScrollSection,
 * toLinkItem and toCard2 helpers. Any other type is looked up as a template in a lazily created
 * custom element registry and filled from the item's data. Items that match neither path are
 * logged and dropped by parseElements. The only shared state is that registry, created on first
 * lookup and then reused.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/**
 * customElementFactory runs on first access only, and SYNCHRONIZED makes concurrent first callers
 * wait for that one result. The registry is read only in the fallback branch of parseElement, so
 * parsing lists made only of built-in types never creates it.
 */
private val customElementRegistry: ElementRegistry by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { customElementFactory() }

/**
 * Model for "ChipMedium" items. Every field is read through data?., so an item with null data
 * still yields a block, with null fields, isLiteELK false and widget null. load and loadLite come
 * from the item itself, colors are converted only when present, and widgets are parsed
 * recursively.
 */
fun LoadItem.toInfoBlock(): ELKInfoBlock = ELKInfoBlock(
    title = data?.title,
    icon = data?.icon,
    titleColor = data?.titleColor?.toColorModel(),
    backgroundColor = data?.backgroundColor?.toColorModel(),
    click = data?.click,
    load = load,
    loadLite = loadLite,
    elementName = data?.elementName,
    widgetName = data?.widgetName,
    isLiteELK = data?.isLiteELK ?: false,
    widget = data?.widgets?.parseElements(),
)

/**
 * Model for "NoScrollSection" items: the same null handling as toInfoBlock, but with no click and
 * no colors.
 */
fun LoadItem.toNoScrollSection(): ELKNoScrollSection = ELKNoScrollSection(
    title = data?.title,
    icon = data?.icon,
    load = load,
    loadLite = loadLite,
    elementName = data?.elementName,
    widgetName = data?.widgetName,
    isLiteELK = data?.isLiteELK ?: false,
    widget = data?.widgets?.parseElements(),
)

/**
 * Model for "HotkeyPrime" items: like toInfoBlock but without colors.
 */
fun LoadItem.toLinkItem(): ELKLinkItem = ELKLinkItem(
    title = data?.title,
    icon = data?.icon,
    click = data?.click,
    load = load,
    loadLite = loadLite,
    elementName = data?.elementName,
    widgetName = data?.widgetName,
    isLiteELK = data?.isLiteELK ?: false,
    widget = data?.widgets?.parseElements(),
)

/**
 * Model for "PersonalOfferTypeMedium" items. cardImageUrl feeds image and weight feeds cardWeight.
 * Widgets are not passed as a separate field here; they reach the card only through the buttons
 * fallback. For buttons, parsed data.buttons win, and a null or empty list falls back to parsed
 * widgets. Whatever list results is then kept only when one of its ELKInfoBlock entries has the
 * matching title after lowercase(). Example: buttons empty and widgets holding one ChipMedium with
 * that title in any case gives a one-chip list. Widgets holding only a Hotkey give null buttons.
 */
fun LoadItem.toCard2(): ELKCard2 = ELKCard2(
    templateId = data?.templateId,
    title = data?.title,
    description = data?.description,
    adText = data?.adText,
    backTitle = data?.backTitle,
    backDescription = data?.backDescription,
    adHideTitle = data?.adHideTitle,
    adHideDescription = data?.adHideDescription,
    adHideImageUrl = data?.adHideImageUrl,
    image = data?.cardImageUrl,
    titleColor = data?.titleColor?.toColorModel(),
    descriptionColor = data?.descriptionColor?.toColorModel(),
    adTextColor = data?.adTextColor?.toColorModel(),
    adBackgroundColor = data?.adBackgroundColor?.toColorModel(),
    imageBackgroundColor = data?.imageBackgroundColor?.toColorModel(),
    backTitleColor = data?.backTitleColor?.toColorModel(),
    backDescriptionColor = data?.backDescriptionColor?.toColorModel(),
    backgroundColor = data?.backgroundColor?.toColorModel(),
    dotsColor = data?.dotsColor?.toColorModel(),
    cardWeight = data?.weight,
    click = data?.click,
    load = load,
    loadLite = loadLite,
    elementName = data?.elementName,
    widgetName = data?.widgetName,
    isLiteELK = data?.isLiteELK ?: false,
    buttons = (data?.buttons?.parseElements()
        ?.takeIf { it.isNotEmpty() }
        ?: data?.widgets?.parseElements())
        // buttons are kept only when they contain the "about the advertiser" chip
        ?.takeIf { elements ->
            elements.filterIsInstance<ELKInfoBlock>().any { it.title?.lowercase() == "о рекламодателе" }
        },
)

/**
 * Maps one item to a model, or returns null when the type is unknown. A null type also falls to
 * the else branch, where type?.let yields no template and the item is logged. Missing flags
 * default per type: a button's isPaint defaults to true and isLiteELK defaults to false
 * throughout.
 */
fun LoadItem.parseElement(): ELKData? {

    // Matching is exact and case-sensitive. Some names differ from their models: "Spacer" gives
    // ELKDivider and "ScrollSection" gives ELKSectionData. "SliderSection" reads offersUrl,
    // autoScroll and showTime from itemProperty instead of data. For click, InfoCardLong uses
    // data.click, PhoneBlock prefers click and falls back to valueClick, and both UserInfo types
    // use valueClick. InfoCardLong's icon prefers titleIcon, then picture. toStatusType and toMode
    // are called on data itself, which may be null, with a null argument.
    when (type) {
        "ItemDataButton" -> return ELKButton(
            title = data?.title,
            icon = data?.icon,
            isPaint = data?.isPaint ?: true,
            click = data?.click,
            load = load,
            loadLite = loadLite,
            elementName = data?.elementName,
            widgetName = data?.widgetName,
            isLiteELK = data?.isLiteELK ?: false,
            widget = data?.widgets?.parseElements(),
        )

        "Spacer" -> return ELKDivider(
            height = data?.height,
            width = data?.width,
            load = load,
            loadLite = loadLite,
            elementName = data?.elementName,
            widgetName = data?.widgetName,
            isLiteELK = data?.isLiteELK ?: false,
            widget = data?.widgets?.parseElements(),
        )

        "SliderSection" -> return ELKSlider(
            load = load,
            loadLite = loadLite,
            elementName = data?.elementName,
            widgetName = data?.widgetName,
            isLiteELK = data?.isLiteELK ?: false,
            widget = data?.widgets?.parseElements(),
            offersUrl = itemProperty?.offersUrl,
            autoScroll = itemProperty?.autoScroll,
            showTime = itemProperty?.showTime
        )

        "ScrollSection" -> return ELKSectionData(
            title = data?.title,
            icon = data?.icon,
            load = load,
            loadLite = loadLite,
            elementName = data?.elementName,
            widgetName = data?.widgetName,
            isLiteELK = data?.isLiteELK ?: false,
            widget = data?.widgets?.parseElements(),
        )

        "TextInfo" -> return ELKTextInfo(
            title = data?.title,
            description = data?.description,
            load = load,
            loadLite = loadLite,
            elementName = data?.elementName,
            widgetName = data?.widgetName,
            isLiteELK = data?.isLiteELK ?: false,
            widget = data?.widgets?.parseElements(),
        )

        "InfoCardLong" -> return ELKInfoCardLong(
            title = data?.title,
            description = data?.description,
            value = data?.value,
            status = data.toStatusType(null),
            icon = data?.titleIcon ?: data?.picture,
            load = load,
            loadLite = loadLite,
            click = data?.click,
            elementName = data?.elementName,
            widgetName = data?.widgetName,
            isShowClickable = data?.isShowClickable,
            isIconTint = data?.isIconTint,
            isLiteELK = data?.isLiteELK ?: false,
            widget = data?.widgets?.parseElements()
        )

        "TableSection" -> return ELKTableSection(
            title = data?.title,
            icon = data?.icon,
            divider = data?.divider,
            load = load,
            loadLite = loadLite,
            elementName = data?.elementName,
            widgetName = data?.widgetName,
            isLiteELK = data?.isLiteELK ?: false,
            widget = data?.widgets?.parseElements(),
        )

        "ListSection" -> return ELKListSection(
            title = data?.title,
            icon = data?.icon,
            load = load,
            loadLite = loadLite,
            elementName = data?.elementName,
            widgetName = data?.widgetName,
            isLiteELK = data?.isLiteELK ?: false,
            widget = data?.widgets?.parseElements(),
        )

        "UserInfoMini" -> return ELKUserInfoMini(
            title = data?.title,
            icon = data?.icon,
            badge = data?.badge,
            iconSize = data?.iconSize,
            initials = data?.initials,
            value = data?.value,
            subtype = data.toMode(null),
            isShowClickable = data?.isShowClickable,
            avatarBackgroundColorLight = data?.avatarBackgroundColorLight?.toColorModel(),
            avatarBackgroundColorDark = data?.avatarBackgroundColorDark?.toColorModel(),
            avatarTextColorLight = data?.avatarTextColorLight?.toColorModel(),
            avatarTextColorDark = data?.avatarTextColorDark?.toColorModel(),
            phoneNumberColorLight = data?.phoneNumberColorLight?.toColorModel(),
            phoneNumberColorDark = data?.phoneNumberColorDark?.toColorModel(),
            click = data?.valueClick,
            load = load,
            loadLite = loadLite,
            elementName = data?.elementName,
            widgetName = data?.widgetName,
            isLiteELK = data?.isLiteELK ?: false,
            widgets = data?.widgets?.parseElements(),
        )

        "UserInfo" -> return ELKUserInfo(
            title = data?.title,
            icon = data?.icon,
            badge = data?.badge,
            iconSize = data?.iconSize,
            initials = data?.initials,
            value = data?.value,
            click = data?.valueClick,
            load = load,
            loadLite = loadLite,
            elementName = data?.elementName,
            widgetName = data?.widgetName,
            isLiteELK = data?.isLiteELK ?: false,
            widget = data?.widgets?.parseElements(),
        )

        "PhoneBlock" -> return ELKPhone(
            value = data?.value,
            icon = data?.icon,
            click = data?.click ?: data?.valueClick,
            load = load,
            loadLite = loadLite,
            elementName = data?.elementName,
            widgetName = data?.widgetName,
            isLiteELK = data?.isLiteELK ?: false,
            widget = data?.widgets?.parseElements(),
        )

        "InfoCard" -> return ELKInfoCard(
            title = data?.title,
            description = data?.description,
            titleIcon = data?.titleIcon,
            logos = data?.logos,
            value = data?.value,
            currency = data?.currency,
            valueCurrency = data?.valueCurrency,
            isSingleLine = data?.isSingleLine,
            isIconTint = data?.isIconTint,
            click = data?.click,
            load = load,
            loadLite = loadLite,
            elementName = data?.elementName,
            widgetName = data?.widgetName,
            isShowClickable = data?.isShowClickable,
            isLiteELK = data?.isLiteELK ?: false,
            widget = data?.widgets?.parseElements(),
        )

        "NoScrollSection" -> return toNoScrollSection()

        "ChipMedium" -> return toInfoBlock()

        "PersonalOfferTypeMedium" -> return toCard2()

        "Hotkey" -> return ELKHotkey(
            title = data?.title,
            icon = data?.icon,
            click = data?.click,
            load = load,
            loadLite = loadLite,
            elementName = data?.elementName,
            widgetName = data?.widgetName,
            isLiteELK = data?.isLiteELK ?: false,
            widget = data?.widgets?.parseElements(),
        )

        "HotkeyPrime" -> return toLinkItem()

        else -> {

            // The registry's elements map is keyed by the type string. The cast requires
            // customElementFactory to return a DefaultElementRegistry. An entry that is not an
            // ELKCustomElement becomes null through as? and is then treated like an unknown type.
            val customElement = type?.let {
                (customElementRegistry as DefaultElementRegistry).elements[it] as? ELKCustomElement
            }
            // Only a registered ELKCustomElement template produces an element; everything else
            // takes the logging branch.
            return if (customElement != null) {
                // The registered entry serves as a template. copy builds a new element and
                // overwrites each listed field with the item's value, even when that value is
                // null, so only the template's unlisted properties carry over. Buttons here are
                // parsed as they are, with no fallback or title filtering as in toCard2.
                customElement.copy(
                    title = data?.title,
                    badge = data?.badge,
                    initials = data?.initials,
                    icon = data?.icon,
                    iconSize = data?.iconSize,
                    value = data?.value,
                    description = data?.description,
                    titleIcon = data?.titleIcon,
                    picture = data?.picture,
                    valueCurrency = data?.valueCurrency,
                    currency = data?.currency,
                    logos = data?.logos,
                    divider = data?.divider,
                    isPaint = data?.isPaint,
                    space = data?.space,
                    isShowClickable = data?.isShowClickable,
                    isSingleLine = data?.isSingleLine,
                    isIconTint = data?.isIconTint,
                    subtype = data?.subtype,
                    height = data?.height,
                    width = data?.width,
                    templateId = data?.templateId,
                    adText = data?.adText,
                    backTitle = data?.backTitle,
                    backDescription = data?.backDescription,
                    cardWeight = data?.weight,
                    image = data?.cardImageUrl,
                    titleColor = data?.titleColor?.toColorModel(),
                    descriptionColor = data?.descriptionColor?.toColorModel(),
                    backgroundColor = data?.backgroundColor?.toColorModel(),
                    adTextColor = data?.adTextColor?.toColorModel(),
                    adBackgroundColor = data?.adBackgroundColor?.toColorModel(),
                    imageBackgroundColor = data?.imageBackgroundColor?.toColorModel(),
                    backTitleColor = data?.backTitleColor?.toColorModel(),
                    dotsColor = data?.dotsColor?.toColorModel(),
                    backDescriptionColor = data?.backDescriptionColor?.toColorModel(),
                    buttons = data?.buttons?.parseElements(),
                    load = load,
                    loadLite = loadLite,
                    elementName = data?.elementName,
                    widgetName = data?.widgetName,
                    isLiteELK = data?.isLiteELK ?: false,
                    customString1 = data?.customString1,
                    customString2 = data?.customString2,
                    customString3 = data?.customString3,
                    customString4 = data?.customString4,
                    customString5 = data?.customString5,
                    customString6 = data?.customString6,
                    customString7 = data?.customString7,
                    customString8 = data?.customString8,
                    customString9 = data?.customString9,
                    customString10 = data?.customString10,
                    widget = data?.widgets?.parseElements(),
                ).also {
                    // click and valueClick are not copy arguments; they are assigned as properties
                    // on the copied element after it is built.
                    it.click = data?.click
                    it.valueClick = data?.valueClick
                }
            } else {
                // The message carries the raw type, which prints as "null" when the item has no
                // type.
                Logger2.error(
                    tag = "UI_PARSER",
                    message = "We couldn't parse unknown type - $type"
                )
                // Null tells parseElements to drop the item.
                null
            }
        }
    }
}


/**
 * Parses items in order and drops those that give null, so the result is never longer than the
 * input. Example: [ItemDataButton, an unregistered type, Spacer] gives [ELKButton, ELKDivider].
 * Empty input gives an empty list. Recursion depth follows how deeply widgets nest.
 */
fun List<LoadItem>.parseElements(): ArrayList<ELKData> =
    ArrayList(mapNotNull { it.parseElement() })
