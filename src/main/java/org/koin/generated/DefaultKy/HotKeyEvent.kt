/*
 * Serializable data class for one hot-keys widget event; eventType is required, and the other
 * fields have defaults.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class HotKeyEvent(
    val authType: String = "SID",
    val typeFront: String = "app",
    val eventType: String,
    val channel: String? = null,
    val logUid: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val widgetCount: String? = null,
    val value: String? = null,
    val widgetNumber: String? = null,
    val widgetTitle: String? = null,
    val elementName: String? = null,
    val eventCategory: String? = "ELK",
) : IHotKeyEvent {
    /**
     * Fixed for every instance; because it is declared outside the constructor, equals, hashCode,
     * copy and toString ignore it.
     */
    override val widgetType: String = "SID_ELK_HotKeys widget"
}
