/*
 * Persists two first-launch markers in one private, lazily opened SharedPreferences file: a flag
 * that is false until set, and a remembered version string that is empty until set. Writes go
 * through apply(), so they are queued asynchronously rather than confirmed on return.
 */
package platform.mobile.clickstream.meta.dataprovider.helpers

import android.content.Context

class FirstLaunchPreferences(private val context: Context) {

    private val pref by lazy {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    fun getHaveFirstLaunch(): Boolean {
        return pref.getBoolean(PREFERENCE_ALREADY_HAVE_FIRST_LAUNCH, false)
    }

    fun setHaveFirstLaunch(haveFirstLaunch: Boolean) {
        pref.edit().putBoolean(PREFERENCE_ALREADY_HAVE_FIRST_LAUNCH, haveFirstLaunch).apply()
    }

    fun getRememberVersion(): String {
        return pref.getString(PREFERENCE_REMEMBER_VERSION, "").orEmpty()
    }

    fun setRememberVersionVersion(version: String) {
        pref.edit().putString(PREFERENCE_REMEMBER_VERSION, version).apply()
    }

    private companion object {
        private const val PREFERENCES_NAME = "clickstream_prefs_is_first_launch"
        private const val PREFERENCE_ALREADY_HAVE_FIRST_LAUNCH = "already_have_first_launch"
        private const val PREFERENCE_REMEMBER_VERSION = "remember_version"
    }
}
