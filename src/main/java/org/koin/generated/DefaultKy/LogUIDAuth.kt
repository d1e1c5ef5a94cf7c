package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * Fields missing from serialized input take these defaults: fixed values for authType, typeFront
 * and eventCategory, and null for the rest.
 */
@Serializable
internal data class LogUIDAuth(
    val authType: String = "SID",
    val typeFront: String = "app",
    val eventCategory: String? = "AUTH",
    val channel: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val logUID: String? = null,
    val authLogUID: String? = null,
) : AuthDialogModel {
    // Serialized, but not part of equals/hashCode/toString
    private val tag: String = "SID_Auth log uid"

    override fun authTypeName(): String = EventMapper.authTypeName(this)

    override fun toMap(): Map<String, String> = EventMapper.toMap(this)

    override fun getLogTag(): String = tag
}
