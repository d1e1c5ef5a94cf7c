package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * Only eventType lacks a default, so decoding requires it; any other field may be missing from the
 * input.
 */
@Serializable
internal data class ProfitsEvent(
    private val authType: String = "SID",
    private val typeFront: String = "app",
    val eventType: String,
    val channel: String? = null,
    val logUid: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val value: String? = null,
    val elementName: String? = null,
    val widgetName: String? = null,
    val widgetType: String? = null,
    val status: String? = null,
    private val isAdaptive: String? = null,
    private val eventCategory: String? = "ELK",
) : AuthDialogModel {
    // Declared in the body so it is serialized but left out of equals, hashCode and toString.
    private val tag = "SID_ELK_Profits widget"
    /**
     * Returns the same fixed text for every instance, whatever the field values.
     */
    override fun getTag(): String {
        return tag
    }

    override fun getAuthType(): String = EventMapper.getAuthType(this)

    override fun getEventData(): Map<*, *> = EventMapper.getEventData(this)
}
