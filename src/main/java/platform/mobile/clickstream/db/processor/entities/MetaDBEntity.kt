/*
 * Holds the device and app metadata for one apiKey. It overrides equality and hashing so that two
 * entities match whenever every field except ownId matches.
 */
package platform.mobile.clickstream.db.processor.entities

data class MetaDBEntity(
    var ownId: Int = 0,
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
    var customIdentifiers: Map<String, String>? = null
) {
    // ownId is left out of equality and hashing, so entities compare by their content only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other has a null class, so null and objects of other types return false here.
        if (javaClass != other?.javaClass) return false

        // This cast cannot fail after the class check above.
        other as MetaDBEntity

        // The maps are compared by content: two null maps match, but a null map and an empty map
        // do not.
        return apiKey == other.apiKey &&
            sdkVersion == other.sdkVersion &&
            deviceVendor == other.deviceVendor &&
            deviceModel == other.deviceModel &&
            deviceMemorySize == other.deviceMemorySize &&
            operationSystemVersion == other.operationSystemVersion &&
            systemLanguage == other.systemLanguage &&
            screenSize == other.screenSize &&
            applicationName == other.applicationName &&
            deviceAbi == other.deviceAbi &&
            customIdentifiers == other.customIdentifiers
    }

    /**
     * Hashes exactly the fields that equals compares, so equal entities always get equal hashes.
     */
    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, letting Int overflow wrap;
        // with hashes 1 and 2 the result is 31*1+2 = 33.
        var result = apiKey.hashCode()
        result = 31 * result + sdkVersion.hashCode()
        result = 31 * result + deviceVendor.hashCode()
        result = 31 * result + deviceModel.hashCode()
        result = 31 * result + deviceMemorySize.hashCode()
        result = 31 * result + operationSystemVersion.hashCode()
        result = 31 * result + systemLanguage.hashCode()
        result = 31 * result + screenSize.hashCode()
        result = 31 * result + applicationName.hashCode()
        result = 31 * result + deviceAbi.hashCode()
        // A null map adds 0, which keeps this consistent with equals treating two nulls as equal.
        result = 31 * result + (customIdentifiers?.hashCode() ?: 0)
        return result
    }
}
