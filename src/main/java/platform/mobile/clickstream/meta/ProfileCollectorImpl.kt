/*
 * Holds one ClickstreamProfile in memory, accepts updates to its fields and pushes a copy of it to
 * subscribed callbacks after each change. Most setters funnel into setNewProfileValue, which
 * queues the work on a single background thread; there, under changeLock, each value is normalized
 * and compared with the current field, and the profile is rebuilt and broadcast only if something
 * differs. refreshData clears the profile except for four app-level fields and queues a reload
 * from the data provider. Deeplink data and custom identifiers are applied on the caller's thread
 * instead of the queue.
 */
package platform.mobile.clickstream.meta

import java.util.concurrent.Executors
import platform.mobile.clickstream.ProfileCollector
import platform.mobile.clickstream.meta.dataprovider.MetaProfileDataProvider
import platform.mobile.clickstream.meta.dataprovider.ProfileDataProvider
import platform.mobile.clickstream.models.meta.ClickstreamProfile
import platform.mobile.clickstream.utils.cultivate
import platform.mobile.clickstream.utils.cultivateNull
import platform.mobile.clickstream.utils.isNullOrEqual
import platform.mobile.clickstream.utils.trimToSize
import platform.mobile.clickstream.utils.trimToSizeNull

class ProfileCollectorImpl : BaseCollector(), ProfileCollector, InnerProfileCollector {
    /**
     * One worker thread, so queued profile updates run one at a time in the order they were
     * submitted.
     */
    private val executor =
        Executors.newSingleThreadExecutor { r -> Thread(r, "ProfileCollectorExecutor") }

    /**
     * Replaced as a whole rather than mutated; readers under changeLock take copy() so they never
     * share the live instance.
     */
    private var profileData = ClickstreamProfile()
    /**
     * Guarded by changeLock. Callbacks run on whichever thread calls callUpdate: the executor
     * thread for queued setters, the caller's thread for deeplink data, custom ids and subscribe.
     */
    private val changedCallback = mutableListOf<((ClickstreamProfile) -> Unit)>()

    internal fun setProfileDataProvider(dataProvider: ProfileDataProvider) {
        // Callers must pass a MetaProfileDataProvider; any other ProfileDataProvider throws
        // ClassCastException here, before refreshData runs.
        this.metaProfileDataProvider = dataProvider as MetaProfileDataProvider
        refreshData()
    }

    override fun refreshData() {
        // The reset itself fires no callback. Subscribers hear of it only if the queued reload
        // below finds a difference, and nothing is queued when the provider or its data is null.
        synchronized(changeLock) {
            val appVersion = profileData.appVersion
            val appVersionNumber = profileData.appVersionNumber
            val appBuild = profileData.appBuild
            val appDistributor = profileData.appDistributor
            // Keep only the app-level values, everything else is reloaded from the data provider
            profileData = ClickstreamProfile(
                appBuild = appBuild,
                appDistributor = appDistributor,
                appVersion = appVersion,
                appVersionNumber = appVersionNumber
            )
        }
        // Only deviceId, sessionId and applicationLanguage come from the provider's map, and a
        // missing key passes null. The four identifier fields are passed as empty strings, not
        // taken from the map.
        metaProfileDataProvider?.data?.let {
            setNewProfileValue(
                deviceId = it["deviceId"],
                sessionId = it["sessionId"],
                hashUserLoginId = "",
                clientBlock = "",
                applicationLanguage = it["applicationLanguage"],
                sbClientId = "",
                phoneNumber = "",
                email = ""
            )
        }
    }

    fun getCurrentProfile(): ClickstreamProfile = synchronized(changeLock) { profileData.copy() }

    override fun setClientBlock(newValue: String): Unit =
        setNewProfileValue(clientBlock = newValue)

    override fun setHashUserLoginId(newValue: String, needHash: Boolean): Unit =
        setNewProfileValue(hashUserLoginId = newValue, needHashUserLoginId = needHash)

    override fun setSessionId(newValue: String): Unit = setNewProfileValue(sessionId = newValue)
    override fun setDeviceId(newValue: String): Unit = setNewProfileValue(deviceId = newValue)
    override fun setAppVersion(newValue: String): Unit = setNewProfileValue(appVersion = newValue)

    override fun setAppVersionNumber(newValue: String): Unit =
        setNewProfileValue(appVersionNumber = newValue)

    override fun setDistributor(newValue: String): Unit =
        setNewProfileValue(appDistributor = newValue)

    override fun setBuildNumber(newValue: String): Unit = setNewProfileValue(appBuild = newValue)
    override fun setAppLang(newValue: String): Unit =
        setNewProfileValue(applicationLanguage = newValue)

    override fun setSbClientId(newValue: String, needHash: Boolean): Unit =
        setNewProfileValue(sbClientId = newValue, needHashSbClientId = needHash)

    override fun setPhoneNumber(newValue: String, needHash: Boolean): Unit =
        setNewProfileValue(phoneNumber = newValue, needHashPhoneNumber = needHash)

    override fun setEmail(newValue: String, needHash: Boolean): Unit =
        setNewProfileValue(email = newValue, needHashEmail = needHash)

    /**
     * Three keys go to their dedicated setters; any other key is stored as a custom identifier
     * through setNewCustomId.
     */
    override fun setProfileID(key: String, value: String, needHash: Boolean): Unit = when (key) {
        "sbClientId" -> setSbClientId(value, needHash)
        "phoneNumber" -> setPhoneNumber(value, needHash)
        "email" -> setEmail(value, needHash)
        else -> setNewCustomId(key, value, needHash)
    }

