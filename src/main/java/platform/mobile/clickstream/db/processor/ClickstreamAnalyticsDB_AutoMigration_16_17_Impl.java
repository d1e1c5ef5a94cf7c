/*
 * Upgrades the analytics database from schema 16 to 17. It first creates a network performance
 * table with an index on each of its two foreign keys, then rebuilds the metadata table. The
 * rebuild uses SQLite's copy-and-swap sequence: create a replacement table, copy every row, drop
 * the old table, rename the replacement. This is needed because SQLite's ALTER TABLE cannot
 * redefine existing columns.
 */
package platform.mobile.clickstream.db.processor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class ClickstreamAnalyticsDB_AutoMigration_16_17_Impl extends Migration {

    public ClickstreamAnalyticsDB_AutoMigration_16_17_Impl() {
        super(16, 17);
    }

    @Override
    public void migrate(final SupportSQLiteDatabase db) {
        // The AUTOINCREMENT `_id` values are never reused. meta_id and profile_id refer to rows in
        // sba_meta and sba_profile, and SQLite checks these links only when its foreign_keys
        // setting is on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sba_perfmon_network` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `meta_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `is_sending` INTEGER NOT NULL, `geo_latitude` TEXT, `geo_longitude` TEXT, `cellular_provider` TEXT, `battery_level` TEXT, `connection_type` TEXT, `internal_ip` TEXT, `wifi_name` TEXT, `client` TEXT NOT NULL, `path` TEXT NOT NULL, `host` TEXT NOT NULL, `request_type` TEXT NOT NULL, `response_code` TEXT NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `vpn` INTEGER NOT NULL, `internet` INTEGER NOT NULL, `foreground` INTEGER NOT NULL, `exception` TEXT NOT NULL, `message` TEXT NOT NULL, `comment` TEXT NOT NULL, `request_size` INTEGER, `request_time` INTEGER, `response_size` INTEGER, `response_time` INTEGER, `duration` INTEGER, `connection_time` INTEGER, `ram_free` INTEGER, `disk_free` INTEGER, `cpu_used` INTEGER, FOREIGN KEY(`meta_id`) REFERENCES `sba_meta`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`profile_id`) REFERENCES `sba_profile`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Indexing each foreign-key column lets rows for one meta or profile be found without a
        // full table scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_sba_perfmon_network_meta_id` ON `sba_perfmon_network` (`meta_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_sba_perfmon_network_profile_id` ON `sba_perfmon_network` (`profile_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_sba_meta` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `apiKey` TEXT NOT NULL, `sdkVersion` TEXT NOT NULL, `deviceVendor` TEXT NOT NULL, `deviceModel` TEXT NOT NULL, `deviceMemorySize` TEXT NOT NULL, `operationSystemVersion` TEXT NOT NULL, `systemLanguage` TEXT NOT NULL, `screenSize` TEXT NOT NULL, `applicationName` TEXT NOT NULL, `deviceAbi` TEXT NOT NULL, `customIdentifiers` TEXT)");
        // Copying `_id` unchanged keeps existing references to sba_meta rows valid. A NULL in the
        // old table under any column declared NOT NULL here would make this insert fail.
        db.execSQL("INSERT INTO `_new_sba_meta` (`_id`,`apiKey`,`sdkVersion`,`deviceVendor`,`deviceModel`,`deviceMemorySize`,`operationSystemVersion`,`systemLanguage`,`screenSize`,`applicationName`,`deviceAbi`,`customIdentifiers`) SELECT `_id`,`apiKey`,`sdkVersion`,`deviceVendor`,`deviceModel`,`deviceMemorySize`,`operationSystemVersion`,`systemLanguage`,`screenSize`,`applicationName`,`deviceAbi`,`customIdentifiers` FROM `sba_meta`");
        // The old table must be gone before the rename, since the replacement takes its name.
        db.execSQL("DROP TABLE `sba_meta`");
        db.execSQL("ALTER TABLE `_new_sba_meta` RENAME TO `sba_meta`");
    }
}
