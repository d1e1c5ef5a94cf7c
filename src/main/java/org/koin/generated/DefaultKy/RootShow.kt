/*
 * Serializable event payload in which only eventType must be given; authType, typeFront and
 * eventCategory default to fixed strings, and the others default to null.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class RootShow(
    val authType: String = "SID",
    val typeFront: String = "app",
    val eventType: String,
    val channel: String? = null,
    val logUid: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val widgetName: String? = null,
    val widgetType: String? = null,
    val eventCategory: String? = "ELK",
) : AuthDialogModel {
    /**
     * A body property, so the data class's equals, copy and toString ignore it.
     */
    override val screenName: String = "SID_ELK_Profile screen"
}
