/*
 * A toggle that reports its set value only while none of its class names appears among the names
 * recorded from a crash; the factory returns a plain toggle when this check is disabled.
 */
package platform.mobile.clickstream.toggle

class BlinkClkstrToggle private constructor(
    private var setteredValue: Boolean = false,
    private val toggledClasses: List<String>,
) : ClkstrToggle {

    override var value: Boolean
        get() = setteredValue && !pathsInCrashed()
        set(value) {
            setteredValue = value
        }

    private fun pathsInCrashed(): Boolean {
        // Example: toggledClasses [a.B] with crashed [x.Y, a.B] turns the value off; with no prefs
        // registered this yields false.
        return pref?.crashedClass?.any { crashedPath ->
            toggledClasses.any { it == crashedPath }
        } ?: false
    }

    companion object {
        var pref: ClkstrTogglePrefs? = null
        var canUseBlinkToggle = false

        fun buildBlinkToggle(
            setteredValue: Boolean = false,
            toggledClasses: List<String>,
        ): ClkstrToggle {
            return if (canUseBlinkToggle) {
                BlinkClkstrToggle(setteredValue, toggledClasses)
            } else {
                EasyClkstrToggle(setteredValue)
            }
        }

        fun setPrefs(prefs: ClkstrTogglePrefs?) {
            prefs?.let {
                pref = it
            }
        }
    }
}
