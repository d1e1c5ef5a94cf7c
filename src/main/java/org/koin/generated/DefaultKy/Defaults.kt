/*
 * A serializable holder whose ssoOpenIn field falls back to "browser".
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
public data class Defaults(
  public val ssoOpenIn: String = "browser",
)
