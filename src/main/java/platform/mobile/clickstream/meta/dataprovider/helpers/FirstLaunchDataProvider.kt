package platform.mobile.clickstream.meta.dataprovider.helpers

import android.content.Context

/**
 * Whether this launch is the app's first, or the first after its version changed; read once, when
 * built, and the launch is then remembered.
 */
class FirstLaunchDataProvider(context: Context, preferences: FirstLaunchPreferences) {
    val isFirstLaunch: Boolean = !preferences.getHaveFirstLaunch()
    val isFirstLaunchAfterUpdate: Boolean

    init {
        val version = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull().orEmpty()
        isFirstLaunchAfterUpdate = !isFirstLaunch && preferences.getRememberVersion() != version
        preferences.setHaveFirstLaunch(true)
        preferences.setRememberVersionVersion(version)
    }
}
