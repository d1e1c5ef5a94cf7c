/*
 * Exposes the SDK version as a fixed string returned on every read.
 */
package platform.mobile.clickstream.utils

internal object BuildConfigWrapper {
    val sdkVersion: String
        get() = "2.6.2"
}
