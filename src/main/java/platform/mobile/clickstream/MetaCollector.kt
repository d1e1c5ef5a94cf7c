package platform.mobile.clickstream

/** What a host may set in the meta sent with every request. */
interface MetaCollector {
    fun changeApiKey(newApiKey: String)
    fun setMetaID(key: String, value: String, needHash: Boolean = false)
    fun setSbApplicationId(newValue: String, needHash: Boolean = false)
    fun setGaid(newValue: String)
}
