package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * Every field has a null default, so decoding still succeeds when any of them is absent.
 */
@Serializable
/**
 * Response payload containing the issued access token and its metadata.
 * @property accessToken The issued access token.
 * @property scope The scopes of the issued token.
 * @property tokenType The token type.
 * @property expiresIn The token lifetime.
 */
internal data class ExchangeTokenResponse(
    val accessToken: String? = null,
    val scope: List<UserInfoUpdateScope>? = null,
    val tokenType: String? = null,
    val expiresIn: Int? = null
)
