package platform.mobile.clickstream.models.meta

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import platform.mobile.clickstream.models.AnalyticsProperty

/**
 * Device and SDK data sent with every request; custom identifiers (staticId, gaid,
 * sbApplicationId, …) are key/value pairs.
 */
@Serializable
data class ClickstreamMeta(
    val apiKey: String,
    val sdkVersion: String = "",
    val deviceVendor: String = "",
    val deviceModel: String = "",
    val deviceMemorySize: String = "",
    val operationSystemVersion: String = "",
    val systemLanguage: String = "",
    val screenSize: String = "",
    val applicationName: String = "",
    val deviceAbi: String = "",
    val customIdentifiers: List<AnalyticsProperty> = emptyList(),
    var timeStamp: String = ""
) : Parcelable {

    val jsonString: String
        get() = Json.encodeToString(serializer(), this)

    fun getCustomIdentifierByKey(key: String): String? = customIdentifiers.lastOrNull { it.key == key }?.value

    /** A copy with each non-null value replaced; staticId and customIdPair go to the identifiers. */
    fun copyWithChange(
        apiKey: String? = null,
        sdkVersion: String? = null,
        deviceVendor: String? = null,
        deviceModel: String? = null,
        deviceMemorySize: String? = null,
        operationSystemVersion: String? = null,
        systemLanguage: String? = null,
        screenSize: String? = null,
        applicationName: String? = null,
        deviceAbi: String? = null,
        staticId: String? = null,
        customIdPair: Pair<String, String>? = null
    ): ClickstreamMeta {
        var identifiers = customIdentifiers
        if (staticId != null) identifiers = identifiers.withIdentifier(STATIC_ID_KEY, staticId)
        if (customIdPair != null) identifiers = identifiers.withIdentifier(customIdPair.first, customIdPair.second)
        return copy(
            apiKey = apiKey ?: this.apiKey,
            sdkVersion = sdkVersion ?: this.sdkVersion,
            deviceVendor = deviceVendor ?: this.deviceVendor,
            deviceModel = deviceModel ?: this.deviceModel,
            deviceMemorySize = deviceMemorySize ?: this.deviceMemorySize,
            operationSystemVersion = operationSystemVersion ?: this.operationSystemVersion,
            systemLanguage = systemLanguage ?: this.systemLanguage,
            screenSize = screenSize ?: this.screenSize,
            applicationName = applicationName ?: this.applicationName,
            deviceAbi = deviceAbi ?: this.deviceAbi,
            customIdentifiers = identifiers
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(jsonString)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ClickstreamMeta> {
        private const val STATIC_ID_KEY = "staticId"
        private val json = Json { ignoreUnknownKeys = true }

        /** The meta written as [jsonString]; text that does not parse gives an empty meta. */
        fun getFromJson(jsonString: String): ClickstreamMeta =
            runCatching { json.decodeFromString(serializer(), jsonString) }.getOrElse { ClickstreamMeta("") }

        override fun createFromParcel(parcel: Parcel): ClickstreamMeta = getFromJson(parcel.readString().orEmpty())

        override fun newArray(size: Int): Array<ClickstreamMeta?> = arrayOfNulls(size)
    }
}

/** The list with [key] set to [value], in place of an earlier value of the key. */
internal fun List<AnalyticsProperty>.withIdentifier(key: String, value: String): List<AnalyticsProperty> =
    filter { it.key != key } + AnalyticsProperty(key, value)
