/*
 * Gives a stable device ID. The value persisted through DeviceIdPreferences is loaded once at
 * construction. Only when it is empty is a new ID derived as a SHA-256 hex digest of ANDROID_ID
 * and saved back.
 */
package platform.mobile.clickstream.meta.dataprovider.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import platform.mobile.clickstream.log.ClkstrLogger

class DeviceIdProvider(
    private val context: Context,
    private val deviceIdPreferences: DeviceIdPreferences
) {
    private var deviceId: String = deviceIdPreferences.getDeviceId()

    /**
     * Emptiness is checked both outside and inside the lock, so concurrent first callers generate
     * and store the ID only once.
     */
    fun getDeviceId(): String {
        if (deviceId.isEmpty()) {
            synchronized(this) {
                if (deviceId.isEmpty()) {
                    deviceId = generateDeviceId()
                    deviceIdPreferences.setDeviceId(deviceId)
                }
            }
        }
        return deviceId
    }

    @SuppressLint("HardwareIds")
    private fun generateDeviceId(): String {
        val androidId = Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        ClkstrLogger.debug(TAG, "Started androidId: $androidId")

        val hash = androidId!!.getSha256FromString()
        val regex = Regex("[\r\n\t]")
        return regex.replace(hash, "").trim()
    }

    private fun String.getSha256FromString(): String {
        val messageDigest = MessageDigest.getInstance(SHA256_ALGORITHM)
        messageDigest.update(this.toByteArray(StandardCharsets.UTF_8))
        val digest: ByteArray = messageDigest.digest()

        val hexString = StringBuilder()
        for (b in digest) {
            // %02x renders each byte as two lowercase hex digits, so -1 becomes ff, and the
            // 32-byte digest gives a 64-character string.
            hexString.append(String.format("%02x", b))
        }

        return hexString.toString()
    }

    private companion object {
        private const val TAG = "DeviceIdProvider"
        private const val SHA256_ALGORITHM = "SHA-256"
    }
}
