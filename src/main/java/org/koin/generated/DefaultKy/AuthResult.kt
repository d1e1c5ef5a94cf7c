/*
 * Defines a clickstream event for a login auth result, in which every field is optional and
 * eventCategory defaults to AUTH.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class AuthResult(
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val partnerName: String? = null,
    val logUid: String? = null,
    val authApp: String? = null,
    val channel: String? = null,

    val personalView: String? = null,

    val result: String? = null,
    val errorDescription: String? = null,

    val eventCategory: String? = "AUTH"
) : ClickstreamEvent {
    /**
     * This value is the same for every instance and is not a constructor parameter.
     */
    override val eventName: String = "SID Login Auth Result"
}
