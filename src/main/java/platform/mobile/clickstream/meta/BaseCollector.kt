/*
 * Gives meta collectors a shared data-provider slot, a lock object that guards their state, and
 * helpers that optionally pass a value through sha256(); subclasses supply refreshData and
 * callUpdate.
 */
package platform.mobile.clickstream.meta

import platform.mobile.clickstream.meta.dataprovider.MetaProfileDataProvider
import platform.mobile.clickstream.utils.sha256

abstract class BaseCollector {
    protected var metaProfileDataProvider: MetaProfileDataProvider? = null
    protected val changeLock = Any()

    abstract fun refreshData()


    /**
     * Null stays null whatever needHash is.
     */
    protected fun hashIfNeedAndCheckNull(value: String?, needHash: Boolean): String? {
        return if (value != null) {
            hashIfNeed(value, needHash)
        } else {
            null
        }
    }

    protected fun hashIfNeed(value: String, needHash: Boolean): String {
        return if (needHash) {
            value.sha256()
        } else {
            value
        }
    }

    internal abstract fun callUpdate()
}
