/*
 * Token response with an optional success flag and data decoded by TokenDataSerializer.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class AppTokenResponse(
    val success: Boolean? = null,
    @Serializable(with = TokenDataSerializer::class) val data: TokenData? = null
)
