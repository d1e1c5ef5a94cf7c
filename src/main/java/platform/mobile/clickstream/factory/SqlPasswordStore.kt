/*
 * Supplies the database passphrase, generating a random UUID on first use and keeping it in
 * EncryptedSharedPreferences, whose master key is fetched or created through MasterKeys with the
 * AES256-GCM spec. The preferences are built lazily. getPassword serializes the read-then-create
 * step, so concurrent callers get the same password.
 */
package platform.mobile.clickstream.factory

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import java.util.UUID

internal class SqlPasswordStore(
    appContext: Context,
) {

    private companion object {
        @Deprecated("No use")
        const val PREFERENCES_NAME = "clickstream_prefs_db"
        @Deprecated("No use")
        const val PREFERENCE_DB_PASS = "db_pass"
    }

    /**
     * Created on the first getPassword call, which defers keystore and file access until a
     * password is needed.
     */
    private val sharedPreferences: Lazy<SharedPreferences> = lazy {
        EncryptedSharedPreferences.create(
            PREFERENCES_NAME,
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            appContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    fun getPassword(): String {
        return synchronized(this) {
            var dbPass: String? = sharedPreferences.value.getString(PREFERENCE_DB_PASS, "")
            if (dbPass.isNullOrEmpty()) {
                val newPass = UUID.randomUUID().toString()
                dbPass = newPass
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously, so a repeat call in this process reads the new value.
                savePassword(newPass)
            }
            dbPass
        }
    }

    private fun savePassword(pass: String) {
        sharedPreferences.value.edit()
            .putString(PREFERENCE_DB_PASS, pass)
            .apply()
    }
}
