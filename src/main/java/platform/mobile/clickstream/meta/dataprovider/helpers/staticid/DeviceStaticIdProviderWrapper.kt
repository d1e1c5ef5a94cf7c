package platform.mobile.clickstream.meta.dataprovider.helpers.staticid

/** The device's static id, the same across reinstalls; null when there is none. */
interface DeviceStaticIdProviderWrapper {
    fun getStaticId(): String?
}
