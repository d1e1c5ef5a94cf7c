package platform.mobile.clickstream.db.processor;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import platform.mobile.clickstream.db.processor.dao.ClickstreamCrashDao;
import platform.mobile.clickstream.db.processor.dao.ClickstreamCrashDao_Impl;
import platform.mobile.clickstream.db.processor.dao.ClickstreamEventDao;
import platform.mobile.clickstream.db.processor.dao.ClickstreamEventDao_Impl;
import platform.mobile.clickstream.db.processor.dao.ClickstreamMetaProfileDao;
import platform.mobile.clickstream.db.processor.dao.ClickstreamMetaProfileDao_Impl;
import platform.mobile.clickstream.db.processor.dao.ClickstreamPerfmonDao;
import platform.mobile.clickstream.db.processor.dao.ClickstreamPerfmonDao_Impl;

/**
 * Room database implementation (schema version 19), loaded by Room.databaseBuilder by its name.
 * The tables are those that the DAO implementations read and write; the perfmon tables are the
 * ones the migrations create.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ClickstreamAnalyticsDB_Impl extends ClickstreamAnalyticsDB {
    private static final String IDENTITY_HASH = "clickstream-schema-19";

    // Children come before their parents, so deleting in this order leaves no dangling reference.
    private static final String[] TABLES = {
            "sba_crashes_throwables_stacktrace", "sba_crashes_throwables",
            "sba_crashes_thread_snapshot_stacktrace", "sba_crashes_thread_snapshots", "sba_crashes",
            "sba_data", "sba_perfmon_timing_points", "sba_perfmon_timing_events", "sba_perfmon_network",
            "sba_meta", "sba_profile"
    };

    private static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS `sba_meta` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `apiKey` TEXT NOT NULL, `sdkVersion` TEXT NOT NULL, `deviceVendor` TEXT NOT NULL, `deviceModel` TEXT NOT NULL, `deviceMemorySize` TEXT NOT NULL, `operationSystemVersion` TEXT NOT NULL, `systemLanguage` TEXT NOT NULL, `screenSize` TEXT NOT NULL, `applicationName` TEXT NOT NULL, `deviceAbi` TEXT NOT NULL, `customIdentifiers` TEXT)",
            "CREATE TABLE IF NOT EXISTS `sba_profile` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `hashUserLoginId` TEXT NOT NULL, `appBuild` TEXT NOT NULL, `appDistributor` TEXT NOT NULL, `clientBlock` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `applicationLanguage` TEXT NOT NULL, `appVersionNumber` TEXT NOT NULL, `customIdentifiers` TEXT, `utm` TEXT)",
            "CREATE TABLE IF NOT EXISTS `sba_data` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `meta_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `is_sending` INTEGER NOT NULL, `event_category` TEXT, `event_action` TEXT NOT NULL, `event_type` TEXT, `value` TEXT, `time_stamp` TEXT NOT NULL, `geo_latitude` TEXT, `geo_longitude` TEXT, `cellular_provider` TEXT, `battery_level` TEXT, `connection_type` TEXT, `internal_ip` TEXT, `wifi_name` TEXT, `properties_map` TEXT)",
            "CREATE TABLE IF NOT EXISTS `sba_crashes` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `meta_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `is_sending` INTEGER NOT NULL, `event_type` TEXT NOT NULL, `geo_latitude` TEXT, `geo_longitude` TEXT, `cellular_provider` TEXT, `battery_level` TEXT, `connection_type` TEXT, `internal_ip` TEXT, `wifi_name` TEXT, `ram_free` TEXT, `disk_free` TEXT, `time_stamp` TEXT NOT NULL, `properties_map` TEXT, `threads_info` TEXT)",
            "CREATE TABLE IF NOT EXISTS `sba_crashes_throwables` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `crash_id` INTEGER NOT NULL, `crash_action` TEXT NOT NULL, `message` TEXT, `nested_order` INTEGER NOT NULL)",
            "CREATE INDEX IF NOT EXISTS `idx_throwable_crash_id` ON `sba_crashes_throwables` (`crash_id`)",
            "CREATE TABLE IF NOT EXISTS `sba_crashes_throwables_stacktrace` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clickstream_throwable_id` INTEGER NOT NULL, `declaring_class` TEXT NOT NULL, `method_name` TEXT NOT NULL, `file_name` TEXT, `line_number` INTEGER NOT NULL, `order_id` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `sba_crashes_thread_snapshots` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `crash_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `priority` INTEGER NOT NULL, `group` TEXT NOT NULL, `state` INTEGER NOT NULL, `id` TEXT NOT NULL, `isMainThread` INTEGER NOT NULL, `isAffected` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `sba_crashes_thread_snapshot_stacktrace` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `thread_snapshot_id` INTEGER NOT NULL, `declaring_class` TEXT NOT NULL, `method_name` TEXT NOT NULL, `file_name` TEXT, `line_number` INTEGER NOT NULL, `order_id` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `sba_perfmon_network` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `meta_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `is_sending` INTEGER NOT NULL, `geo_latitude` TEXT, `geo_longitude` TEXT, `cellular_provider` TEXT, `battery_level` TEXT, `connection_type` TEXT, `internal_ip` TEXT, `wifi_name` TEXT, `client` TEXT NOT NULL, `path` TEXT NOT NULL, `host` TEXT NOT NULL, `request_type` TEXT NOT NULL, `response_code` TEXT NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `vpn` INTEGER NOT NULL, `internet` INTEGER NOT NULL, `foreground` INTEGER NOT NULL, `exception` TEXT NOT NULL, `message` TEXT NOT NULL, `comment` TEXT NOT NULL, `request_size` INTEGER, `request_time` INTEGER, `response_size` INTEGER, `response_time` INTEGER, `duration` INTEGER, `connection_time` INTEGER, `ram_free` INTEGER, `disk_free` INTEGER, `cpu_used` INTEGER, `response_headers` TEXT DEFAULT NULL, `queries` TEXT DEFAULT NULL, FOREIGN KEY(`meta_id`) REFERENCES `sba_meta`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`profile_id`) REFERENCES `sba_profile`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
            "CREATE INDEX IF NOT EXISTS `index_sba_perfmon_network_meta_id` ON `sba_perfmon_network` (`meta_id`)",
            "CREATE INDEX IF NOT EXISTS `index_sba_perfmon_network_profile_id` ON `sba_perfmon_network` (`profile_id`)",
            "CREATE TABLE IF NOT EXISTS `sba_perfmon_timing_events` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `meta_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `is_sending` INTEGER NOT NULL, `event_action` TEXT NOT NULL, `properties_map` TEXT, FOREIGN KEY(`meta_id`) REFERENCES `sba_meta`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`profile_id`) REFERENCES `sba_profile`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
            "CREATE INDEX IF NOT EXISTS `index_sba_perfmon_timing_events_meta_id` ON `sba_perfmon_timing_events` (`meta_id`)",
            "CREATE INDEX IF NOT EXISTS `index_sba_perfmon_timing_events_profile_id` ON `sba_perfmon_timing_events` (`profile_id`)",
            "CREATE TABLE IF NOT EXISTS `sba_perfmon_timing_points` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timing_event_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `time_stamp` TEXT NOT NULL, `index` INTEGER NOT NULL, `vpn` INTEGER NOT NULL, `internet` INTEGER NOT NULL, `connection_type` TEXT, `cellular_provider` TEXT, `foreground` INTEGER NOT NULL, `internal_ip` TEXT, `geo_latitude` TEXT, `geo_longitude` TEXT, `battery_level` TEXT, `free_ram` INTEGER, `free_hdd` INTEGER, `fps` TEXT, `properties_map` TEXT, FOREIGN KEY(`timing_event_id`) REFERENCES `sba_perfmon_timing_events`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
            "CREATE INDEX IF NOT EXISTS `index_sba_perfmon_timing_points_timing_event_id` ON `sba_perfmon_timing_points` (`timing_event_id`)",
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')"
    };

    private volatile ClickstreamMetaProfileDao _metaProfileDao;
    private volatile ClickstreamEventDao _eventDao;
    private volatile ClickstreamCrashDao _crashDao;
    private volatile ClickstreamPerfmonDao _perfmonDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        final RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(DATABASE_VERSION) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                for (String sql : CREATE_TABLES) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                internalInitInvalidationTracker(db);
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build());
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
        converters.put(ClickstreamMetaProfileDao.class, ClickstreamMetaProfileDao_Impl.getRequiredConverters());
        converters.put(ClickstreamEventDao.class, ClickstreamEventDao_Impl.getRequiredConverters());
        converters.put(ClickstreamCrashDao.class, ClickstreamCrashDao_Impl.getRequiredConverters());
        converters.put(ClickstreamPerfmonDao.class, ClickstreamPerfmonDao_Impl.getRequiredConverters());
        return converters;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(
                new ClickstreamAnalyticsDB_AutoMigration_15_16_Impl(),
                new ClickstreamAnalyticsDB_AutoMigration_16_17_Impl(),
                new ClickstreamAnalyticsDB_AutoMigration_17_18_Impl(),
                new ClickstreamAnalyticsDB_AutoMigration_18_19_Impl());
    }

    @Override
    public ClickstreamMetaProfileDao getMetaProfileDao() {
        if (_metaProfileDao == null) {
            synchronized (this) {
                if (_metaProfileDao == null) {
                    _metaProfileDao = new ClickstreamMetaProfileDao_Impl(this);
                }
            }
        }
        return _metaProfileDao;
    }

    @Override
    public ClickstreamEventDao getEventDao() {
        if (_eventDao == null) {
            synchronized (this) {
                if (_eventDao == null) {
                    _eventDao = new ClickstreamEventDao_Impl(this);
                }
            }
        }
        return _eventDao;
    }

    @Override
    public ClickstreamCrashDao getCrashDao() {
        if (_crashDao == null) {
            synchronized (this) {
                if (_crashDao == null) {
                    _crashDao = new ClickstreamCrashDao_Impl(this);
                }
            }
        }
        return _crashDao;
    }

    @Override
    public ClickstreamPerfmonDao getPerfmonDao() {
        if (_perfmonDao == null) {
            synchronized (this) {
                if (_perfmonDao == null) {
                    _perfmonDao = new ClickstreamPerfmonDao_Impl(this);
                }
            }
        }
        return _perfmonDao;
    }
}
