/*
 * Builds, once per process, the gateway for the clickstream Room database. createDataBaseGateway
 * caches the result with double-checked locking. createGateway returns a stub when settings
 * disable the database; otherwise it opens the database, optionally encrypted with the passphrase
 * from SqlPasswordStore, wraps it in DbInteractorImpl and DataBaseGatewayImpl, and runs
 * prepareDataBase. Any failure closes the database, deletes its file and returns the stub.
 */
package platform.mobile.clickstream.factory

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import java.util.Calendar
import java.util.concurrent.ExecutionException

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

import platform.mobile.clickstream.ProfileCollector
import platform.mobile.clickstream.configuration.SettingsManager
import platform.mobile.clickstream.db.DataBaseGatewayImpl
import platform.mobile.clickstream.db.StubDataBaseGatewayImpl
import platform.mobile.clickstream.db.processor.ClickstreamAnalyticsDB
import platform.mobile.clickstream.db.processor.DbInteractorImpl
import platform.mobile.clickstream.gateways.DataBaseGateway
import platform.mobile.clickstream.log.ClkstrLogger

internal object DataBaseFactory {

    private const val TAG = "DataBaseFactory"

    @Volatile
    private lateinit var createdGateWay: DataBaseGateway

    /**
     * Only the first call's arguments take effect; later calls return the cached gateway and
     * ignore their own context, settings, store and collector.
     */
    fun createDataBaseGateway(
        context: Context,
        settingManager: SettingsManager,
        passwordStore: SqlPasswordStore,
        profileCollector: ProfileCollector? = null
    ): DataBaseGateway {
        // This fast path skips the lock. The second check inside synchronized stops two threads
        // that both saw an uninitialized field from building two databases.
        if (::createdGateWay.isInitialized) {
            return createdGateWay
        }
        return synchronized(this) {
            if (!::createdGateWay.isInitialized) {
                createdGateWay = createGateway(context, settingManager, passwordStore, profileCollector)
            }
            return@synchronized createdGateWay
        }
    }

    private fun createGateway(
        context: Context,
        settingManager: SettingsManager,
        passwordStore: SqlPasswordStore,
        profileCollector: ProfileCollector?,
    ): DataBaseGateway {
        if (!settingManager.isDBEnabled) {
            return StubDataBaseGatewayImpl()
        }
        // Declared outside the try so the catch block can close a database that was built but
        // failed during preparation. It stays null if createDataBase itself throws.
        var openedDb: ClickstreamAnalyticsDB? = null
        return try {
            val clickstreamDb = createDataBase(context, passwordStore, settingManager.useDataBaseEncrypting)
            openedDb = clickstreamDb
            val dbInteractorImpl = DbInteractorImpl(clickstreamDb)
            val dbGateway = DataBaseGatewayImpl(dbInteractorImpl)
            prepareDataBase(settingManager, dbGateway, profileCollector)
            dbGateway
        } catch (t: Throwable) {
            ClkstrLogger.error(TAG, "Ошибка при создании БД", t)
            ClkstrLogger.error(TAG, "База данных будет удалена")
            openedDb?.close()
            // Deleting by the same name used in createDataBase removes the broken file, so the
            // next process start builds a fresh database while this process keeps the stub.
            context.deleteDatabase("clickstream.db")
            StubDataBaseGatewayImpl()
        }
    }

    private fun createDataBase(
        context: Context,
        passwordStore: SqlPasswordStore,
        useDataBaseEncrypting: Boolean,
    ): ClickstreamAnalyticsDB {
        // fallbackToDestructiveMigration drops and recreates tables when no migration matches the
        // stored schema version. enableMultiInstanceInvalidation shares table invalidation with
        // instances of this database in other processes.
        val roomBuilder = Room.databaseBuilder(
            context,
            ClickstreamAnalyticsDB::class.java,
            "clickstream.db",
        )
            .setJournalMode(RoomDatabase.JournalMode.AUTOMATIC)
            .enableMultiInstanceInvalidation()
            .fallbackToDestructiveMigration()

        // The native library must be loaded before SupportOpenHelperFactory is used. The
        // passphrase is the stored password string encoded as UTF-8 bytes.
        if (useDataBaseEncrypting) {
            SqlCipherLibraryLoader.loadSqlCipher()
            val passphrase: ByteArray = passwordStore.getPassword().toByteArray()
            val factory = SupportOpenHelperFactory(passphrase)
            roomBuilder.openHelperFactory(factory)
        }
        return roomBuilder.build()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    private fun prepareDataBase(
        settingManager: SettingsManager,
        dbGateway: DataBaseGateway,
        profileCollector: ProfileCollector?
    ) {
        // Profile restoration runs only when a collector is passed. Empty stored strings become
        // null, so the collector gets null for each missing field.
        profileCollector?.let {
            val restoreProfile = dbGateway.getRestoreProfileData(settingManager.restoreProfileKeys)
            restoreProfile?.let {
                val restoreDeviceId = restoreProfile.deviceId.ifEmpty { null }
                val restoredSessionId = restoreProfile.sessionId.ifEmpty { null }
                val restoredUserLoginIdHash = restoreProfile.hashUserLoginId.ifEmpty { null }
                val restoredAppBuild = restoreProfile.appBuild.ifEmpty { null }
                val restoredDistribution = restoreProfile.appDistributor.ifEmpty { null }
                val restoredClientBlock = restoreProfile.clientBlock.ifEmpty { null }
                val restoredAppVersion = restoreProfile.appVersion.ifEmpty { null }
                val restoredAppLanguage = restoreProfile.applicationLanguage.ifEmpty { null }
                val restoredAppVersionNumber = restoreProfile.appVersionNumber.ifEmpty { null }
                profileCollector.setNewProfileValue(
                    deviceId = restoreDeviceId,
                    sessionId = restoredSessionId,
                    userLoginId = restoredUserLoginIdHash,
                    appBuild = restoredAppBuild,
                    appDistribution = restoredDistribution,
                    clientBlock = restoredClientBlock,
                    appVersionName = restoredAppVersion,
                    appLanguage = restoredAppLanguage,
                    appVersionNumber = restoredAppVersionNumber,
                )
            }
        }
        //Подготавливаем БД
        val calendar: Calendar = Calendar.getInstance()
        // Subtracts clearEventDays from now: with clearEventDays = 7 the cutoff is seven days
        // earlier. prepareDb uses this cutoff before clearDataBase applies the per-table row
        // limits.
        calendar.add(Calendar.DAY_OF_YEAR, -settingManager.clearEventDays)
        val clearDate = calendar.time
        dbGateway.prepareDb(clearDate)
        dbGateway.clearDataBase(
            settingManager.eventDataBaseMaxCount,
            settingManager.crashDataBaseMaxCount,
            settingManager.perfmonNetworkDataBaseMaxCount,
            settingManager.perfmonTimingDataBaseMaxCount,
        )
    }
}
