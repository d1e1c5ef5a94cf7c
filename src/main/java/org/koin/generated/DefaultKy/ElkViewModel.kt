/*
 * Handles the user-interface intents of an ELK screen and computes widget visibility over ELKData
 * trees. onIntent is the single entry point: each intent type is routed to the injected
 * controllers, analytics and event senders, and slow work is launched on those collaborators' own
 * scopes. Private one-shot flags make sure that error and hide reports are sent once per
 * ViewModel, and load runs once per ViewModel. ShowIntent is handled on the first show and
 * afterwards only while the visible flag is set. visibilityState is read by the show and hide
 * branches and is changed through updateVisibility, which serialises its updates with a mutex. The
 * companion object holds pure helpers: buildKey gives the cache key used by the visibility checks,
 * and removeRedundantSeparators cleans up divider lists.
 */
package org.koin.generated.DefaultKy

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.webkit.URLUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sid.sdk.auth.utils.events.AuthEvents
import sid.sdk.elk.utils.events.ELKEvents
import sid.sdk.global.models.LinkInformation
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/**
 * Every dependency comes in through the constructor. The click branch reaches most of its
 * collaborators through clickInteractor, and the error, show, hide and reload branches reach
 * theirs through statusHandler.
 */
class ElkViewModel(

    private val uiRamStorage: UiRamStorage,
    private val elkInteractor: ElkRootController,
    private val clickInteractor: ClickInteractor,
    private val statusHandler: StatusHandler,
    private val coroutineScopes: CoroutineScopes
) : ViewModel() {

    /**
     * Guards the read, copy and emit sequence in updateVisibility, so concurrent callers cannot
     * overwrite each other's fields.
     */
    private val mutex: Mutex = Mutex()

    /**
     * This class only ever sets it to true, so after the first LoadIntent later ones are ignored.
     */
    var loadStarted: Boolean = false

    /**
     * Set by the first handled ShowIntent. After that, a ShowIntent is handled only while
     * visibilityState reports visible.
     */
    private var screenShown = false

    /**
     * Only the first ErrorIntent is tracked. Every later one is dropped, whatever its data.
     */
    private var errorReported = false

    /**
     * Set only after a HideIntent whose data is an ELKRoot, so hides of non-root data do not use
     * up the one-shot report.
     */
    private var hideHandled = false

    private val uiState: MutableStateFlow<ElkDividerElement> = MutableStateFlow(ElkDividerElement())

    /**
     * Starts at ButtonState.default. The show branch reads its visible field and the hide branch
     * reads its other field.
     */
    private val visibilityState: MutableStateFlow<ButtonState> =
        MutableStateFlow(ButtonState.default)

    /**
     * Returns the backing MutableStateFlow itself rather than a read-only view.
     */
    fun getVisibilityState(): MutableStateFlow<ButtonState> {
        return visibilityState
    }

    fun onIntent(intent: ElkIntent) {
        when (intent) {

            is LoadIntent -> {
                // loadRoutine runs in viewModelScope, so it is cancelled when the ViewModel is
                // cleared.
                if (!loadStarted) {
                    loadStarted = true
                    viewModelScope.launch {
                        loadRoutine(intent.data)
                    }
                }
            }

            is ClickIntent -> {

                val data = intent.data
                val action = intent.action
                val activity = intent.activity


                // Offer handling is started before any action is resolved, so it happens whichever
                // action branch follows, even one that returns early.
                if (data is ElkOfferData) {
                    val offerHandler = elkInteractor.offerHandler
                    offerHandler.scopes.defaultScope().launch {
                        offerHandler.handleOffer(data)
                    }
                }

                // A blank deeplink counts as absent. appLink, url and callback below are filtered
                // the same way.
                val deeplink = action?.deeplink?.takeUnless { it.isBlank() }
                val link = action?.link
                // The blank-link check comes before the deeplink check, so a link whose url is ""
                // suppresses even a valid deeplink. A link with a null url does not take this
                // path.
                if (link != null) {
                    val linkUrl = link.url
                    // a blank link only reports the click
                    if (linkUrl != null && linkUrl.isBlank()) {
                        clickInteractor.eventsSender.onWidgetClicked(data.widgetName ?: data.type)
                        clickInteractor.analytics.trackClick(data, ActionFormatter.format(action), null)
                        return
                    }
                }
                // The resolution order is: blank link, then deeplink, link, appLink, url,
                // callback, and finally a plain click report.
                val appLink = action?.appLink?.takeUnless { it.isBlank() }
                val url = action?.url?.takeUnless { it.isBlank() }
                val callback = action?.callback?.takeUnless { it.isBlank() }

                // A deeplink wins over link, appLink, url and callback.
                if (deeplink != null) {
                    val isTarget = action?.isTarget
                    DeepLinkHandler.open(activity, data, deeplink)
                    clickInteractor.eventsSender.onWidgetClicked(data.widgetName ?: data.type)
                    clickInteractor.analytics.trackClick(data, deeplink, isTarget)
                    return
                }

                // Used as the fallback widget name for callbacks and as the fallback tracked
                // value.
                val noValue = ""
                if (link != null) {
                    val isTarget = action?.isTarget
                    // runCatching is inline, so the return below leaves onIntent entirely. A link
                    // with a null url therefore reports nothing and never falls back to appLink or
                    // url.
                    val information = runCatching {
                        val linkUrl = link.url ?: return
                        val title = link.title
                        // Color.parseColor throws on an unparsable string. Catching it here gives
                        // a null color instead of losing the whole link.
                        val color = runCatching { link.color?.let { Color.parseColor(it) } }.getOrNull()
                        LinkInformation(linkUrl, title, color, link.openType)
                    }.getOrNull()
                    // If building LinkInformation failed, nothing is opened or tracked. The
                    // appLink, url and callback fallbacks are not tried because they sit in the
                    // else branch.
                    if (information != null) {
                        // A lite ELK with openType "webview" does not open the link here. Instead
                        // it publishes the link to storage and asks the auth controller for a
                        // ReLoginIsLite flow.
                        if (data.isLiteELK && link.openType == "webview") {
                            val ramStorage = clickInteractor.storage
                            ramStorage.scopes.defaultScope().launch {
                                ramStorage.emitLink(information)
                            }
                            clickInteractor.authController.sendEvent(AuthEvents.ReLoginIsLite)
                        } else {
                            LinkOpener.open(activity, information, LinkOpenMode.DEFAULT)
                        }
                        clickInteractor.eventsSender.onWidgetClicked(data.widgetName ?: data.type)
                        clickInteractor.analytics.trackClick(data, link.url ?: noValue, isTarget)
                    }
                } else {
                    // appLink, url and callback are considered only when there is no link at all.
                    if (appLink != null) {
                        val result = runCatching {
                            val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(appLink))
                            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.startActivity(viewIntent)
                        }
                        result.exceptionOrNull()?.let { Log.e("ClickInteractor", it.message.toString()) }
                        // If startActivity throws, for example when no app handles the URI, the
                        // click is not tracked here and handling falls through to url and then
                        // callback.
                        if (result.isSuccess) {
                            val isTarget = action?.isTarget
                            clickInteractor.eventsSender.onWidgetClicked(data.widgetName ?: data.type)
                            clickInteractor.analytics.trackClick(data, appLink, isTarget)
                            return
                        }
                    }
                    if (url != null) {
                        // only valid and allowed web addresses are opened
                        if (!url.isBlank() && URLUtil.isValidUrl(url) && UrlValidator.isAllowed(url)) {
                            val isTarget = action?.isTarget
                            val result = runCatching {
                                val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                activity.startActivity(viewIntent)
                            }
                            // Unlike the appLink branch, a failed start is only logged: the click
                            // is still tracked and the method returns.
                            if (result.isFailure) {
                                Log.e("ClickInteractor", result.exceptionOrNull()?.message.toString())
                            }
                            clickInteractor.eventsSender.onWidgetClicked(data.widgetName ?: data.type)
                            clickInteractor.analytics.trackClick(data, url, isTarget)
                            return
                        }
                    }
                    // Reached when url is absent or fails validation. The callback is sent with
                    // the widget name, or "" if there is none.
                    if (callback != null) {
                        val isTarget = action?.isTarget
                        val widgetName = data.widgetName ?: noValue
                        val sender = clickInteractor.eventsSender
                        sender.scopes.defaultScope().launch {
                            sender.sendCallback(widgetName, callback)
                        }
                        clickInteractor.eventsSender.onWidgetClicked(data.widgetName ?: data.type)
                        clickInteractor.analytics.trackClick(data, callback, isTarget)
                    } else {
                        // Nothing actionable was resolved, but the click is still reported with
                        // the formatted action.
                        val isTarget = action?.isTarget
                        clickInteractor.eventsSender.onWidgetClicked(data.widgetName ?: data.type)
                        clickInteractor.analytics.trackClick(data, ActionFormatter.format(action), isTarget)
                    }
                }
            }

            is ErrorIntent -> {
                val data = intent.data
                if (!errorReported) {
                    statusHandler.analytics.trackError(data)
                    // The error is always tracked, but ErrorELK is sent only for a main-screen
                    // root.
                    if (data is ELKRoot && data.screenType == ElkScreenType.MAIN_SCREEN) {
                        statusHandler.eventsSender.sendEvent(ELKEvents.ErrorELK)
                    }
                    errorReported = true
                }
            }

            is ReloadIntent -> {
                val data = intent.data
                // Analytics and the ReloadELK event apply only to roots. The reload below runs for
                // every kind of data.
                if (data is ELKRoot) {
                    val analytics = statusHandler.analytics
                    when (data.screenType) {
                        ElkScreenType.MAIN_SCREEN -> analytics.tracker.track(
                            MainScreenEvent(
                                "Click",
                                analytics.storage.currentState().config.elkErrorType?.named,
                                analytics.clientInfo.clientId,
                                analytics.authController.sessionId,
                                DateUtils.timestamp(),
                                analytics.clientInfo.clientName()
                            )
                        )

                        ElkScreenType.NATIVE -> analytics.tracker.track(
                            NativeEvent(
                                "Click",
                                analytics.clientInfo.clientId,
                                analytics.authController.sessionId,
                                DateUtils.timestamp(),
                                analytics.clientInfo.clientName()
                            )
                        )

                        else -> Unit
                    }
                    if (data.screenType == ElkScreenType.MAIN_SCREEN) {
                        statusHandler.eventsSender.sendEvent(ELKEvents.ReloadELK)
                    }
                }

                // When isFill() is false only this data is loaded, and the result is delivered to
                // onRootLoaded. Otherwise every root is reloaded.
                if (!data.isFill()) {
                    elkInteractor.rootLoader.load(data, elkInteractor::onRootLoaded)
                } else elkInteractor.reloadAllRoots()
            }

            is ShowIntent -> {
                val data = intent.data
                // The first show always passes. Later shows pass only while
                // visibilityState.value.visible is true, so re-showing a visible screen reports
                // again.
                if (!screenShown || this.visibilityState.value.visible) {

                    if (data is ElkOfferData) {
                        val offerHandler = elkInteractor.offerHandler
                        offerHandler.scopes.defaultScope().launch {
                            offerHandler.handleOffer(data)
                        }
                    }

                    statusHandler.analytics.trackShow(data)
                    if (data is ELKRoot && data.screenType == ElkScreenType.MAIN_SCREEN) {
                        statusHandler.eventsSender.sendEvent(ELKEvents.ShowELK)
                    }
                    screenShown = true
                }
            }

            is HideIntent -> {
                val data = intent.data

                if (!hideHandled) {
                    if (data is ELKRoot) {
                        val other = this.visibilityState.value.other
                        val analytics = statusHandler.analytics
                        val screenType = data.screenType
                        // Main-screen roots log "Hide" as a MainScreenEvent. Native screens pick
                        // NativeHiddenEvent when the other flag is false and NativeEvent when it
                        // is true. Any other screen type logs nothing but still sets hideHandled.
                        if (screenType == ElkScreenType.MAIN_SCREEN) {
                            analytics.tracker.track(
                                MainScreenEvent(
                                    "Hide",
                                    analytics.storage.currentState().config.elkErrorType?.named,
                                    analytics.clientInfo.clientId,
                                    analytics.authController.sessionId,
                                    DateUtils.timestamp(),
                                    analytics.clientInfo.clientName()
                                )
                            )
                        } else if (screenType == ElkScreenType.NATIVE && !other) {
                            analytics.tracker.track(
                                NativeHiddenEvent(
                                    "Hide",
                                    analytics.clientInfo.clientId,
                                    analytics.authController.sessionId,
                                    DateUtils.timestamp(),
                                    analytics.clientInfo.clientName()
                                )
                            )
                        } else if (screenType == ElkScreenType.NATIVE && other) {
                            analytics.tracker.track(
                                NativeEvent(
                                    "Hide",
                                    analytics.clientInfo.clientId,
                                    analytics.authController.sessionId,
                                    DateUtils.timestamp(),
                                    analytics.clientInfo.clientName()
                                )
                            )
                        }
                        if (data.screenType == ElkScreenType.MAIN_SCREEN) {
                            statusHandler.eventsSender.sendEvent(ELKEvents.HideELK)
                        }
                        hideHandled = true
                    }
                }
            }

            ScreenShownIntent -> {
                // The flag lives on statusHandler rather than on this ViewModel, so it is shared
                // with anything that holds the same StatusHandler instance.
                if (!statusHandler.loadStarted) {
                    statusHandler.loadStarted = true
                    val analytics = statusHandler.analytics
                    analytics.tracker.track(
                        ScreenShownEvent(
                            "SID",
                            "app",
                            analytics.clientInfo.clientId,
                            analytics.authController.sessionId,
                            DateUtils.timestamp(),
                            "android_1.8.10",
                            analytics.clientInfo.clientName(),
                            "ELK"
                        )
                    )
                }
            }

            is DelayedShowIntent -> {
                val data = intent.data
                val delayMillis = intent.delayMillis
                // Only offers are scheduled. Delayed shows for any other data are ignored.
                if (data is ElkOfferData) {
                    val scheduler = elkInteractor.offerScheduler
                    val previousJob = scheduler.job
                    val scope = scheduler.scopes.defaultScope()
                    // a new delayed show replaces the pending one
                    previousJob?.cancel()
                    // The job is stored on the scheduler so that the next DelayedShowIntent can
                    // cancel it. Because delay is cancellable, a cancelled job never calls
                    // showOffer.
                    scheduler.job = scope.launch {
                        delay(delayMillis)
                        scheduler.showOffer(data)
                    }
                }
            }
        }
    }

    /**
     * Containers are hidden only when they have widgets and every child is hidden. An empty widget
     * list counts as hidden, because all() on an empty list is true, while a null list both here
     * and in the cache means not hidden. For leaves, both maps are read with the buildKey key, and
     * a missing key never counts as false.
     */
    fun isWidgetHidden(
        data: ELKData,
        hashAttributes: HashMap<String, Boolean>,
        pseudoCondition: HashMap<String, Boolean>
    ): Boolean {

        return when (data) {
            is ELKRoot,
            is ElkColumnData,
            is ElkRowData,
            is ElkSectionData,
            is ElkBoxData,
            is ElkGroupData -> {
                // containers without own widgets fall back to the cached root
                val widgets = data.widgets ?: uiRamStorage.cachedRoots[buildKey(data)]?.widgets
                // Recurses into each child. all() stops at the first child that is not hidden.
                widgets?.all { widget ->
                    isWidgetHidden(widget, hashAttributes, pseudoCondition)
                } ?: false
            }

            is ElkTextData,
            is ElkImageData,
            is ElkButtonData,
            is ElkIconData,
            is ElkLabelData,
            is ElkBannerData,
            is ElkDividerElement,
            is ElkSpacerData,
            is ElkBadgeData,
            is ElkOfferData,
            is ElkLoaderData,
            is ElkLinkData,
            is ELKCustomElement -> {
                // Without a key neither map can be consulted, so the result depends on isFill()
                // alone.
                if (buildKey(data) == null) {
                    return data.isFill()
                }
                // Example: pseudoCondition {k: false} with hashAttributes {} and isFill() false
                // gives notVisible true but then false, so the leaf is not hidden.
                val notVisible: Boolean = (pseudoCondition[buildKey(data)] == false)
                val then: Boolean = (hashAttributes[buildKey(data)] == false
                        || hashAttributes[data.toString()] == false
                        || data.isFill() == true)

                notVisible && then
            }

            // Other elements are never hidden by these rules.
            else -> false
        }

    }

    /**
     * A root needs only to have its key present in pseudoCondition, whatever the value, before its
     * children are checked. A non-root with a true attribute, under its key or under its toString,
     * decides immediately. Anything else is visible only if it has widgets and every non-divider
     * child is visible.
     */
    fun isVisible(
        data: ELKData,
        hashAttributes: HashMap<String, Boolean>,
        pseudoCondition: HashMap<String, Boolean>
    ): Boolean {

        val isRoot = data is ELKRoot

        if (isRoot && !pseudoCondition.containsKey(buildKey(data))) {
            return false
        }

        if (!isRoot) {
            if (hashAttributes[buildKey(data)] == true || hashAttributes[data.toString()] == true) {
                // The attribute test was just shown to be true, so the result here is true unless
                // isFill() is true.
                return (hashAttributes[buildKey(data)] == true || hashAttributes[data.toString()] == true)
                        && data.isFill() != true
            }
        }

        val widgets = data.widgets ?: uiRamStorage.cachedRoots[buildKey(data)]?.widgets
        if (widgets != null) {
            // Dividers never affect visibility. A list of nothing but dividers, or an empty list,
            // falls through to true.
            val visibleWidgets = widgets.filter { it !is ElkDividerElement }
            if (visibleWidgets.isNotEmpty()) {
                for (widget in visibleWidgets) {
                    if (!isVisible(widget, hashAttributes, pseudoCondition)) {
                        return false
                    }
                }
            }
            return true
        }
        // No widgets on the data and none in the cache means not visible.
        return false
    }

    /**
     * A null argument keeps the current value of that field. For example, updateVisibility(true,
     * null, null, null, null) changes only visible.
     */
    suspend fun updateVisibility(
        visible: Boolean?,
        other: Boolean?,
        third: Boolean?,
        property: ButtonState.Property?,
        data: ELKData?
    ) {
        mutex.withLock {
            val currentState = visibilityState.value
            val updatedState = currentState.copy(
                visible = visible ?: visibilityState.value.visible,
                other = other ?: visibilityState.value.other,
                third = third ?: visibilityState.value.third,
                property = property ?: visibilityState.value.property,
                elkData = data ?: visibilityState.value.elkData,
            )
            visibilityState.emit(
                updatedState
            )
        }
    }


    companion object {
        const val DEFAULT_CODE = 0

        /**
         * Example: [D, A, D, D, B, D] marks index 0 as leading, 3 as repeating the divider at 2,
         * and 5 as trailing, which leaves [A, D, B]. Only the top-level widget list is cleaned,
         * not nested children.
         */
        fun removeRedundantSeparators(data: ELKData): ELKData {
            if (data.widgets.isNullOrEmpty()) return data

            val widgets = data.widgets?.toMutableList()
            val size = widgets?.size ?: 0

            fun isSeparator(w: ELKData?) = w is ElkDividerElement

            // leading, trailing and repeated separators are removed
            val divider = LinkedHashSet<Int>()
            // A sentinel that index - 1 can never equal, because index is at least 1 in that
            // branch. This keeps the first non-leading divider from being taken as a repeat.
            var previousSeparator = Int.MIN_VALUE
            widgets?.forEachIndexed { index, widget ->
                if (index == 0 && isSeparator(widget)) {
                    divider.add(index)
                    previousSeparator = index
                } else if (size - 1 == index && isSeparator(widget)) {
                    divider.add(index)
                } else if (index != 0 && isSeparator(widget)) {
                    if (index - 1 == previousSeparator) divider.add(index)
                    previousSeparator = index
                }
            }

            if (divider.size == 0) return data

            // Removing from the highest index first keeps the lower indices that are still to be
            // removed valid.
            divider.reversed().forEach { index ->
                widgets?.removeAt(index)
            }

            // The result is cleaned again because one pass can expose new separators. Example: [A,
            // D, D] loses only index 2, since index 1 was not preceded by a divider, which gives
            // [A, D]. The next pass then removes the now-trailing D, and recursion stops once a
            // pass marks nothing.
            return data.replaceWidgets(widgets?.toList()).let(::removeRedundantSeparators)
        }

        /**
         * For roots the key is load followed by versionPart, so different versions of one root get
         * separate cache and map entries. Every other element uses load alone, which may be null.
         */
        fun buildKey(neededData: ELKData): String? {
            return when (neededData) {
                is ELKRoot -> neededData.load + neededData.versionPart
                else -> neededData.load
            }
        }
    }
}
