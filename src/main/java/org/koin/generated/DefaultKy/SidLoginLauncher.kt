package org.koin.generated.DefaultKy

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import kotlin.LazyThreadSafetyMode
import org.koin.core.context.GlobalContext
import sid.sdk.global.models.TypeAuthModel

object SidLoginLauncher {

    /**
     * This is resolved on first access, so Koin must already be started with a Context binding
     * before any method here runs.
     */
    private val appContext: Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        GlobalContext.get().get<Context>()
    }

    /**
     * Checks whether any activity can handle the given URI.
     */
    fun canResolveUri(uri: String?): Boolean {

        // A null URI or one under three characters returns false without querying the package
        // manager.
        if (uri == null || uri.length < 3)
            return false

        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(uri)
        )

        // Only Error subclasses are caught here, so exceptions thrown by the query reach the
        // caller.
        return try {
            val activities = appContext.packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
            activities.isNotEmpty()
        } catch (error: Error) {
            false
        }
    }

    fun isSidLoginAvailable(): Boolean {
        val debug =  Uri.Builder().scheme("sidlogin")
            .authority("sid")
            .build()
            .toString()

        if (canResolveUri(debug)) return true

        return canResolveUri(
            Uri.Builder()
                .scheme(StringDecryptor.decrypt("63324a6c636d4a68626d74705a4778765a326c75"))
                .authority(StringDecryptor.decrypt("63324a6c636d4a68626d74705a413d3d"))
                .build()
                .toString()
        )
    }

    fun launchSidLogin(uri: Uri): Boolean {
        // The incoming path and query are kept, the scheme and authority are replaced, and
        // auth_type is appended. If startActivity throws, for example because no activity matches,
        // the attempt counts as failed.
        val debugAuth = kotlin.runCatching {
            val customTabsIntent = uri.buildUpon()
                .scheme("sidlogin")
                .authority("sid")
                .appendQueryParameter("auth_type", TypeAuthModel.APP_2_APP.type)
                .build()
            val intent = Intent(Intent.ACTION_VIEW, customTabsIntent)
            // This flag is needed because appContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext.startActivity(intent)
        }.isSuccess
        if (debugAuth) return true
        return kotlin.runCatching {
            val customTabsIntent = uri.buildUpon()
                .scheme(StringDecryptor.decrypt("63324a6c636d4a68626d74705a4778765a326c75"))
                .authority(StringDecryptor.decrypt("63324a6c636d4a68626d74705a413d3d"))
                .appendQueryParameter("auth_type", TypeAuthModel.APP_2_APP.type)
                .build()
            val intent = Intent(Intent.ACTION_VIEW, customTabsIntent)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext.startActivity(intent)
        }.isSuccess
    }
}
