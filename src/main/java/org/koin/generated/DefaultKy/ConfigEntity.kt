/*
 * Holds a serializable configuration snapshot in which every field is nullable and all but
 * updateTimeAppToken have defaults.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable
import sid.sdk.global.models.StandName

/**
 * The defaults default is built from ssoOpenIn, so an explicit null ssoOpenIn still gives
 * Defaults("browser"). updateTimeAppToken has no default and must always be passed.
 */
@Serializable
data class ConfigEntity(
    val blackList: Set<String>? = null,
    val sidOidcWebUrl: String? = null,
    val oidcUrlMap: Map<String, String>? = null,
    val toggles: Toggles? = null,
    val versionData: VersionSdkData? = null,
    val ssoOpenIn: String? = "browser",
    val defaults: Defaults? = Defaults(ssoOpenIn ?: "browser"),
    val hostWhiteList: Set<String>? = emptySet(),
    val app2appDialogList: Set<String>? = emptySet(),
    val updateTimeAppToken: Int?,
    val updateTimeAppTokenMap: Map<String, String>? = emptyMap(),
    val sidWebViewEnabledMap: Map<String, Boolean>? = emptyMap(),
    val cacheTime: Long? = -1,
    val stand: StandName? = StandName.PROM,
)
