package platform.mobile.clickstream.meta.deeplink

import android.app.Activity
import android.content.Intent

/** Takes nothing: deeplink capture is off. */
class DeeplinkConsumerStub : DeeplinkConsumer {
    override fun consumeDeeplink(activity: Activity) {}
    override fun consumeDeeplink(intent: Intent) {}
    override fun consumeDeeplink(deeplink: String) {}
}
