package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class WebViewErrorForAuth(
    val authType: String = "SID",
    val typeFront: String = "app",
    val eventCategory: String? = "AUTH",
    val channel: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val errorLink: String? = null,
    val uriIsNull: Boolean = false,
) : AuthDialogModel {
    /**
     * Declared in the body, so copy(), equals() and hashCode() ignore it.
     */
    override val errorMessage: String = "SID_Auth webview error"
}
