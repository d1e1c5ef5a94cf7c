/*
 * Holds the database file name and every table and column name as string constants, with one
 * nested object per table. The event, crash, network perfmon and timing-event tables each carry
 * meta_id, profile_id and is_sending columns. Child tables hold an id column that names their
 * parent: throwables and thread snapshots name a crash, each stack-trace table names its throwable
 * or snapshot, and timing points name a timing event. These strings are the names written into the
 * database, so changing one changes the stored schema.
 */
package platform.mobile.clickstream.db.processor

object DataBaseContract {

	const val DB_NAME = "clickstream.db"

	const val TABLE_META_NAME = "sba_meta"
	const val TABLE_DATA_NAME = "sba_data"

	const val TABLE_PROFILE_NAME = "sba_profile"

	const val TABLE_CRASHES_NAME = "sba_crashes"

	/**
	 * Crash details are spread over four child tables, so one crash occupies rows in up to five
	 * tables.
	 */
	const val TABLE_THROWABLE_NAME = "sba_crashes_throwables"
	const val TABLE_THROWABLE_STACKTRACE_NAME = "sba_crashes_throwables_stacktrace"
	const val TABLE_THREAD_SNAPSHOT_NAME = "sba_crashes_thread_snapshots"
	const val TABLE_THREAD_SNAPSHOT_STACKTRACE_NAME = "sba_crashes_thread_snapshot_stacktrace"

	const val TABLE_PERFMON_NETWORK_NAME = "sba_perfmon_network"

	const val TABLE_PERFMON_TIMING_EVENT_NAME = "sba_perfmon_timing_events"
	const val TABLE_PERFMON_TIMING_POINT_NAME = "sba_perfmon_timing_points"

	object DataFields {
		const val ID = "_id"
		const val COLUMN_META_ID = "meta_id"
		const val COLUMN_PROFILE_ID = "profile_id"
		const val COLUMN_EVENT_ACTION = "event_action"
		const val COLUMN_EVENT_CATEGORY = "event_category"
		const val COLUMN_EVENT_TYPE = "event_type"
		const val COLUMN_VALUE = "value"
		const val COLUMN_TIME_STAMP = "time_stamp"
		const val COLUMN_GEO_LATITUDE = "geo_latitude"
		const val COLUMN_GEO_LONGITUDE = "geo_longitude"
		const val COLUMN_INTERNAL_IP = "internal_ip"
		const val COLUMN_CELLULAR_PROVIDER = "cellular_provider"
		const val COLUMN_WIFI_NAME = "wifi_name"
		const val COLUMN_BATTERY_LEVEL = "battery_level"
		const val COLUMN_CONNECTION_TYPE = "connection_type"
		const val COLUMN_PROPERTIES_MAP = "properties_map"
		/**
		 * Per-row sending flag. The data, crash, perfmon network and timing-event tables have this
		 * column, and DbInteractor has mark-as-sending and mark-as-not-sending calls for each of
		 * these four kinds.
		 */
		const val IS_SENDING = "is_sending"
	}

	object CrashFields {
		const val ID = "_id"
		const val COLUMN_META_ID = "meta_id"
		const val COLUMN_PROFILE_ID = "profile_id"
		const val COLUMN_EVENT_TYPE = "event_type"
		const val COLUMN_TIME_STAMP = "time_stamp"
		const val COLUMN_GEO_LATITUDE = "geo_latitude"
		const val COLUMN_GEO_LONGITUDE = "geo_longitude"
		const val COLUMN_INTERNAL_IP = "internal_ip"
		const val COLUMN_CELLULAR_PROVIDER = "cellular_provider"
		const val COLUMN_WIFI_NAME = "wifi_name"
		const val COLUMN_BATTERY_LEVEL = "battery_level"
		const val COLUMN_CONNECTION_TYPE = "connection_type"
		const val COLUMN_RAM_FREE = "ram_free"
		const val COLUMN_DISK_FREE = "disk_free"
		const val COLUMN_PROPERTIES_MAP = "properties_map"
		const val COLUMN_THREADS_INFO = "threads_info"
		const val IS_SENDING = "is_sending"
	}

	object ThrowableFields {
		const val ID = "_id"
		const val CRASH_ID = "crash_id"
		const val MESSAGE = "message"
		const val CRASH_ACTION = "crash_action"
		/**
		 * Ordering column for a crash's throwables. SQL returns rows in no fixed order without
		 * ORDER BY, so rebuilding a sequence from rows needs a column like this.
		 */
		const val NESTED_ORDER = "nested_order"

		object StackTraceFields {
			const val ID = "_id"
			const val THROWABLE_ID = "clickstream_throwable_id"
			const val DECLARING_CLASS = "declaring_class"
			const val FILE_NAME = "file_name"
			const val LINE_NUMBER = "line_number"
			const val METHOD_NAME = "method_name"
			/**
			 * Frame position within one trace. Two nested StackTraceFields objects share these
			 * constant names but belong to different tables, so a reference must be qualified by
			 * its outer object.
			 */
			const val ORDER = "order_id"
		}
	}

