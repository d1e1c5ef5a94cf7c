/*
 * Builds a ResolvedPartnerConfig from a ConfigResponse for one partner and stand. Each per-partner
 * setting is first looked up in its map by case-insensitive key, then falls back to a global value
 * and finally to a fixed default. The result is stamped with the wall-clock time at which it was
 * resolved.
 */
package org.koin.generated.DefaultKy

import android.webkit.URLUtil
import sid.sdk.global.models.StandName
import java.util.Calendar

object ConfigResolver {

    @JvmField
    val promoUrl = StandName.PROM.url.toOidcWebUrl()

    @JvmStatic
    fun ConfigResponse.resolveConfig(partnerID: String, stand: StandName): ResolvedPartnerConfig {
        // This is lowercased once so that every map key comparison below is case-insensitive:
        // "AbC" matches a key of "abc" or "ABC".
        val partnerId = partnerID.lowercase()
        // A map value that is not an integer, such as "30s", gives null from toIntOrNull and falls
        // through to updateTimeAppToken, then to 1.
        val resolvedTokenUpdateTime = (
            updateTimeAppTokenMap?.entries?.firstOrNull { it.key.lowercase() == partnerId }?.value?.toIntOrNull()
                ?: updateTimeAppToken
                ?: 1
            )
        // Any candidate that equals promoUrl or fails URLUtil.isValidUrl is replaced by promoUrl,
        // so the result is always promoUrl or a valid URL.
        val resolvedUrl = (
            oidcUrlMap?.entries?.firstOrNull { it.key.lowercase() == partnerId }?.value
                ?: sidOidcWebUrl
                ?: promoUrl
            ).takeIf { url ->
            val isPromo = url == promoUrl
            val isValidUrl = URLUtil.isValidUrl(url)
            !isPromo && isValidUrl
        } ?: promoUrl
        val resolvedDefaultsObj = defaults ?: Defaults(ssoOpenIn = ssoOpenIn ?: "browser")
        val globalToggles = toggles

        val sidWebViewEnabled = sidWebViewEnabledMap?.entries
            ?.firstOrNull { it.key.lowercase() == partnerId }?.value
            ?: globalToggles?.sidWebViewEnabled
            ?: false
        // This is true if the flag is on globally or if the partner appears in app2appDialogList,
        // compared in lowercase.
        val app2appDialogEnabled = globalToggles?.app2appDialogEnabled == true ||
            app2appDialogList.map { it.lowercase() }.contains(partnerId)

        val resolvedTogglesObj = if (globalToggles != null) {
            Toggles(sidWebViewEnabled, globalToggles.sidDOIDC2AppEnabled, globalToggles.sidAppTokenEnabled, app2appDialogEnabled, globalToggles.isNewAuthLogicAndroidEnabled)
        } else {
            // With no global toggles, the remaining flags come from TOGGLES_DEFAULTS.
            Toggles(sidWebViewEnabled, app2appDialogEnabled, TOGGLES_DEFAULTS)
        }

        val timeResolved = Calendar.getInstance().timeInMillis
        return ResolvedPartnerConfig(
            blackList = blackList,
            stand = stand,
            url = resolvedUrl,
            toggles = resolvedTogglesObj,
            versionData = versionData,
            defaults = resolvedDefaultsObj,
            hostWhiteList = hostWhiteList,
            tokenUpdateTime = resolvedTokenUpdateTime,
            firstResolveTime = timeResolved,
            clickstream = ClickstreamConfig(clickstreamApiKey, clickstreamUrl)
        )
    }
}
