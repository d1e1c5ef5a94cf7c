/*
 * Carries optional authorization analytics fields, with a default event category of "AUTH", and
 * delegates both the map and the SDK version it reports to EventMapper.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class OtherAuth(

    private val sdkVersion: String? = null,
    val clientId: String? = null,
    val partnerName: String? = null,
    val logUid: String? = null,

    val authApp: String? = null,
    val channel: String? = null,
    val authService: String? = null,
    val successAuth: String? = null,
    val isUserNew: String? = null,
    val eventCategory: String = "AUTH"
) : AuthDialogModel {

    /**
     * Always the same text; no constructor argument changes what eventLabel returns.
     */
    override val description: String = "Other Authorization"

    /**
     * sdkVersion is private, so outside code reads it only through this method.
     */
    fun getSdkVersion(): String = EventMapper.getSdkVersion(this)

    override fun toMap(): Map<String, Any?> = EventMapper.toMap(this)

    override fun eventLabel(): String = description

}