	object ThreadSnapshotFields {
		const val ID = "_id"
		const val CRASH_ID = "crash_id"
		/**
		 * Unlike most columns here, this name is in camelCase. The string itself is the column
		 * name, so it has to stay exactly as written.
		 */
		const val IS_MAIN_THREAD = "isMainThread"

		/**
		 * The thread's own id, kept apart from the _id row key above.
		 */
		const val THREAD_ID = "id"

		/**
		 * group, index (TimingPointFields) and end (PerfmonNetworkFields) are SQL keywords.
		 * Hand-written SQL has to quote these column names.
		 */
		const val GROUP = "group"
		const val NAME = "name"
		const val STATE = "state"
		const val PRIORITY = "priority"
		const val IS_AFFECTED = "isAffected"

		object StackTraceFields {
			const val ID = "_id"
			const val THREAD_SNAPSHOT_ID = "thread_snapshot_id"
			const val DECLARING_CLASS = "declaring_class"
			const val FILE_NAME = "file_name"
			const val LINE_NUMBER = "line_number"
			const val METHOD_NAME = "method_name"
			const val ORDER = "order_id"
		}
	}

	object PerfmonNetworkFields {
		const val ID = "_id"
		const val COLUMN_META_ID = "meta_id"
		const val COLUMN_PROFILE_ID = "profile_id"
		const val COLUMN_REQUEST_TYPE = "request_type"
		const val COLUMN_HOST = "host"
		const val COLUMN_PATH = "path"
		const val COLUMN_QUERIES = "queries"
		const val COLUMN_CLIENT = "client"
		const val COLUMN_COMMENT = "comment"
		const val COLUMN_MESSAGE = "message"
		const val COLUMN_START = "start"
		const val COLUMN_END = "end"
		const val COLUMN_EXCEPTION = "exception"
		const val COLUMN_CONNECTION_TIME = "connection_time"
		const val COLUMN_REQUEST_TIME = "request_time"
		const val COLUMN_RESPONSE_TIME = "response_time"
		const val COLUMN_DURATION = "duration"
		const val COLUMN_REQUEST_SIZE = "request_size"
		const val COLUMN_RESPONSE_SIZE = "response_size"
		const val COLUMN_RESPONSE_CODE = "response_code"
		const val COLUMN_RESPONSE_HEADERS = "response_headers"
		const val COLUMN_GEO_LATITUDE = "geo_latitude"
		const val COLUMN_GEO_LONGITUDE = "geo_longitude"
		const val COLUMN_INTERNAL_IP = "internal_ip"
		const val COLUMN_CELLULAR_PROVIDER = "cellular_provider"
		const val COLUMN_WIFI_NAME = "wifi_name"
		const val COLUMN_BATTERY_LEVEL = "battery_level"
		const val COLUMN_CONNECTION_TYPE = "connection_type"
		const val COLUMN_RAM_FREE = "ram_free"
		const val COLUMN_DISK_FREE = "disk_free"
		const val COLUMN_VPN = "vpn"
		const val COLUMN_CPU_USED = "cpu_used"
		const val COLUMN_INTERNET = "internet"
		const val COLUMN_FOREGROUND = "foreground"
		const val IS_SENDING = "is_sending"
	}

	object TimingEventFields {
		const val ID = "_id"
		const val COLUMN_META_ID = "meta_id"
		const val COLUMN_PROFILE_ID = "profile_id"
		const val COLUMN_EVENT_ACTION = "event_action"
		const val COLUMN_PROPERTIES_MAP = "properties_map"
		const val IS_SENDING = "is_sending"
	}

	object TimingPointFields {
		const val ID = "_id"
		const val COLUMN_TIMING_EVENT_ID = "timing_event_id"
		const val COLUMN_NAME = "name"
		const val COLUMN_INDEX = "index"
		const val COLUMN_PROPERTIES_MAP = "properties_map"
		const val COLUMN_TIME_STAMP = "time_stamp"
		const val COLUMN_GEO_LATITUDE = "geo_latitude"
		const val COLUMN_GEO_LONGITUDE = "geo_longitude"
		const val COLUMN_INTERNAL_IP = "internal_ip"
		const val COLUMN_CELLULAR_PROVIDER = "cellular_provider"
		const val COLUMN_BATTERY_LEVEL = "battery_level"
		const val COLUMN_CONNECTION_TYPE = "connection_type"
		/**
		 * Named free_ram and free_hdd here, while the crash and network tables use ram_free and
		 * disk_free. A query spanning these tables therefore cannot use one shared column name.
		 */
		const val COLUMN_FREE_RAM = "free_ram"
		const val COLUMN_FREE_HDD = "free_hdd"
		const val COLUMN_VPN = "vpn"
		const val COLUMN_FPS = "fps"
		const val COLUMN_INTERNET = "internet"
		const val COLUMN_FOREGROUND = "foreground"
	}

	/**
	 * The meta and profile tables each hold just a key and one map column.
	 */
	object MetaFields {
		const val ID = "_id"
		const val COLUMN_META_MAP = "meta_map"
	}

	object ProfileFields {
		const val ID = "_id"
		const val COLUMN_PROFILE_MAP = "profile_map"
	}
}
