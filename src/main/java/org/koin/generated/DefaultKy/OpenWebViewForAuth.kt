package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class OpenWebViewForAuth(
    val authType: String = "SID",
    val typeFront: String = "app",
    val channel: String? = null,
    val logUid: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val isDefaultColor: String? = null,
    val eventCategory: String? = "AUTH",
) : AuthDialogModel {
    // Not a constructor parameter: always the same text, left out of equals/hashCode/toString
    override val title: String = "SID_AUTH open browser"

    /**
     * Has no backing field. EventMapper rebuilds it from the current values on every read, and
     * serialization and equals skip it.
     */
    override val authUrl: String
        get() = EventMapper.authUrl(this)

    override val extras: Map<String, Any?>
        get() = EventMapper.extras(this)
}
