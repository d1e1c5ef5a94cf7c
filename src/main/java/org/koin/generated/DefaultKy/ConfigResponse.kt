/*
 * Configuration payload decoded with kotlinx.serialization; every property has a default, so keys
 * missing from the input leave empty sets, null maps or strings, a default VersionSdkData and
 * "browser" for ssoOpenIn.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * Set-typed properties collapse repeated entries when decoded.
 */
@Serializable
data class ConfigResponse(
    val blackList: Set<String> = emptySet(),
    val sidOidcWebUrl: String? = null,
    val oidcUrlMap: Map<String, String>? = null,
    val toggles: Toggles? = null,
    val versionData: VersionSdkData = VersionSdkData(),
    val ssoOpenIn: String = "browser",
    val defaults: Defaults? = null,
    val hostWhiteList: Set<String> = emptySet(),
    val app2appDialogList: Set<String> = emptySet(),
    val updateTimeAppToken: Int? = null,
    val updateTimeAppTokenMap: Map<String, String>? = null,
    val sidWebViewEnabledMap: Map<String, Boolean>? = null,
    val clickstreamUrl: String? = null,
    val clickstreamApiKey: String? = null
)
