/*
 * Upgrades the analytics database from schema 15 to 16 with one added column.
 */
package platform.mobile.clickstream.db.processor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class ClickstreamAnalyticsDB_AutoMigration_15_16_Impl extends Migration {

    public ClickstreamAnalyticsDB_AutoMigration_15_16_Impl() {
        super(15, 16);
    }

    @Override
    public void migrate(final SupportSQLiteDatabase db) {
        // A NOT NULL added column needs a default, so existing rows receive the empty default.
        db.execSQL("ALTER TABLE `sba_meta` ADD COLUMN `sdkVersion` TEXT NOT NULL DEFAULT ''");
    }
}
