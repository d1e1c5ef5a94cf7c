package sid.sdk.auth.pkce

/** PKCE (RFC 7636) as the SDK's login uses it. */
object PkceUtils {
    /** The code challenge method: SHA-256 of the verifier. */
    @JvmStatic
    fun getCodeChallengeMethod(): String = "S256"
}
