/*
 * Declares the Room database type for clickstream storage. It exposes one DAO for each record
 * kind: meta and profile, analytics events, crashes, and performance-monitoring data.
 */
package platform.mobile.clickstream.db.processor

import androidx.room.RoomDatabase
import platform.mobile.clickstream.db.processor.dao.ClickstreamCrashDao
import platform.mobile.clickstream.db.processor.dao.ClickstreamEventDao
import platform.mobile.clickstream.db.processor.dao.ClickstreamMetaProfileDao
import platform.mobile.clickstream.db.processor.dao.ClickstreamPerfmonDao

abstract class ClickstreamAnalyticsDB : RoomDatabase() {

	abstract val metaProfileDao: ClickstreamMetaProfileDao
	abstract val eventDao: ClickstreamEventDao
	abstract val crashDao: ClickstreamCrashDao
	abstract val perfmonDao: ClickstreamPerfmonDao

	companion object {
		/**
		 * Schema version held as a compile-time constant, so annotation arguments can reference
		 * it.
		 */
		const val DATABASE_VERSION = 19
	}
}
