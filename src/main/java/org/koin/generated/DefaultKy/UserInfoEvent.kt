/*
 * Describes a serializable user-info event, tagged with the ELK category by default, that renders
 * itself as JSON or as a map through EventMapper and reports a fixed title. Its properties are
 * private, so other code reaches its data only through the AuthDialogModel methods.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
internal data class UserInfoEvent(
    private val authType: String = "SID",
    private val typeFront: String = "app",
    private val eventType: String,
    private val channel: String? = null,
    private val logUid: String? = null,
    private val partnerName: String? = null,
    private val sdkVersion: String? = null,
    private val clientId: String? = null,
    private val widgetContent: String? = null,
    private val widgetName: String? = null,
    private val widgetType: String? = null,
    private val avatar: String? = null,
    private val elementName: String? = null,
    private val eventCategory: String? = "ELK",
) : AuthDialogModel {
    // Serialized, but left out of equals, hashCode and toString
    override val title: String = "SID_ELK_UserInfo widget"

    /**
     * Fixes authType, typeFront and eventCategory to their default values. Unlike the primary
     * constructor, whose sdkVersion defaults to null, it stamps the SDK version string.
     */
    constructor(
        eventType: String,
        channel: String?,
        logUid: String?,
        partnerName: String?,
        clientId: String?,
        widgetContent: String?,
        widgetName: String?,
        widgetType: String?,
        avatar: String?,
        elementName: String?,
    ) : this(
        "SID",
        "app",
        eventType,
        channel,
        logUid,
        partnerName,
        "android_1.8.10",
        clientId,
        widgetContent,
        widgetName,
        widgetType,
        avatar,
        elementName,
        "ELK",
    )

    /**
     * EventMapper receives this whole instance and decides the output format.
     */
    override fun asJson(): String = EventMapper.toJson(this)

    override fun asMap(): Map<String, Any?> = EventMapper.toMap(this)

    /**
     * Returns the constant title, whatever the eventType is.
     */
    override fun eventTitle(): String = title
}
