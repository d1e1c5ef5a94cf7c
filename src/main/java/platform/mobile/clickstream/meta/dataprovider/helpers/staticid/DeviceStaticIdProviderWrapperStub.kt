package platform.mobile.clickstream.meta.dataprovider.helpers.staticid

/** No static id: the static id library is off. */
class DeviceStaticIdProviderWrapperStub : DeviceStaticIdProviderWrapper {
    override fun getStaticId(): String? = null
}
