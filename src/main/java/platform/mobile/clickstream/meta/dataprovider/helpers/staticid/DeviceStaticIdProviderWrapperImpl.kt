package platform.mobile.clickstream.meta.dataprovider.helpers.staticid

import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.api.DeviceStaticIdProvider

/** The static id worked out once from the device and then kept in preferences. */
class DeviceStaticIdProviderWrapperImpl(
    private val deviceStaticIdProvider: DeviceStaticIdProvider,
    private val preferencesWrapper: DeviceStaticIdProviderPreferences
) : DeviceStaticIdProviderWrapper {

    @Synchronized
    override fun getStaticId(): String? {
        preferencesWrapper.getStaticId()?.let { return it }
        return deviceStaticIdProvider.getStaticId()?.also(preferencesWrapper::setStaticId)
    }
}
