package platform.mobile.clickstream.meta.dataprovider.helpers.staticid

import android.content.Context

class DeviceStaticIdProviderPreferencesImpl(private val context: Context) : DeviceStaticIdProviderPreferences {
    private val pref by lazy { context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE) }

    override fun getStaticId(): String? = pref.getString(PREFERENCE_STATIC_ID, null)

    override fun setStaticId(staticId: String) {
        pref.edit().putString(PREFERENCE_STATIC_ID, staticId).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "clickstream_prefs_static_id"
        const val PREFERENCE_STATIC_ID = "static_id"
    }
}
