/*
 * Stores crashed class names in private shared preferences; the first read caches them and clears
 * the store, so later reads on this instance reuse the cache.
 */
package platform.mobile.clickstream.toggle

import android.content.Context

class ClkstrTogglePrefsImpl(private val context: Context) : ClkstrTogglePrefs {

    private val pref by lazy { context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE) }
    private var cachedCrashedClasses: List<String>? = null

    init {
        // Creating an instance registers it as the prefs source that every blink toggle consults.
        BlinkClkstrToggle.setPrefs(this)
    }

    @Synchronized
    override fun setCrashedClass(classesNames: List<String>) {
        // commit writes synchronously, so names saved from the crash handler are stored before it
        // returns; as a set, duplicates collapse and order is lost.
        pref.edit().putStringSet(CRASHED_CLASS_NAME_LIST_KEY, classesNames.toSet()).commit()
    }

    @Synchronized
    override fun getCrashedClass(): List<String> {
        if (cachedCrashedClasses == null) {
            cachedCrashedClasses = pref.getStringSet(CRASHED_CLASS_NAME_LIST_KEY, emptySet()).orEmpty().toList()
            clearPrefs()
        }
        return cachedCrashedClasses ?: emptyList()
    }

    @Synchronized
    override fun clearPrefs() {
        pref.edit().clear().apply()
    }

    private companion object {
        private const val PREFERENCES_NAME = "ClkstrTogglePrefs"
        private const val CRASHED_CLASS_NAME_LIST_KEY = "crashed_class_name_list"
    }
}
