package platform.mobile.clickstream.models.meta

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import platform.mobile.clickstream.models.AnalyticsProperty

/**
 * The user's and the app's side of every request; sbClientId, phoneNumber, email and the other
 * profile ids are custom identifiers, deeplink UTM parameters are [utm].
 */
@Serializable
data class ClickstreamProfile(
    val deviceId: String = "",
    val sessionId: String = "",
    val hashUserLoginId: String = "",
    val appBuild: String = "",
    val appDistributor: String = "",
    val clientBlock: String = "",
    val appVersion: String = "",
    val applicationLanguage: String = "",
    val appVersionNumber: String = "",
    val customIdentifiers: List<AnalyticsProperty> = emptyList(),
    val utm: MutableMap<String, String> = mutableMapOf()
) : Parcelable {

    val jsonString: String
        get() = Json.encodeToString(serializer(), this)

    fun getCustomIdentifierByKey(key: String): String? = customIdentifiers.lastOrNull { it.key == key }?.value

    /** A copy with each non-null value replaced; deeplinkData replaces [utm]. */
    fun copyWithChange(
        deviceId: String? = null,
        sessionId: String? = null,
        appBuild: String? = null,
        appDistributor: String? = null,
        clientBlock: String? = null,
        appVersion: String? = null,
        applicationLanguage: String? = null,
        appVersionNumber: String? = null,
        hashUserLoginId: String? = null,
        sbClientId: String? = null,
        phoneNumber: String? = null,
        email: String? = null,
        deeplinkData: Map<String, String>? = null,
        customIds: Pair<String, String>? = null
    ): ClickstreamProfile {
        var identifiers = customIdentifiers
        if (sbClientId != null) identifiers = identifiers.withIdentifier("sbClientId", sbClientId)
        if (phoneNumber != null) identifiers = identifiers.withIdentifier("phoneNumber", phoneNumber)
        if (email != null) identifiers = identifiers.withIdentifier("email", email)
        if (customIds != null) identifiers = identifiers.withIdentifier(customIds.first, customIds.second)
        return copy(
            deviceId = deviceId ?: this.deviceId,
            sessionId = sessionId ?: this.sessionId,
            hashUserLoginId = hashUserLoginId ?: this.hashUserLoginId,
            appBuild = appBuild ?: this.appBuild,
            appDistributor = appDistributor ?: this.appDistributor,
            clientBlock = clientBlock ?: this.clientBlock,
            appVersion = appVersion ?: this.appVersion,
            applicationLanguage = applicationLanguage ?: this.applicationLanguage,
            appVersionNumber = appVersionNumber ?: this.appVersionNumber,
            customIdentifiers = identifiers,
            utm = deeplinkData?.toMutableMap() ?: utm.toMutableMap()
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(jsonString)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ClickstreamProfile> {
        private val json = Json { ignoreUnknownKeys = true }

        /** The profile written as [jsonString]; text that does not parse gives an empty profile. */
        fun getFromJson(jsonString: String): ClickstreamProfile =
            runCatching { json.decodeFromString(serializer(), jsonString) }.getOrElse { ClickstreamProfile() }

        override fun createFromParcel(parcel: Parcel): ClickstreamProfile = getFromJson(parcel.readString().orEmpty())

        override fun newArray(size: Int): Array<ClickstreamProfile?> = arrayOfNulls(size)
    }
}
