/*
 * Builds the BmsSdk once at construction, registering itself as the init listener, and exposes the
 * resulting instance through sdk.
 */
package pay.spay

import android.content.Context
import zone.bi.mobile.sdk.BmsSdk
import zone.bi.mobile.sdk.BmsSdkBuilder
import zone.bi.mobile.sdk.BmsSdkDependencies
import zone.bi.mobile.sdk.BmsSdkInitListener

/**
 * Обёртка над [BmsSdk].
 */
internal class BmsSdkHolder(
    context: Context,
    settings: SdkSettings,
    dependencies: BmsSdkDependencies,
) : BmsSdkInitListener {

    val sdk: BmsSdk = BmsSdkBuilder(context, settings, dependencies)
        .setSdkInitListener(this)
        .create()

    override fun onInitializationFailed(reason: String) {
        // An initialization failure is turned into a thrown SdkInitException carrying the reported
        // reason; success does nothing.
        throw SdkInitException(reason)
    }

    override fun onSdkInitialized() {
    }
}
