/*
 * Routes incoming ELK data to one of three reload paths (root, banner slider or widget), and can
 * re-issue reloads for every root held in the shared data store. Each path builds a preload and a
 * load action around its use case. It then cancels any job already pending under the same key in
 * that use case's pendingJobs map. Finally it launches a new reload job in the use case's
 * coroutine scope and stores the Job, so the next call for that key can cancel it.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import sid.sdk.ui.models.root.ELKData
import java.util.concurrent.ConcurrentHashMap

public class ElkRootController {
  private val rootUseCase: GetElkRootUseCase

  private val widgetUseCase: GetElkWidgetUseCase

  private val bannerUseCase: GetElkBannerUseCase

  private val setUserIdUseCase: SetElkUserIdUseCase

  private val deleteUserIdUseCase: DeleteUserIdUseCase

  private val initPartnerPropertyUseCase: InitializePartnerPropertyUseCase

  private val uiModeColorUseCase: SetUiModeColorUseCase

  private val clickEventsUseCase: SubscribeToClickEventsUseCase

  private val customFontUseCase: SetCustomFontUseCase

  private val notValidDataUseCase: HandleNotValidDataUseCase

  private val reloadCleanupUseCase: ClearAnyInfoWhenReloadUseCase

  private val loadDataUseCase: HandleDataForLoadUseCase

  private val restoreCacheUseCase: RestoreCacheDataUseCase

  private val collectRootsUseCase: CollectAllRootsUseCase

  private val sendEventUseCase: SendElkEventUseCase

  private val addCustomElementUseCase: AddElkCustomElementUseCase

  private val hideOfferUseCase: HideOfferUseCase

  private val backFlowEventUseCase: SendOfferBackFlowEventUseCase

  private val clearCachesUseCase: ClearCachesDataUseCase

  public constructor(
    getELKRootUseCase: GetElkRootUseCase,
    getELKWidgetUseCase: GetElkWidgetUseCase,
    getELKBannerUseCase: GetElkBannerUseCase,
    setELKUserIDUseCase: SetElkUserIdUseCase,
    deleteUserIDUseCase: DeleteUserIdUseCase,
    initializePartnerPropertyUseCase: InitializePartnerPropertyUseCase,
    setUiModeColorUseCase: SetUiModeColorUseCase,
    subscribeToClickEventsUseCase: SubscribeToClickEventsUseCase,
    setCustomFontUseCase: SetCustomFontUseCase,
    handleNotValidDataUseCase: HandleNotValidDataUseCase,
    clearAnyInfoWhenReloadUseCase: ClearAnyInfoWhenReloadUseCase,
    handleDataForLoadUseCase: HandleDataForLoadUseCase,
    restoreCacheDataUseCase: RestoreCacheDataUseCase,
    collectAllRootsUseCase: CollectAllRootsUseCase,
    sendELKEventUseCase: SendElkEventUseCase,
    addELKCustomElementUseCase: AddElkCustomElementUseCase,
    hideOfferUseCase: HideOfferUseCase,
    sendOfferBackFlowEventUseCase: SendOfferBackFlowEventUseCase,
    clearCachesDataUseCase: ClearCachesDataUseCase
  ) {
    this.rootUseCase = getELKRootUseCase
    this.widgetUseCase = getELKWidgetUseCase
    this.bannerUseCase = getELKBannerUseCase
    this.setUserIdUseCase = setELKUserIDUseCase
    this.deleteUserIdUseCase = deleteUserIDUseCase
    this.initPartnerPropertyUseCase = initializePartnerPropertyUseCase
    this.uiModeColorUseCase = setUiModeColorUseCase
    this.clickEventsUseCase = subscribeToClickEventsUseCase
    this.customFontUseCase = setCustomFontUseCase
    this.notValidDataUseCase = handleNotValidDataUseCase
    this.reloadCleanupUseCase = clearAnyInfoWhenReloadUseCase
    this.loadDataUseCase = handleDataForLoadUseCase
    this.restoreCacheUseCase = restoreCacheDataUseCase
    this.collectRootsUseCase = collectAllRootsUseCase
    this.sendEventUseCase = sendELKEventUseCase
    this.addCustomElementUseCase = addELKCustomElementUseCase
    this.hideOfferUseCase = hideOfferUseCase
    this.backFlowEventUseCase = sendOfferBackFlowEventUseCase
    this.clearCachesUseCase = clearCachesDataUseCase
  }

  /**
   * Which path runs depends on the order of the checks. An ELKRoot always takes the root path. A
   * SliderData takes the banner path only when it has a non-blank template and a part name. Any
   * other data, including a slider with a blank or null template, takes the widget path when
   * ourPartName is non-null. Non-root data with a null ourPartName launches nothing.
   */
  public fun handleElkData(
    elkData: ELKData,
    ourPartName: String?,
    idSuffix: String?,
  ) {
    if (elkData is ELKRoot) {
      val rootType: ELKRootType = elkData.rootType
      val preloadAction = RootPreloadAction(rootUseCase, ourPartName, idSuffix, null)
      val loadAction = RootLoadAction(rootUseCase, ourPartName, idSuffix, null)
      val pendingJobs: ConcurrentHashMap<String, Job> = rootUseCase.pendingJobs
      // A null part name maps to the empty-string key, so all unnamed roots share one pending slot
      // and cancel each other.
      val key: String = ourPartName ?: ""
      // The cast expects coroutineScopes to be an ElkCoroutineScopes; any other implementation
      // throws ClassCastException here.
      val scope: CoroutineScope = (rootUseCase.coroutineScopes as ElkCoroutineScopes).scope()
      // A newer request for the same key replaces the pending one
      pendingJobs[key]?.cancel()
      // The map holds one Job per key, so this launch replaces the entry just cancelled; 500L and
      // null are handed to RootReloadJob unchanged.
      pendingJobs[key] = scope.launch(
        block = RootReloadJob(loadAction, preloadAction, 500L, null, rootUseCase, ourPartName, idSuffix, rootType)
      )
      return
    }
    if (elkData is SliderData) {
      val sliderTemplate: String? = elkData.sliderTemplate
      // A whitespace-only template counts like a null one: it skips the banner path and falls
      // through to the widget path.
      if (sliderTemplate != null && !sliderTemplate.isBlank()) {
        // Banner jobs are keyed by part name alone, so without one the call ends here with no
        // widget fallback.
        if (ourPartName == null) {
          return
        }
        val preloadAction = BannerPreloadAction(bannerUseCase, ourPartName, null)
        val loadAction = BannerLoadAction(bannerUseCase, ourPartName, null)
        val template: String? = elkData.sliderTemplate
        // When the template read here is null, the part is flagged through markEmpty(ourPartName,
        // true) and no job is launched.
        if (template == null) {
          (bannerUseCase.dataStore as ElkDataStore).markEmpty(ourPartName, true)
          return
        }
        val pendingJobs: ConcurrentHashMap<String, Job> = bannerUseCase.pendingJobs
        val scope: CoroutineScope = (bannerUseCase.coroutineScopes as ElkCoroutineScopes).scope()
        pendingJobs[ourPartName]?.cancel()
        pendingJobs[ourPartName] = scope.launch(
          block = BannerReloadJob(loadAction, preloadAction, 500L, null, bannerUseCase, elkData, ourPartName, template)
        )
        return
      }
    }
    // This fallback also covers ELKData types other than ELKRoot and SliderData, and the job
    // receives the original elkData.
    if ((ourPartName != null)) {
      val preloadAction = WidgetPreloadAction(widgetUseCase, ourPartName, null)
      val loadAction = WidgetLoadAction(widgetUseCase, ourPartName, null)
      val pendingJobs: ConcurrentHashMap<String, Job> = widgetUseCase.pendingJobs
      val scope: CoroutineScope = (widgetUseCase.coroutineScopes as ElkCoroutineScopes).scope()
      pendingJobs[ourPartName]?.cancel()
      pendingJobs[ourPartName] = scope.launch(
        block = WidgetReloadJob(loadAction, preloadAction, 500L, null, widgetUseCase, ourPartName, elkData)
      )
      return
    }
  }

  /**
   * Re-issues reloads for the stored roots by passing each one to a ReloadRootAction built around
   * this controller.
   */
  public fun reloadAllRoots() {
    val reload: Function1<ELKData, Unit> = ReloadRootAction(this)
    val dataStore: ElkDataStore = collectRootsUseCase.dataStore as ElkDataStore
    // This makes sure the main-screen root gets a reload even when the store has no entry for it
    // yet.
    if (!(dataStore.rootsState.value).containsKey("!ITS_ELK_ROOT_SCREEN!")) {
      reload.invoke(ELKRoot(elementName = "!ITS_ELK_ROOT_SCREEN!", rootType = ELKRootType.MAIN_SCREEN))
    }
    // The state is read again after the main-screen reload call, so an entry added by then is
    // included.
    val roots: Map<String, ELKData> = (collectRootsUseCase.dataStore as ElkDataStore).rootsState.value
    val entryMapper: (Map.Entry<String, ELKData>) -> ELKData? = collectRootsUseCase.entryMapper
    // entryMapper decides which stored entries are reloaded; entries it maps to null are dropped,
    // and an empty store gives an empty list.
    val rootsToReload: ArrayList<ELKData> = ArrayList()
    for (entry: Map.Entry<String, ELKData> in roots.entries) {
      val mapped: ELKData? = entryMapper.invoke(entry)
      if (mapped != null) {
        rootsToReload.add(mapped)
      }
    }
    // All entries are mapped from the one snapshot before any reload starts.
    for (element in rootsToReload) {
      reload.invoke(element)
    }
  }
}
