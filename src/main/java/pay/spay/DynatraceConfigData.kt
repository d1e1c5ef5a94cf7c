/*
 * Groups a URL, application id, key store and user id.
 */
package pay.spay

import java.security.KeyStore

internal data class DynatraceConfigData(
    val url: String,
    val applicationId: String,
    val keyStore: KeyStore,
    val userId: String
)
