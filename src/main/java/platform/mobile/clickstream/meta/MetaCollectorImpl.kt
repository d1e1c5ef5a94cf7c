/*
 * Keeps one ClickstreamMeta snapshot, fills it from the profile provider's string map, accepts
 * device fields, the api key and custom identifiers, and pushes a copy to every subscriber after
 * each change. Device fields and the api key go through setNewMetaValue, whose body runs on a
 * single background thread; custom identifiers are applied at once on the caller's thread. Both
 * paths take changeLock, replace metaData only when something differs, and call callUpdate while
 * still holding the lock.
 */
package platform.mobile.clickstream.meta

import java.util.concurrent.Executors
import platform.mobile.clickstream.MetaCollector
import platform.mobile.clickstream.log.ClkstrLogger
import platform.mobile.clickstream.meta.dataprovider.MetaDataProvider
import platform.mobile.clickstream.meta.dataprovider.MetaProfileDataProvider
import platform.mobile.clickstream.models.meta.ClickstreamMeta
import platform.mobile.clickstream.utils.cultivate
import platform.mobile.clickstream.utils.cultivateNull
import platform.mobile.clickstream.utils.isNullOrEqual
import platform.mobile.clickstream.utils.trimToSize
import platform.mobile.clickstream.utils.trimToSizeNull

class MetaCollectorImpl(apiKey: String) : BaseCollector(), MetaCollector, InnerMetaCollector {


    /**
     * A single named thread, so queued setNewMetaValue updates are applied one at a time in the
     * order they were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "MetaCollectorExecutor") }

    private var changedCallback: MutableList<(ClickstreamMeta) -> Unit>

    /**
     * Reassigned only under changeLock; outside code sees it through copies.
     */
    private var metaData: ClickstreamMeta

    init {
        changedCallback = mutableListOf()

        metaData = ClickstreamMeta(apiKey)
    }

    /**
     * The cast throws ClassCastException unless the provider is also a MetaProfileDataProvider;
     * the data is then loaded at once.
     */
    internal fun setMetaDataProvider(dataProvider: MetaDataProvider) {
        metaProfileDataProvider = dataProvider as MetaProfileDataProvider
        refreshData()
    }

    override fun refreshData() {
        // Rebuilds the meta from the current api key alone, so values set earlier are not copied
        // across. The reset is synchronous and sends no callback, while the values read below are
        // applied later on the executor.
        synchronized(changeLock) {
            val apiKey = metaData.apiKey
            metaData = ClickstreamMeta(apiKey)
        }
        // Nothing more happens when the provider or its data is null; applicationName is not read
        // from the map, so it stays as reset.
        metaProfileDataProvider?.data?.let {
            val systemLang = it["systemLanguage"]
            val osVersion = it["operationSystemVersion"]
            val deviceVendor = it["deviceVendor"]
            val deviceModel = it["deviceModel"]
            val screenSize = it["screenSize"]
            val deviceMemorySize = it["deviceMemorySize"]
            val abi = it["deviceAbi"]
            val staticId = it["staticId"]
            val sdkVersion = it["sdkVersion"]
            setNewMetaValue(
                sdkVersion = sdkVersion,
                deviceVendor = deviceVendor,
                deviceModel = deviceModel,
                deviceMemorySize = deviceMemorySize,
                operationSystemVersion = osVersion,
                systemLanguage = systemLang,
                screenSize = screenSize,
                deviceAbi = abi,
                staticId = staticId
            )
        }
    }

    override fun changeApiKey(newApiKey: String) {
        if(newApiKey.isNotEmpty()){
            setNewMetaValue(apiKey = newApiKey)
        }
    }


    fun getCurrentMeta(): ClickstreamMeta {
        var meta: ClickstreamMeta
        synchronized(changeLock) {
            meta = metaData.copy()
        }
        return meta
    }

    override fun setMetaID(key: String, value: String, needHash: Boolean) {
        // staticId is refused here with a warning; refreshData supplies it through setNewMetaValue
        // instead.
        if (key == "staticId") {
            ClkstrLogger.warning(TAG,STATIC_ID_SET_MESSAGE)
            return
        }
        // gaid is routed to setGaid, which ignores needHash, so setMetaID("gaid", v, true) stores
        // v unhashed.
        if (key == "gaid") {
            setGaid(value)
            return
        }
        setNewCustomId(key = key, identifier = value, needHash = needHash)
    }

    override fun setSbApplicationId(newValue: String, needHash: Boolean) {
        setNewCustomId(key = "sbApplicationId", identifier = newValue, needHash = needHash)
    }

    override fun setGaid(newValue: String) {
        setNewCustomId(key = "gaid", identifier = newValue, needHash = false)
    }

