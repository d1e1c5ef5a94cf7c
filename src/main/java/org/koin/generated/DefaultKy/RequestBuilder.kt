/*
 * Converts a fetched ConfigResponse into a timestamped ConfigEntity, and resolves a stored
 * ConfigEntity into a per-partner ResolvedPartnerConfig. buildResult lower-cases the partner id
 * once and passes it to the three resolvers. Each resolver tries a per-app map entry first, then a
 * global value, then a hard default.
 */
package org.koin.generated.DefaultKy

import android.webkit.URLUtil
import sid.sdk.global.models.StandName
import java.util.Calendar

internal object RequestBuilder {

    /**
     * cacheTime records the wall-clock millis at conversion. A missing defaults block is built
     * from ssoOpenIn, or "browser" if that is null.
     */
    fun buildRequest(config: ConfigResponse, stand: StandName): ConfigEntity = ConfigEntity(
        blackList = config.blackList,
        sidOidcWebUrl = config.sidOidcWebUrl,
        oidcUrlMap = config.oidcUrlMap,
        toggles = config.toggles,
        versionData = config.versionData,
        ssoOpenIn = config.ssoOpenIn,
        defaults = config.defaults ?: Defaults(ssoOpenIn = config.ssoOpenIn ?: "browser"),
        hostWhiteList = config.hostWhiteList,
        app2appDialogList = config.app2appDialogList,
        updateTimeAppToken = config.updateTimeAppToken,
        updateTimeAppTokenMap = config.updateTimeAppTokenMap,
        sidWebViewEnabledMap = config.sidWebViewEnabledMap,
        cacheTime = Calendar.getInstance().timeInMillis,
        stand = stand,
    )

    /**
     * Only map keys are lowered here, so bundleName must already be lower-case. For example,
     * {"App.X": "5"} with "app.x" gives 5, while "abc" or no match gives updateTimeAppToken, or 1.
     */
    fun resolveIntOption(config: ConfigEntity, bundleName: String): Int {
        val defaultValue = config.updateTimeAppToken ?: 1

        return config.updateTimeAppTokenMap?.entries
            ?.firstOrNull { it.key.lowercase() == bundleName }
            ?.value
            ?.toIntOrNull()
            ?: defaultValue
    }

    /**
     * Разрешение флагов для конкретного приложения.
     *
     * Приоритет:
     *  1. sidWebViewEnabledMap[appId] — per-app переопределение
     *  2. toggles.sidWebViewEnabled — глобальный флаг
     */
    fun resolveFlags(config: ConfigEntity, bundleName: String): Toggles {
        // A per-app false overrides a global true, because the chain falls through only when the
        // entry is missing.
        val webViewEnabled = config.sidWebViewEnabledMap?.entries
            ?.firstOrNull { it.key.lowercase() == bundleName }?.value
            ?: config.toggles?.sidWebViewEnabled
            ?: false
        // takeIf turns false into null, so only a global true enables the dialog for every app.
        // Otherwise the result depends on list membership.
        val app2AppDialogEnabled = config.toggles?.app2appDialogEnabled?.takeIf { it } ?: config.app2appDialogList?.map { it.lowercase() }?.contains(bundleName) ?: false

        return config.toggles?.let {
            Toggles(webViewEnabled, it.sidDOIDC2AppEnabled, it.sidAppTokenEnabled, app2AppDialogEnabled, it.isNewAuthLogicAndroidEnabled)
        } ?: Toggles(webViewEnabled, app2AppDialogEnabled, TOGGLES_DEFAULTS)
    }

    /**
     * runCatching turns any exception during resolution into null instead of a partial config.
     */
    fun buildResult(config: ConfigEntity, partnerID: String): ResolvedPartnerConfig? = runCatching {
        // Per-app maps are matched against the lower-cased partner id
        val bundleName = partnerID.lowercase()
        ResolvedPartnerConfig(
            blackList = config.blackList ?: emptySet(),
            stand = config.stand ?: StandName.PROM,
            oidcUrl = resolveUrl(config, bundleName),
            flags = resolveFlags(config, bundleName),
            minSdkVersion = config.versionData ?: VersionSdkData(),
            defaults = config.defaults ?: Defaults(ssoOpenIn = config.ssoOpenIn ?: "browser"),
            hostWhiteList = config.hostWhiteList ?: emptySet(),
            updateTimeAppToken = resolveIntOption(config, bundleName),
            cacheTime = config.cacheTime ?: -1L
        )
    }.getOrNull()

    fun resolveUrl(config: ConfigEntity, bundleName: String): String {
        val standUrl = config.stand?.url ?: StandName.PROM.url
        val prodBase = standUrl.formatUrl()
        val perAppUrl =
            config.oidcUrlMap?.entries?.firstOrNull { it.key.lowercase() == bundleName }?.value
        val raw = perAppUrl ?: config.sidOidcWebUrl ?: prodBase

        // A configured URL is kept only if it differs from the stand base and passes
        // URLUtil.isValidUrl. Otherwise the stand base is returned.
        return if (raw != prodBase && URLUtil.isValidUrl(raw)) raw else prodBase
    }
}
