package platform.mobile.clickstream

/** What a host may set in the profile sent with every request; needHash stores the SHA-256 instead. */
interface ProfileCollector {
    fun setClientBlock(newValue: String)
    fun setHashUserLoginId(newValue: String, needHash: Boolean = false)
    fun setSessionId(newValue: String)
    fun setDeviceId(newValue: String)
    fun setAppVersion(newValue: String)
    fun setAppVersionNumber(newValue: String)
    fun setDistributor(newValue: String)
    fun setBuildNumber(newValue: String)
    fun setAppLang(newValue: String)
    fun setSbClientId(newValue: String, needHash: Boolean = false)
    fun setPhoneNumber(newValue: String, needHash: Boolean = false)
    fun setEmail(newValue: String, needHash: Boolean = false)
    fun setProfileID(key: String, value: String, needHash: Boolean = false)
    fun getSessionId(): String?
    fun getDeviceId(): String?

    /** Sets every non-null value at once. */
    fun setNewProfileValue(
        deviceId: String? = null,
        sessionId: String? = null,
        userLoginId: String? = null,
        needHashUserLoginId: Boolean = false,
        appBuild: String? = null,
        appDistribution: String? = null,
        clientBlock: String? = null,
        appVersionName: String? = null,
        appLanguage: String? = null,
        appVersionNumber: String? = null,
        sbClientId: String? = null,
        needHashSbClientId: Boolean = false,
        phoneNumber: String? = null,
        needHashPhoneNumber: Boolean = false,
        email: String? = null,
        needHashEmail: Boolean = false
    )
}
