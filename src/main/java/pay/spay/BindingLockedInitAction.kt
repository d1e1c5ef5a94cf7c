package pay.spay

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BindingLockedInitAction(
    private val appContext: Context
) {
    suspend fun initialize() {
        val mutex = InitHolder.mutex
        // The lock covers both the null check and the IO work, so concurrent callers cannot start
        // IoInitTask together.
        mutex.lock(null)
        try {
            // Initialization runs on the IO dispatcher only once, while the lock is held
            if (InitHolder.instance == null) {
                withContext(Dispatchers.IO) {
                    IoInitTask(appContext)
                }
            }
        } finally {
            mutex.unlock(null)
        }
    }
}
