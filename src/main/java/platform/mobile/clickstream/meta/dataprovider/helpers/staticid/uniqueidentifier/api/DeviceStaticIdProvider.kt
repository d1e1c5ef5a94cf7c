package platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.api

/** Works out an id from what does not change on the device. */
interface DeviceStaticIdProvider {
    fun getStaticId(): String?
}
