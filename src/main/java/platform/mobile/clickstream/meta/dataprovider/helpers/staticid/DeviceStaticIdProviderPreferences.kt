package platform.mobile.clickstream.meta.dataprovider.helpers.staticid

/** Where the static id is kept. */
interface DeviceStaticIdProviderPreferences {
    fun getStaticId(): String?
    fun setStaticId(staticId: String)
}
