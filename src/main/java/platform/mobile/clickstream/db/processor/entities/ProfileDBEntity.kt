package platform.mobile.clickstream.db.processor.entities

/** A row of sba_profile: the profile that the events and crashes stored with its id were sent with. */
data class ProfileDBEntity(
    var ownId: Int = 0,
    val deviceId: String = "",
    val sessionId: String = "",
    val hashUserLoginId: String = "",
    val appBuild: String = "",
    val appDistributor: String = "",
    val clientBlock: String = "",
    val appVersion: String = "",
    val applicationLanguage: String = "",
    val appVersionNumber: String = "",
    val customIdentifiers: Map<String, String>? = null,
    val utm: Map<String, String>? = null
)
