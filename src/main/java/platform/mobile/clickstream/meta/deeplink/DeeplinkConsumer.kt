package platform.mobile.clickstream.meta.deeplink

import android.app.Activity
import android.content.Intent

/** Takes a deeplink's parameters into the profile. */
interface DeeplinkConsumer {
    fun consumeDeeplink(activity: Activity)
    fun consumeDeeplink(intent: Intent)
    fun consumeDeeplink(deeplink: String)
}
