/*
 * Routes an ELKData element by its concrete type to ElkActionHandler callbacks, in three separate
 * steps: dispatchClick for taps, dispatchShow at render time and dispatchView when an element is
 * displayed. Each function matches the element's type in a when block. Grouped branches then check
 * again for ElkActionData or ElkNamedData, so that elementName, widgetName, click and widgets can
 * be read through a smart cast. Root elements branch further on rootType. Types with no handling
 * are either logged under a fixed tag or left as empty branches, and dispatchView also builds
 * analytics events from the handler's sdkStore, authParams and partnerConfig.
 */
package org.koin.generated.DefaultKy

import sid.sdk.global.models.SIDErrorTypes
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/**
 * link and flag are used only by the card branch, and link also by popup roots; every other branch
 * ignores them.
 */
fun ElkActionHandler.dispatchClick(
    data: ELKData,
    link: String,
    flag: Boolean?,
) {
    // An element whose type matches no branch here does nothing at all.
    when (data) {
        // --- Элементы-секции не имеют click-обработчика на уровне json — игнорируем.
        is ListSectionData,
        is ItemData,
        is ELKSectionData,
        is TableSectionData,
        is SliderData,
            -> {
            Logger.logMessage(
                tag = "parseELKClick",
                message = "Нажато на секцию - ${data.type}"
            )
        }

        is PhoneBlockData, is UserInfoData, is ElkUserInfoMini -> {
            // The inner check supplies the smart cast needed for elementName, and an element of
            // these types that is not ElkActionData is skipped without a log entry.
            when (data) {
                is ElkActionData -> {
                    dispatchElement(data.type, data.elementName)
                }
            }
        }

        is ElkTextData, -> {
            onText(data)
        }

        is CardData, is InfoCardLongData -> {
            when (data) {
                is ElkActionData -> {
                    onCardClick(link, data.elementName, data.widgetName, flag, data)
                }
            }
        }

        is CardData2 -> {
            onCard2(data)
        }

        is ELKRoot -> {
            // Only popup roots react to a click, by forwarding the link; fullscreen and section
            // roots do nothing.
            when (data.rootType) {
                ROOT.FULLSCREEN -> {

                }
                ROOT.POPUP -> {
                    onLinkClick(link)
                }
                ROOT.SECTION -> {

                }
            }
        }
        is ELKCustomElement -> {
            onCustom(data)
        }

        is LinkItemData,
        is ElkDividerElement,
        is InfoBlock,
        is ElkButtonElement,
        is ElkTextElement,
            -> {
            // These types are known but have no click handling, so they are only logged with their
            // type.
            Logger.logMessage(
                tag = "parseELKClick",
                message = "Не распределено - ${data.type}"
            )
        }
    }
}

/**
 * Парсинг элемента при рендере
 * @param data элемент
 */
fun ElkActionHandler.dispatchShow(
    data: ELKData
) {

    // The render-time counterpart of dispatchClick, without link or flag.
    when (data) {
        // --- Элементы без обработки показа — только логируем.
        is ElkButtonElement,
        is ElkTextData,
        is LinkItemData,
        is ElkDividerElement,
        is ElkTextElement,
        is ListSectionData,
        is ItemData,
        is ELKSectionData,
        is TableSectionData,
        is SliderData,
            -> {
            Logger.logMessage(
                tag = "parseELKShow",
                message = "Не распределено - ${data.type}"
            )
        }

        is PhoneBlockData, is UserInfoData, is ElkUserInfoMini -> {
            when (data) {
                is ElkActionData -> {
                    dispatchElementShow(data.type, data.elementName, data)
                    // onWidgets runs only when the element carries a non-null widget list, and
                    // always after dispatchElementShow.
                    data.widgets?.let {
                        onWidgets(it)
                    }
                }
            }
        }

        is CardData, is InfoCardLongData -> {
            when (data) {
                is ElkNamedData -> {
                    when (data) {
                        is ElkActionData -> {
                            // The label derived from the element's click data goes first, followed
                            // by the element and widget names.
                            dispatchCard(data.click.clickLabel(), data.elementName, data.widgetName, data)
                        }
                    }
                }
            }
        }

        is CardData2 -> {
            onCard2Show(data)
        }
        is ELKCustomElement -> {
            onCustomShow(data)
        }
        is ELKRoot -> {
            when (data.rootType) {
                // Fullscreen roots go to onActionShow, popup roots to onShowAll, and section roots
                // trigger nothing.
                ROOT.FULLSCREEN -> {
                    // Every root implements ElkActionData.
                    data as ElkActionData
                    onActionShow(data)
                }
                ROOT.POPUP -> {
                    onShowAll()
                }
                ROOT.SECTION -> {

                }
            }
        }

        is InfoBlock -> {}
    }
}

/**
 * Covers fewer types than dispatchShow: PhoneBlockData is not handled here, and anything unmatched
 * falls to the empty else branch.
 */
fun ElkActionHandler.dispatchView(
    data: ELKData
) {
    when (data) {
        is ELKRoot -> {
            when (data.rootType) {
                ROOT.FULLSCREEN -> {
                    // The error type is read from the current store state, and a null error type
                    // becomes a null name in the event.
                    val elkErrorType: SIDErrorTypes? = sdkStore.state().error.elkErrorType
                    // Arguments in order: action "Show", error name, client id, partner name, SDK
                    // version, log uid.
                    analytics.send(
                        ErrorScreenEvent(
                            "Show",
                            elkErrorType?.named,
                            authParams.clientId,
                            partnerConfig.partnerName,
                            SdkInfo.version(),
                            authParams.logUid()
                        )
                    )
                }
                ROOT.POPUP -> {
                    // Same fields as the fullscreen event, minus the error name.
                    analytics.send(
                        ScreenEvent(
                            "Show",
                            authParams.clientId,
                            partnerConfig.partnerName,
                            SdkInfo.version(),
                            authParams.logUid()
                        )
                    )
                }
                ROOT.SECTION -> {

                }
            }
        }
        is UserInfoData, is ElkUserInfoMini,
            -> {
            when (data) {
                is ElkActionData -> {
                    // Same flow as the show-time branch, but through onShow with the flag set to
                    // true.
                    onShow(data.type, data.elementName, true, data)
                    data.widgets?.let {
                        onWidgets(it)
                    }
                }
            }
        }

        is CardData, is InfoCardLongData -> {
            when (data) {
                is ElkNamedData -> {
                    when (data) {
                        is ElkActionData -> {
                            // Mirrors dispatchShow's card branch, but calls onClickable with the
                            // flag set to true.
                            onClickable(data.click.clickLabel(), data.elementName, data.widgetName, true, data)
                        }
                    }
                }
            }
        }
        is CardData2 -> {
            // The action is sent as "Error" with the fixed type label "PersonalOfferTypeMedium",
            // followed by three values taken from the card.
            analytics.send(
                PersonalOfferEvent(
                    "Error",
                    authParams.clientId,
                    authParams.logUid(),
                    partnerConfig.partnerName,
                    SdkInfo.version(),
                    "PersonalOfferTypeMedium",
                    data.sdkVersion,
                    data.privateValue,
                    data.abstractValue
                )
            )
        }
        is SliderData -> {
            onSlider(data)
        }

        else -> {}
    }
}
