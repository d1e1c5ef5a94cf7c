package platform.mobile.clickstream.meta.dataprovider

import android.content.Context
import platform.mobile.clickstream.meta.dataprovider.helpers.DeviceIdProvider
import platform.mobile.clickstream.meta.dataprovider.helpers.session.newest.SessionIdManager

/** The device's side of the profile: device id, session id and the app's language. */
class ProfileDataProvider internal constructor(
    private val context: Context,
    private val deviceIdProvider: DeviceIdProvider,
    private val sessionIdManager: SessionIdManager
) : MetaProfileDataProvider {

    override val data: Map<String, String>
        get() = mapOf(
            "deviceId" to deviceIdProvider.getDeviceId(),
            "sessionId" to sessionIdManager.getSessionId(),
            "applicationLanguage" to context.resources.configuration.locales[0].language
        )
}
