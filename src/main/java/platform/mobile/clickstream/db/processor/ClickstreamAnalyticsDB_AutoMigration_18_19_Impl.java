/*
 * Upgrades the analytics database from schema 18 to 19 by adding two nullable text columns to the
 * network performance table.
 */
package platform.mobile.clickstream.db.processor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class ClickstreamAnalyticsDB_AutoMigration_18_19_Impl extends Migration {

    public ClickstreamAnalyticsDB_AutoMigration_18_19_Impl() {
        super(18, 19);
    }

    @Override
    public void migrate(final SupportSQLiteDatabase db) {
        // Existing rows get NULL in both new columns.
        db.execSQL("ALTER TABLE `sba_perfmon_network` ADD COLUMN `response_headers` TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE `sba_perfmon_network` ADD COLUMN `queries` TEXT DEFAULT NULL");
    }
}
