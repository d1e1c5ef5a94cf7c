/*
 * Upgrades the analytics database from schema 17 to 18 by adding two linked tables, one for timing
 * events and one for their timing points. Events reference the metadata and profile tables, and
 * each point references one event. The events table is therefore created before the points table.
 */
package platform.mobile.clickstream.db.processor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class ClickstreamAnalyticsDB_AutoMigration_17_18_Impl extends Migration {

    public ClickstreamAnalyticsDB_AutoMigration_17_18_Impl() {
        super(17, 18);
    }

    @Override
    public void migrate(final SupportSQLiteDatabase db) {
        // Each event needs an action name plus its meta and profile links, while its properties
        // text may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sba_perfmon_timing_events` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `meta_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `is_sending` INTEGER NOT NULL, `event_action` TEXT NOT NULL, `properties_map` TEXT, FOREIGN KEY(`meta_id`) REFERENCES `sba_meta`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`profile_id`) REFERENCES `sba_profile`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_sba_perfmon_timing_events_meta_id` ON `sba_perfmon_timing_events` (`meta_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_sba_perfmon_timing_events_profile_id` ON `sba_perfmon_timing_events` (`profile_id`)");
        // Each point belongs to one event through timing_event_id. The `index` column is
        // backquoted because INDEX is an SQL keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sba_perfmon_timing_points` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timing_event_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `time_stamp` TEXT NOT NULL, `index` INTEGER NOT NULL, `vpn` INTEGER NOT NULL, `internet` INTEGER NOT NULL, `connection_type` TEXT, `cellular_provider` TEXT, `foreground` INTEGER NOT NULL, `internal_ip` TEXT, `geo_latitude` TEXT, `geo_longitude` TEXT, `battery_level` TEXT, `free_ram` INTEGER, `free_hdd` INTEGER, `fps` TEXT, `properties_map` TEXT, FOREIGN KEY(`timing_event_id`) REFERENCES `sba_perfmon_timing_events`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Indexing the link to the parent event lets all points of one event be found without a
        // full scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_sba_perfmon_timing_points_timing_event_id` ON `sba_perfmon_timing_points` (`timing_event_id`)");
    }
}
