package sid.sdk.auth.repo

/** The SID SDK's build values. */
object BuildConfigWrapper {
    const val sdkVersion: String = "1.8.10"
}
