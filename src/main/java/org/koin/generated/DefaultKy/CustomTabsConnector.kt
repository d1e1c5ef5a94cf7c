/*
 * Keeps a Custom Tabs service connection. On connect it warms up the browser and opens one
 * session, and it tracks whether the service is bound. The session lives in the companion object,
 * so it is shared by every connector, and a later connection reuses it instead of creating
 * another.
 */
package org.koin.generated.DefaultKy

import android.content.ComponentName
import android.util.Log
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import kotlin.LazyThreadSafetyMode

class CustomTabsConnector : CustomTabsServiceConnection() {

    var isConnected = false


    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        try {
            client.warmup(0L)
            if (session == null) {
                session = client.newSession(sessionCallback)
            }
            isConnected = true
        } catch (e: Exception) {
            Log.e("ServiceConnector", "Выключен CustomTab")
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        isConnected = false
    }
    companion object {
        var session: CustomTabsSession? = null


        val warmupLazy: Lazy<Boolean> = lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            WarmupInitializer
        )


        val serviceLazy: Lazy<Unit> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceInitializer)


        val sessionCallback: CustomTabsCallback = SessionCallback()
    }
}