    /**
     * Returns before anything changes, because the body is queued on the executor; callers pass
     * only the fields they have and leave the rest null.
     */
    fun setNewMetaValue(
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
        staticId: String? = null
    ) {
        executor.execute {
            synchronized(changeLock) {

                // apiKey and sdkVersion go only through trimToSizeNull; every other field goes
                // through cultivateNull first.
                val newApiKey = apiKey.trimToSizeNull()
                val newSdkVersion = sdkVersion.trimToSizeNull()
                val newDeviceVendor = deviceVendor.cultivateNull().trimToSizeNull()
                val newDeviceModel = deviceModel.cultivateNull().trimToSizeNull()
                val newDeviceMemorySize = deviceMemorySize.cultivateNull().trimToSizeNull()
                val newOperationSystemVersion =
                    operationSystemVersion.cultivateNull().trimToSizeNull()
                val newSystemLanguage = systemLanguage.cultivateNull().trimToSizeNull()
                val newScreenSize = screenSize.cultivateNull().trimToSizeNull()
                val newApplicationName = applicationName.cultivateNull().trimToSizeNull()
                val newDeviceAbi = deviceAbi.cultivateNull().trimToSizeNull()
                val newStaticId = staticId.cultivateNull().trimToSizeNull()


                // A copy and notification happen only if at least one normalized value fails
                // isNullOrEqual against the current one. staticId is checked against the custom
                // identifier stored under "staticId".
                if (newApiKey.isNullOrEqual(metaData.apiKey)
                    .not() || newSdkVersion.isNullOrEqual(metaData.sdkVersion)
                        .not() || newDeviceVendor.isNullOrEqual(metaData.deviceVendor)
                        .not() || newDeviceModel.isNullOrEqual(metaData.deviceModel)
                        .not() || newDeviceMemorySize.isNullOrEqual(metaData.deviceMemorySize)
                        .not() || newOperationSystemVersion.isNullOrEqual(metaData.operationSystemVersion)
                        .not() || newSystemLanguage.isNullOrEqual(metaData.systemLanguage)
                        .not() || newScreenSize.isNullOrEqual(metaData.screenSize)
                        .not() || newApplicationName.isNullOrEqual(metaData.applicationName)
                        .not() || newDeviceAbi.isNullOrEqual(metaData.deviceAbi).not() || newStaticId.isNullOrEqual(
                        metaData.getCustomIdentifierByKey("staticId")
                    ).not()
                ) {
                    metaData = metaData.copyWithChange(
                        apiKey = newApiKey,
                        sdkVersion = newSdkVersion,
                        deviceVendor = newDeviceVendor,
                        deviceModel = newDeviceModel,
                        deviceMemorySize = newDeviceMemorySize,
                        operationSystemVersion = newOperationSystemVersion,
                        systemLanguage = newSystemLanguage,
                        screenSize = newScreenSize,
                        applicationName = newApplicationName,
                        deviceAbi = newDeviceAbi,
                        staticId = newStaticId
                    )
                    // callUpdate takes changeLock again on this same thread, which JVM monitors
                    // allow, so subscribers run on the executor thread with the lock held.
                    callUpdate()
                }
            }
        }
    }


    internal override fun callUpdate() {
        synchronized(changeLock) {
            val meta = metaData.copy()
            changedCallback.forEach { it(meta) }
        }
    }

    override fun subscribeToChanges(callback: (ClickstreamMeta) -> Unit) {
        synchronized(changeLock) {
            // The new subscriber gets the current meta at once under the same lock, so no change
            // can fall between registering and this first call.
            changedCallback.add(callback)
            callback(metaData.copy())
        }
    }

    private fun setNewCustomId(key: String, identifier: String, needHash: Boolean) {
        synchronized(changeLock) {
            // A key that is empty after normalization ends the call with no change and no
            // callback.
            val customIdKey = key.cultivateNull().trimToSize()
            if (customIdKey.isEmpty()) {
                return@synchronized
            }
            // When hashing is requested, it applies to the already trimmed value, and an identical
            // stored value sends no callback. Unlike setNewMetaValue, this runs on the caller's
            // thread.
            val newIdentifier=hashIfNeed(identifier.cultivate().trimToSize(),needHash)
            if (metaData.getCustomIdentifierByKey(customIdKey) != newIdentifier) {
                metaData = metaData.copyWithChange(customIdPair = Pair(customIdKey, newIdentifier))
                callUpdate()
            }
        }
    }

    private companion object{
        const val TAG="MetaCollector"
        const val STATIC_ID_SET_MESSAGE="Ключ staticId, зарезервирован для внутренних значений clickstream. Выберите другое значение для ключа."
    }
}
