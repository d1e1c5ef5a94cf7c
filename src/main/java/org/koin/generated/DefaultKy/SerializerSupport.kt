package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/** A custom ELK element's analytics event. */
@Serializable
data class CustomElementElk(
    val eventType: String,
    val authType: String = "SID",
    val typeFront: String = "app",
    val channel: String? = null,
    val clientId: String? = null,
    val logUid: String? = null,
    val sdkVersion: String? = null,
    val partnerName: String? = null,
    val eventCategory: String? = "ELK",
    val widgetType: String? = null,
    val eventName: String = "SID_ELK_Custom widget"
) {
    /** The serializer's form: bit i of seen marks field i as read; unread fields take their defaults. */
    constructor(
        seen: Int, eventType: String?, authType: String?, typeFront: String?, channel: String?, clientId: String?,
        logUid: String?, sdkVersion: String?, partnerName: String?, eventCategory: String?, widgetType: String?, eventName: String?
    ) : this(
        eventType.orEmpty(),
        if (seen and 2 != 0 && authType != null) authType else "SID",
        if (seen and 4 != 0 && typeFront != null) typeFront else "app",
        channel, clientId, logUid, sdkVersion, partnerName,
        if (seen and 256 != 0) eventCategory else "ELK",
        widgetType,
        if (seen and 1024 != 0 && eventName != null) eventName else "SID_ELK_Custom widget"
    )
}

/** The native auth screen's analytics event. */
@Serializable
data class NativeWebViewForAuth(
    val authType: String = "SID",
    val typeFront: String = "app",
    val channel: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val screenType: String? = null,
    val finalEvent: String? = null,
    val eventType: String,
    val eventCategory: String? = "AUTH",
    val eventName: String = "SID_Auth native"
) {
    /** The serializer's form: bit i of seen marks field i as read; unread fields take their defaults. */
    constructor(
        seen: Int, authType: String?, typeFront: String?, channel: String?, partnerName: String?, sdkVersion: String?,
        clientId: String?, screenType: String?, finalEvent: String?, eventType: String?, eventCategory: String?, eventName: String?
    ) : this(
        if (seen and 1 != 0 && authType != null) authType else "SID",
        if (seen and 2 != 0 && typeFront != null) typeFront else "app",
        channel, partnerName, sdkVersion, clientId, screenType, finalEvent, eventType.orEmpty(),
        if (seen and 512 != 0) eventCategory else "AUTH",
        if (seen and 1024 != 0 && eventName != null) eventName else "SID_Auth native"
    )
}

// The wire names the hand-written serializers read the events' fields under.
val NativeWebViewErrorForAuth.auth_type: String get() = authType
val NativeWebViewErrorForAuth.type_front: String get() = typeFront
val NativeWebViewErrorForAuth.final_event: String? get() = finalEvent
val NativeWebViewErrorForAuth.event_type: String get() = eventType
val NativeWebViewErrorForAuth.event_category: String? get() = eventCategory
val LogUIDAuth.logUid: String? get() = logUID
val LogUIDAuth.authLoguid: String? get() = authLogUID