    /**
     * Reads profileData without changeLock, so a value set moments ago may not show yet if its
     * queued update has not run.
     */
    override fun getSessionId(): String? = profileData.sessionId
    override fun getDeviceId(): String? = profileData.deviceId

    override fun setDeeplinkData(deeplinkData: Map<String, String>) {
        // Applied at once on the caller's thread and always notifies, even if the map is
        // unchanged.
        synchronized(changeLock) {
            profileData = profileData.copyWithChange(deeplinkData = deeplinkData)
            callUpdate()
        }
    }

    override fun setNewProfileValue(
        deviceId: String?,
        sessionId: String?,
        hashUserLoginId: String?,
        needHashUserLoginId: Boolean,
        appBuild: String?,
        appDistributor: String?,
        clientBlock: String?,
        appVersion: String?,
        applicationLanguage: String?,
        appVersionNumber: String?,
        sbClientId: String?,
        needHashSbClientId: Boolean,
        phoneNumber: String?,
        needHashPhoneNumber: Boolean,
        email: String?,
        needHashEmail: Boolean
    ) {
        // Returns immediately; the change becomes visible later, after any updates queued before
        // it.
        executor.execute {
            synchronized(changeLock) {
                // The index order here must match listOfCurrentValue and the indices passed to
                // copyWithChange below; a new field has to take the same position in all three.
                val listOfNewValue = listOf(
                    deviceId.cultivateNull().trimToSizeNull(),
                    sessionId.cultivateNull().trimToSizeNull(),
                    appBuild.cultivateNull().trimToSizeNull(),
                    appDistributor.cultivateNull().trimToSizeNull(),
                    clientBlock.cultivateNull().trimToSizeNull(),
                    appVersion.cultivateNull().trimToSizeNull(),
                    applicationLanguage.cultivateNull().trimToSizeNull(),
                    appVersionNumber.cultivateNull().trimToSizeNull(),
                    hashIfNeedAndCheckNull(
                        hashUserLoginId.cultivateNull().trimToSizeNull(),
                        needHashUserLoginId
                    ),
                    hashIfNeedAndCheckNull(
                        sbClientId.cultivateNull().trimToSizeNull(),
                        needHashSbClientId
                    ),
                    hashIfNeedAndCheckNull(
                        phoneNumber.cultivateNull().trimToSizeNull(),
                        needHashPhoneNumber
                    ),
                    hashIfNeedAndCheckNull(email.cultivateNull().trimToSizeNull(), needHashEmail)
                )
                // The last three entries are read from the custom identifiers under the same keys
                // that setProfileID routes, so they are compared with what is stored there.
                val listOfCurrentValue = listOf(
                    profileData.deviceId,
                    profileData.sessionId,
                    profileData.appBuild,
                    profileData.appDistributor,
                    profileData.clientBlock,
                    profileData.appVersion,
                    profileData.applicationLanguage,
                    profileData.appVersionNumber,
                    profileData.hashUserLoginId,
                    profileData.getCustomIdentifierByKey("sbClientId"),
                    profileData.getCustomIdentifierByKey("phoneNumber"),
                    profileData.getCustomIdentifierByKey("email")
                )
                // A position counts as changed when isNullOrEqual returns false. For example, a
                // new sessionId "abc" against a stored "xyz" at index 1 makes this true and
                // triggers the rebuild.
                val isValuesDifferent = listOfNewValue.indices.any {
                    !listOfNewValue[it].isNullOrEqual(listOfCurrentValue[it])
                }
                if (isValuesDifferent) {
                    // All twelve values are handed over, not just the changed one, so
                    // copyWithChange decides how untouched or null positions are treated.
                    profileData = profileData.copyWithChange(
                        deviceId = listOfNewValue[0],
                        sessionId = listOfNewValue[1],
                        appBuild = listOfNewValue[2],
                        appDistributor = listOfNewValue[3],
                        clientBlock = listOfNewValue[4],
                        appVersion = listOfNewValue[5],
                        applicationLanguage = listOfNewValue[6],
                        appVersionNumber = listOfNewValue[7],
                        hashUserLoginId = listOfNewValue[8],
                        sbClientId = listOfNewValue[9],
                        phoneNumber = listOfNewValue[10],
                        email = listOfNewValue[11]
                    )
                    // callUpdate takes changeLock again; this works because JVM monitors are
                    // reentrant for the thread that already holds them.
                    callUpdate()
                }
            }
        }
    }

    override fun callUpdate() {
        // Callbacks run while the lock is held, so a slow callback delays every other profile
        // update. All callbacks receive the same copy.
        synchronized(changeLock) {
            val profile = profileData.copy()
            changedCallback.forEach { it.invoke(profile) }
        }
    }

    override fun subscribeToChanges(callback: (ClickstreamProfile) -> Unit) {
        synchronized(changeLock) {
            // Adding and replaying happen under one lock, so no change can fall between them. The
            // list allows duplicates, and a callback added twice is invoked twice.
            changedCallback.add(callback)
            callback.invoke(profileData.copy())
        }
    }

    private fun setNewCustomId(key: String, value: String, needHash: Boolean) {
        // Runs synchronously on the caller's thread. An empty key after normalization is ignored,
        // and a notification is sent only when the stored value differs from the new one.
        synchronized(changeLock) {
            val newKey = key.cultivateNull().trimToSize()
            if (newKey.isNotEmpty()) {
                val finalValue = hashIfNeed(value.cultivate().trimToSize(), needHash)
                if (profileData.getCustomIdentifierByKey(newKey) != finalValue) {
                    profileData = profileData.copyWithChange(customIds = newKey to finalValue)
                    callUpdate()
                }
            }
        }
    }
}
