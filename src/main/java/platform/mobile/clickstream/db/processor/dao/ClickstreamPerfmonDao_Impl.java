/*
 * Persists performance-monitoring records in three SQLite tables through Room: network request
 * records, timing events, and the timing points that belong to an event through timing_event_id.
 * Inserts go through insertion adapters that map entity getters to positional parameters. Reads
 * walk a cursor and rebuild entities through their full constructors. The is_sending column (0 or
 * 1) tracks which rows are already picked for an upload: the read queries return only rows where
 * it is 0, the mark methods flip it, and the remove methods delete rows by id. Every write here
 * runs in its own transaction on the shared database.
 */
package platform.mobile.clickstream.db.processor.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import platform.mobile.clickstream.db.processor.entities.PerfmonNetworkDataDBEntity;
import platform.mobile.clickstream.db.processor.entities.TimingEventDBEntity;
import platform.mobile.clickstream.db.processor.entities.TimingPointDBEntity;
import platform.mobile.clickstream.db.processor.entities.converter.AnalyticsPairDBConverter;
import platform.mobile.clickstream.db.processor.entities.converter.AnalyticsPropertiesDBConverter;
import platform.mobile.clickstream.models.AnalyticsProperty;

/**
 * Room DAO implementation whose abstract parent declares the queries. Most methods here run their
 * SQL directly. Three methods (removeTimingEventsById, clearOldPerfmonData, markAllIsNotSending)
 * instead wrap the inherited body in one transaction, so everything that body writes commits or
 * rolls back as a unit.
 */
public final class ClickstreamPerfmonDao_Impl extends ClickstreamPerfmonDao {
    /**
     * The one database that every adapter, shared statement and transaction in this class is bound
     * to; begin/end calls on it must pair up, so each write method ends its transaction in a
     * finally block.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT for sba_perfmon_network; the statement text comes from createQuery and the
     * adapter reuses the compiled statement across calls instead of recompiling it per insert.
     */
    private final EntityInsertionAdapter<PerfmonNetworkDataDBEntity> __insertionAdapterOfPerfmonNetworkDataDBEntity;

    /**
     * Insert adapter for sba_perfmon_timing_events; same reuse as the network adapter, but with
     * only six columns.
     */
    private final EntityInsertionAdapter<TimingEventDBEntity> __insertionAdapterOfTimingEventDBEntity;

    /**
     * Insert adapter for sba_perfmon_timing_points; each point row carries the id of its owning
     * timing event in timing_event_id.
     */
    private final EntityInsertionAdapter<TimingPointDBEntity> __insertionAdapterOfTimingPointDBEntity;

    /**
     * Fixed-text UPDATE that clears is_sending on every network row; as a shared statement it must
     * be acquired before use and released afterwards so later calls can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfMarkAllNetworkIsNotSending;

    /**
     * Same as the network reset statement, but for sba_perfmon_timing_events; timing points have
     * no is_sending column, so they need no reset statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfMarkAllTimingIsNotSending;

    /**
     * Only builds the adapters and shared statements from the given database; no SQL is executed
     * here, because each statement's text is supplied through createQuery and compiled when it is
     * first used.
     */
    public ClickstreamPerfmonDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPerfmonNetworkDataDBEntity = new EntityInsertionAdapter<PerfmonNetworkDataDBEntity>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns a bound own id of 0 into NULL, so a new entity with id 0 gets
                // its key from SQLite and insertAndReturnId reports it. A non-zero id is written
                // as given, and OR ABORT makes the insert throw if that value collides with a
                // unique key. The backticks matter because `end` is an SQL keyword.
                return "INSERT OR ABORT INTO `sba_perfmon_network` (`_id`,`meta_id`,`profile_id`,`is_sending`,`geo_latitude`,`geo_longitude`,`cellular_provider`,`battery_level`,`connection_type`,`internal_ip`,`wifi_name`,`client`,`path`,`host`,`request_type`,`response_code`,`start`,`end`,`vpn`,`internet`,`foreground`,`exception`,`message`,`comment`,`request_size`,`request_time`,`response_size`,`response_time`,`duration`,`connection_time`,`response_headers`,`queries`,`ram_free`,`disk_free`,`cpu_used`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final PerfmonNetworkDataDBEntity entity) {
                // Parameter indexes are 1-based and follow the column list in createQuery exactly.
                // For example, index 12 is `client` and index 35 is `cpu_used`. Changing the order
                // of either the column list or these bind calls without changing the other writes
                // values into the wrong columns.
                statement.bindLong(1, entity.getOwnId());
                statement.bindLong(2, entity.getMetaId());
                statement.bindLong(3, entity.getProfileId());
                // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false;
                // the read paths below treat any non-zero value as true.
                final int _tmp = entity.isSending() ? 1 : 0;
                statement.bindLong(4, _tmp);
                // Optional text columns are checked first and written as SQL NULL when the getter
                // returns null. Passing null to bindString instead would throw rather than store
                // NULL.
                if (entity.getGeoLatitude() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getGeoLatitude());
                }
                if (entity.getGeoLongitude() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getGeoLongitude());
                }
                if (entity.getCellularProvider() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCellularProvider());
                }
                if (entity.getBatteryLevel() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getBatteryLevel());
                }
                if (entity.getConnectionType() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getConnectionType());
                }
                if (entity.getInternalIP() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getInternalIP());
                }
                if (entity.getWifiName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getWifiName());
                }
                // Parameters 12 to 18 and 22 to 24 (client through end, and exception, message,
                // comment) are bound with no null check, so the entity must supply non-null
                // strings for them or the bind fails.
                statement.bindString(12, entity.getClient());
                statement.bindString(13, entity.getPath());
                statement.bindString(14, entity.getHost());
                statement.bindString(15, entity.getRequestType());
                statement.bindString(16, entity.getResponseCode());
                statement.bindString(17, entity.getStart());
                statement.bindString(18, entity.getEnd());
                // The vpn, internet and foreground flags use the same 1/0 encoding as is_sending,
                // at indexes 19, 20 and 21.
                final int _tmp_1 = entity.getVpn() ? 1 : 0;
                statement.bindLong(19, _tmp_1);
                final int _tmp_2 = entity.getInternet() ? 1 : 0;
                statement.bindLong(20, _tmp_2);
                final int _tmp_3 = entity.getForeground() ? 1 : 0;
                statement.bindLong(21, _tmp_3);
                statement.bindString(22, entity.getException());
                statement.bindString(23, entity.getMessage());
                statement.bindString(24, entity.getComment());
                // The size, time and duration fields are boxed Longs. Each getter is null-checked
                // before it is unboxed into bindLong, which would otherwise throw a
                // NullPointerException for a missing measurement.
                if (entity.getRequestSize() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, entity.getRequestSize());
                }
                if (entity.getRequestTime() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, entity.getRequestTime());
                }
                if (entity.getResponseSize() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindLong(27, entity.getResponseSize());
                }
                if (entity.getResponseTime() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, entity.getResponseTime());
                }
                if (entity.getDuration() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindLong(29, entity.getDuration());
                }
                if (entity.getConnectionTime() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindLong(30, entity.getConnectionTime());
                }
                // The response header list is flattened to one string by AnalyticsPairDBConverter.
                // A null result is stored as NULL, and reading back passes that NULL to the
                // converter's reverse method.
                final String _tmp_4 = AnalyticsPairDBConverter.INSTANCE.convert(entity.getResponseHeaders());
                if (_tmp_4 == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, _tmp_4);
                }
                // Query parameters use the same pair converter as the headers and go into the
                // `queries` column at index 32.
                final String _tmp_5 = AnalyticsPairDBConverter.INSTANCE.convert(entity.getQueries());
                if (_tmp_5 == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, _tmp_5);
                }
                // The ram_free, disk_free and cpu_used readings are optional Longs, bound as NULL
                // when absent, like the timing fields above.
                if (entity.getRamFree() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindLong(33, entity.getRamFree());
                }
                if (entity.getDiskFree() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindLong(34, entity.getDiskFree());
                }
                if (entity.getCpuUsed() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindLong(35, entity.getCpuUsed());
                }
            }
        };
        this.__insertionAdapterOfTimingEventDBEntity = new EntityInsertionAdapter<TimingEventDBEntity>(__db) {
            @Override
            protected String createQuery() {
                // The timing-event insert uses the same nullif(?, 0) rule for `_id`, so an event
                // built with id 0 gets a database-assigned key. That key is the value callers need
                // for timing_event_id on its points.
                return "INSERT OR ABORT INTO `sba_perfmon_timing_events` (`_id`,`meta_id`,`profile_id`,`is_sending`,`event_action`,`properties_map`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final TimingEventDBEntity entity) {
                // Binds the event columns in the same order as the six-column list in createQuery:
                // id, meta, profile, sending flag, action, properties.
                statement.bindLong(1, entity.getOwnId());
                statement.bindLong(2, entity.getMetaId());
                statement.bindLong(3, entity.getProfileId());
                final int _tmp = entity.isSending() ? 1 : 0;
                statement.bindLong(4, _tmp);
                // event_action is bound without a null check, so a timing event must always carry
                // an action string.
                statement.bindString(5, entity.getEventAction());
                // The properties map is stored as one string produced by
                // AnalyticsPropertiesDBConverter; a null conversion result becomes SQL NULL at
                // parameter 6.
                final String _tmp_1 = AnalyticsPropertiesDBConverter.INSTANCE.convert(entity.getProperties());
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_1);
                }
            }
        };
        this.__insertionAdapterOfTimingPointDBEntity = new EntityInsertionAdapter<TimingPointDBEntity>(__db) {
            @Override
            protected String createQuery() {
                // Timing points also get a database-assigned `_id` when their own id is 0. `index`
                // is backticked because INDEX is an SQL keyword, so a plain column name would not
                // parse in this column list.
                return "INSERT OR ABORT INTO `sba_perfmon_timing_points` (`_id`,`timing_event_id`,`name`,`time_stamp`,`index`,`vpn`,`internet`,`connection_type`,`cellular_provider`,`foreground`,`internal_ip`,`geo_latitude`,`geo_longitude`,`battery_level`,`free_ram`,`free_hdd`,`fps`,`properties_map`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final TimingPointDBEntity entity) {
                statement.bindLong(1, entity.getOwnId());
                // timing_event_id, name, time_stamp and index are bound unconditionally. A point
                // is tied to its event only by this number, and the lookup and delete-by-event
                // methods below filter on it.
                statement.bindLong(2, entity.getTimingEventId());
                statement.bindString(3, entity.getPointName());
                statement.bindString(4, entity.getTimeStamp());
                statement.bindLong(5, entity.getIndex());
                // The vpn, internet and foreground flags on a point use the same 1/0 encoding as
                // the network rows, at indexes 6, 7 and 10.
                final int _tmp = entity.getVpn() ? 1 : 0;
                statement.bindLong(6, _tmp);
                final int _tmp_1 = entity.getInternet() ? 1 : 0;
                statement.bindLong(7, _tmp_1);
                if (entity.getConnectionType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getConnectionType());
                }
                if (entity.getCellularProvider() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getCellularProvider());
                }
                final int _tmp_2 = entity.getForeground() ? 1 : 0;
                statement.bindLong(10, _tmp_2);
                if (entity.getInternalIP() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getInternalIP());
                }
                if (entity.getGeoLatitude() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getGeoLatitude());
                }
                if (entity.getGeoLongitude() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getGeoLongitude());
                }
                if (entity.getBatteryLevel() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getBatteryLevel());
                }
                // free_ram and free_hdd are optional boxed Longs that are unboxed only after the
                // null check. fps below is kept as text, not as a number.
                if (entity.getFreeRam() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.getFreeRam());
                }
                if (entity.getFreeHdd() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, entity.getFreeHdd());
                }
                if (entity.getFps() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getFps());
                }
                // The point's properties map goes through the same converter as the event
                // properties, so both columns round-trip through
                // AnalyticsPropertiesDBConverter.reverse when read.
                final String _tmp_3 = AnalyticsPropertiesDBConverter.INSTANCE.convert(entity.getProperties());
                if (_tmp_3 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_3);
                }
            }
        };
        // Has no WHERE clause, so every network row goes back to is_sending = 0 whatever its
        // current state; with no parameters the compiled statement can be shared as is.
        this.__preparedStmtOfMarkAllNetworkIsNotSending = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE sba_perfmon_network SET is_sending = 0";
                return _query;
            }
        };
        // Resets is_sending on all timing event rows. Timing points have no such flag, so nothing
        // else needs resetting for timing data.
        this.__preparedStmtOfMarkAllTimingIsNotSending = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE sba_perfmon_timing_events SET is_sending = 0";
                return _query;
            }
        };
    }

    /**
     * Inserts one network record and returns its row id; with an own id of 0 that is the key
     * SQLite just assigned.
     */
    @Override
    public long insertNetworkData(final PerfmonNetworkDataDBEntity networkDataDBEntity) {
        // Room's check that this blocking call is not being made from inside a suspending
        // transaction; it runs before any database work starts.
        __db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction. If insertAndReturnId throws,
        // setTransactionSuccessful is skipped and endTransaction in the finally block rolls the
        // insert back.
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfPerfmonNetworkDataDBEntity.insertAndReturnId(networkDataDBEntity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts a timing event and returns its row id, which callers can use as timing_event_id when
     * inserting the event's timing points.
     */
    @Override
    public long insertTimingEvent(final TimingEventDBEntity timingEventDBEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfTimingEventDBEntity.insertAndReturnId(timingEventDBEntity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts one timing point. The transaction covers only this row, so a series of points
     * inserted through separate calls is not atomic as a group.
     */
    @Override
    public long insertTimingPoint(final TimingPointDBEntity timingPointDBEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfTimingPointDBEntity.insertAndReturnId(timingPointDBEntity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the inherited removeTimingEventsById inside one transaction, so all of its deletes
     * commit together or none do. Any transactions that the deletes open themselves nest inside
     * this one.
     */
    @Override
    public void removeTimingEventsById(final List<Long> timingEventIds) {
        __db.beginTransaction();
        try {
            super.removeTimingEventsById(timingEventIds);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the inherited trimming logic for the two caps inside a single transaction, so the
     * counting, id lookup and deletion it performs see one consistent state and are rolled back
     * together on failure.
     */
    @Override
    public void clearOldPerfmonData(final int maxNetworkCountInDb, final int maxTimingCountInDb) {
        __db.beginTransaction();
        try {
            super.clearOldPerfmonData(maxNetworkCountInDb, maxTimingCountInDb);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Wraps the inherited reset in one transaction, so everything it writes, for network and
     * timing rows alike, commits or rolls back as a single unit.
     */
    @Override
    public void markAllIsNotSending() {
        __db.beginTransaction();
        try {
            super.markAllIsNotSending();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The shared statement is acquired before the transaction starts. The outer finally releases
     * it even if beginTransaction or the update throws, so a failure never leaves the statement
     * unavailable to later calls.
     */
    @Override
    public void markAllNetworkIsNotSending() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllNetworkIsNotSending.acquire();
        try {
            __db.beginTransaction();
            try {
                // executeUpdateDelete returns the number of changed rows, but that count is
                // discarded, so callers cannot tell whether any rows were reset.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfMarkAllNetworkIsNotSending.release(_stmt);
        }
    }

    /**
     * Same acquire, transaction and release sequence as the network reset, applied to timing
     * events only; timing points are untouched.
     */
    @Override
    public void markAllTimingIsNotSending() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllTimingIsNotSending.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfMarkAllTimingIsNotSending.release(_stmt);
        }
    }

    /**
     * Counts every network row, whether or not it is marked as sending. The result is a plain read
     * with no transaction.
     */
    @Override
    public int getNetworkDataCount() {
        final String _sql = "SELECT COUNT(*) FROM sba_perfmon_network";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always yields exactly one row, so the fallback to 0 only applies if the
            // cursor unexpectedly has no row. An empty table returns 0 through getInt.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // Closing the cursor and then releasing the pooled RoomSQLiteQuery in finally keeps
            // both resources from leaking when reading the result throws.
            _statement.release();
        }
    }

    @Override
    public int getTimingDataCount() {
        final String _sql = "SELECT COUNT(*) FROM sba_perfmon_timing_events";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the smallest ids first, so the oldest rows come back when ids only grow. For
     * example, ids 5 to 14 with deleteCount 3 give [5, 6, 7]. With deleteCount 0 the list is
     * empty, and in SQLite a negative LIMIT means no limit, so every id is returned.
     */
    @Override
    public List<Long> getOldNetworksId(final int deleteCount) {
        final String _sql = "SELECT _id FROM sba_perfmon_network ORDER BY _id ASC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, deleteCount);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is pre-sized from the cursor's row count and filled in cursor order, which
            // here is ascending _id.
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Long _item;
                _item = _cursor.getLong(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same oldest-first selection as getOldNetworksId, but over timing events. Only event ids are
     * returned, so deleting the points that belong to those events is a separate step.
     */
    @Override
    public List<Long> getOldTimingsId(final int deleteCount) {
        final String _sql = "SELECT _id FROM sba_perfmon_timing_events ORDER BY _id ASC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, deleteCount);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Long _item;
                _item = _cursor.getLong(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns unsent network rows for one meta/profile pair, newest id first, skipping the ids in
     * excludeIds and capped by limit. Because the SQL text depends on the list size, it is built
     * and compiled on every call.
     */
    @Override
    public List<PerfmonNetworkDataDBEntity> getNetworkByMetaProfileAndNotId(final List<Long> excludeIds,
            final int metaId, final int profileId, final int limit) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // appendPlaceholders writes one "?" per excluded id. An empty list produces NOT IN (),
        // which SQLite accepts and which excludes nothing. A very long list can exceed SQLite's
        // cap on bound parameters.
        _stringBuilder.append("SELECT * FROM sba_perfmon_network WHERE _id NOT IN (");
        final int _inputSize = excludeIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND ");
        _stringBuilder.append("meta_id");
        _stringBuilder.append(" = (");
        _stringBuilder.append("?");
        _stringBuilder.append(") AND ");
        _stringBuilder.append("profile_id");
        _stringBuilder.append(" = (");
        _stringBuilder.append("?");
        _stringBuilder.append(") AND ");
        _stringBuilder.append("is_sending");
        _stringBuilder.append(" = 0 ORDER BY _id DESC LIMIT (");
        _stringBuilder.append("?");
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One parameter per excluded id, plus metaId, profileId and limit. For excludeIds [10,
        // 11], ids bind at 1 and 2, metaId at 3, profileId at 4 and limit at 5, so _argCount is 5.
        final int _argCount = _inputSize + 1 + 1 + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : excludeIds) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // The later indexes are recomputed from _inputSize rather than taken from the loop
        // counter, which gives the same values: for 2 ids, 3, 4 and 5.
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, metaId);
        _argIndex = 1 + _inputSize + 1;
        _statement.bindLong(_argIndex, profileId);
        _argIndex = 1 + _inputSize + 1 + 1;
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        // The false argument asks DBUtil not to copy the cursor, and null means the query gets no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop. A missing column throws
            // right away instead of being misread on every row.
            final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfMetaId = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_id");
            final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
            final int _cursorIndexOfIsSending = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sending");
            final int _cursorIndexOfGeoLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_latitude");
            final int _cursorIndexOfGeoLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_longitude");
            final int _cursorIndexOfCellularProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_provider");
            final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_level");
            final int _cursorIndexOfConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type");
            final int _cursorIndexOfInternalIP = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_ip");
            final int _cursorIndexOfWifiName = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_name");
            final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
            final int _cursorIndexOfRequestType = CursorUtil.getColumnIndexOrThrow(_cursor, "request_type");
            final int _cursorIndexOfResponseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "response_code");
            final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
            final int _cursorIndexOfVpn = CursorUtil.getColumnIndexOrThrow(_cursor, "vpn");
            final int _cursorIndexOfInternet = CursorUtil.getColumnIndexOrThrow(_cursor, "internet");
            final int _cursorIndexOfForeground = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground");
            final int _cursorIndexOfException = CursorUtil.getColumnIndexOrThrow(_cursor, "exception");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfRequestSize = CursorUtil.getColumnIndexOrThrow(_cursor, "request_size");
            final int _cursorIndexOfRequestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "request_time");
            final int _cursorIndexOfResponseSize = CursorUtil.getColumnIndexOrThrow(_cursor, "response_size");
            final int _cursorIndexOfResponseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "response_time");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfConnectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_time");
            final int _cursorIndexOfResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "response_headers");
            final int _cursorIndexOfQueries = CursorUtil.getColumnIndexOrThrow(_cursor, "queries");
            final int _cursorIndexOfRamFree = CursorUtil.getColumnIndexOrThrow(_cursor, "ram_free");
            final int _cursorIndexOfDiskFree = CursorUtil.getColumnIndexOrThrow(_cursor, "disk_free");
            final int _cursorIndexOfCpuUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "cpu_used");
            final List<PerfmonNetworkDataDBEntity> _result = new ArrayList<PerfmonNetworkDataDBEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PerfmonNetworkDataDBEntity _item_1;
                final long _tmpOwnId;
                _tmpOwnId = _cursor.getLong(_cursorIndexOfOwnId);
                final int _tmpMetaId;
                _tmpMetaId = _cursor.getInt(_cursorIndexOfMetaId);
                final int _tmpProfileId;
                _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
                final boolean _tmpIsSending;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsSending);
                // Any non-zero stored integer is read as true, so only an exact 0 means the row is
                // not being sent.
                _tmpIsSending = _tmp_3 != 0;
                final String _tmpGeoLatitude;
                // Optional text columns are checked with isNull so the entity receives a real null
                // instead of whatever getString would return for a NULL cell.
                if (_cursor.isNull(_cursorIndexOfGeoLatitude)) {
                    _tmpGeoLatitude = null;
                } else {
                    _tmpGeoLatitude = _cursor.getString(_cursorIndexOfGeoLatitude);
                }
                final String _tmpGeoLongitude;
                if (_cursor.isNull(_cursorIndexOfGeoLongitude)) {
                    _tmpGeoLongitude = null;
                } else {
                    _tmpGeoLongitude = _cursor.getString(_cursorIndexOfGeoLongitude);
                }
                final String _tmpCellularProvider;
                if (_cursor.isNull(_cursorIndexOfCellularProvider)) {
                    _tmpCellularProvider = null;
                } else {
                    _tmpCellularProvider = _cursor.getString(_cursorIndexOfCellularProvider);
                }
                final String _tmpBatteryLevel;
                if (_cursor.isNull(_cursorIndexOfBatteryLevel)) {
                    _tmpBatteryLevel = null;
                } else {
                    _tmpBatteryLevel = _cursor.getString(_cursorIndexOfBatteryLevel);
                }
                final String _tmpConnectionType;
                if (_cursor.isNull(_cursorIndexOfConnectionType)) {
                    _tmpConnectionType = null;
                } else {
                    _tmpConnectionType = _cursor.getString(_cursorIndexOfConnectionType);
                }
                final String _tmpInternalIP;
                if (_cursor.isNull(_cursorIndexOfInternalIP)) {
                    _tmpInternalIP = null;
                } else {
                    _tmpInternalIP = _cursor.getString(_cursorIndexOfInternalIP);
                }
                final String _tmpWifiName;
                if (_cursor.isNull(_cursorIndexOfWifiName)) {
                    _tmpWifiName = null;
                } else {
                    _tmpWifiName = _cursor.getString(_cursorIndexOfWifiName);
                }
                final String _tmpClient;
                // These columns are read without an isNull check, mirroring the insert side, which
                // never stores NULL in them.
                _tmpClient = _cursor.getString(_cursorIndexOfClient);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                final String _tmpHost;
                _tmpHost = _cursor.getString(_cursorIndexOfHost);
                final String _tmpRequestType;
                _tmpRequestType = _cursor.getString(_cursorIndexOfRequestType);
                final String _tmpResponseCode;
                _tmpResponseCode = _cursor.getString(_cursorIndexOfResponseCode);
                final String _tmpStart;
                _tmpStart = _cursor.getString(_cursorIndexOfStart);
                final String _tmpEnd;
                _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
                final boolean _tmpVpn;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfVpn);
                _tmpVpn = _tmp_4 != 0;
                final boolean _tmpInternet;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfInternet);
                _tmpInternet = _tmp_5 != 0;
                final boolean _tmpForeground;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfForeground);
                _tmpForeground = _tmp_6 != 0;
                final String _tmpException;
                _tmpException = _cursor.getString(_cursorIndexOfException);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final String _tmpComment;
                _tmpComment = _cursor.getString(_cursorIndexOfComment);
                final Long _tmpRequestSize;
                // Optional numeric columns are boxed to Long only when present; reading them with
                // getLong alone would turn NULL into 0 and lose the difference between missing and
                // zero.
                if (_cursor.isNull(_cursorIndexOfRequestSize)) {
                    _tmpRequestSize = null;
                } else {
                    _tmpRequestSize = _cursor.getLong(_cursorIndexOfRequestSize);
                }
                final Long _tmpRequestTime;
                if (_cursor.isNull(_cursorIndexOfRequestTime)) {
                    _tmpRequestTime = null;
                } else {
                    _tmpRequestTime = _cursor.getLong(_cursorIndexOfRequestTime);
                }
                final Long _tmpResponseSize;
                if (_cursor.isNull(_cursorIndexOfResponseSize)) {
                    _tmpResponseSize = null;
                } else {
                    _tmpResponseSize = _cursor.getLong(_cursorIndexOfResponseSize);
                }
                final Long _tmpResponseTime;
                if (_cursor.isNull(_cursorIndexOfResponseTime)) {
                    _tmpResponseTime = null;
                } else {
                    _tmpResponseTime = _cursor.getLong(_cursorIndexOfResponseTime);
                }
                final Long _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                }
                final Long _tmpConnectionTime;
                if (_cursor.isNull(_cursorIndexOfConnectionTime)) {
                    _tmpConnectionTime = null;
                } else {
                    _tmpConnectionTime = _cursor.getLong(_cursorIndexOfConnectionTime);
                }
                // The converter's reverse method receives the raw stored string, or null for a
                // NULL cell, and decides what list to return in each case.
                final List<AnalyticsProperty> _tmpResponseHeaders;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfResponseHeaders)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfResponseHeaders);
                }
                _tmpResponseHeaders = AnalyticsPairDBConverter.INSTANCE.reverse(_tmp_7);
                final List<AnalyticsProperty> _tmpQueries;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfQueries)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfQueries);
                }
                _tmpQueries = AnalyticsPairDBConverter.INSTANCE.reverse(_tmp_8);
                final Long _tmpRamFree;
                if (_cursor.isNull(_cursorIndexOfRamFree)) {
                    _tmpRamFree = null;
                } else {
                    _tmpRamFree = _cursor.getLong(_cursorIndexOfRamFree);
                }
                final Long _tmpDiskFree;
                if (_cursor.isNull(_cursorIndexOfDiskFree)) {
                    _tmpDiskFree = null;
                } else {
                    _tmpDiskFree = _cursor.getLong(_cursorIndexOfDiskFree);
                }
                final Long _tmpCpuUsed;
                if (_cursor.isNull(_cursorIndexOfCpuUsed)) {
                    _tmpCpuUsed = null;
                } else {
                    _tmpCpuUsed = _cursor.getLong(_cursorIndexOfCpuUsed);
                }
                // Arguments follow the constructor's parameter order, which matches the insert
                // column order. Adding a column means changing the insert, the index lookups and
                // this call together.
                _item_1 = new PerfmonNetworkDataDBEntity(_tmpOwnId,_tmpMetaId,_tmpProfileId,_tmpIsSending,_tmpGeoLatitude,_tmpGeoLongitude,_tmpCellularProvider,_tmpBatteryLevel,_tmpConnectionType,_tmpInternalIP,_tmpWifiName,_tmpClient,_tmpPath,_tmpHost,_tmpRequestType,_tmpResponseCode,_tmpStart,_tmpEnd,_tmpVpn,_tmpInternet,_tmpForeground,_tmpException,_tmpMessage,_tmpComment,_tmpRequestSize,_tmpRequestTime,_tmpResponseSize,_tmpResponseTime,_tmpDuration,_tmpConnectionTime,_tmpResponseHeaders,_tmpQueries,_tmpRamFree,_tmpDiskFree,_tmpCpuUsed);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns unsent timing events for one meta/profile pair, newest first, excluding the given
     * ids. Parameter layout and empty-list handling are the same as for the network variant. The
     * events' timing points are not loaded here.
     */
    @Override
    public List<TimingEventDBEntity> getTimingByMetaProfileAndNotId(final List<Long> excludeIds,
            final int metaId, final int profileId, final int limit) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM sba_perfmon_timing_events WHERE _id NOT IN (");
        final int _inputSize = excludeIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND ");
        _stringBuilder.append("meta_id");
        _stringBuilder.append(" = (");
        _stringBuilder.append("?");
        _stringBuilder.append(") AND ");
        _stringBuilder.append("profile_id");
        _stringBuilder.append(" = (");
        _stringBuilder.append("?");
        _stringBuilder.append(") AND ");
        _stringBuilder.append("is_sending");
        _stringBuilder.append(" = 0 ORDER BY _id DESC LIMIT (");
        _stringBuilder.append("?");
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Parameter count works the same as in the network version: 0 excluded ids gives 3
        // parameters, with metaId at 1, profileId at 2 and limit at 3.
        final int _argCount = _inputSize + 1 + 1 + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : excludeIds) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, metaId);
        _argIndex = 1 + _inputSize + 1;
        _statement.bindLong(_argIndex, profileId);
        _argIndex = 1 + _inputSize + 1 + 1;
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfMetaId = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_id");
            final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
            final int _cursorIndexOfIsSending = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sending");
            final int _cursorIndexOfEventAction = CursorUtil.getColumnIndexOrThrow(_cursor, "event_action");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties_map");
            final List<TimingEventDBEntity> _result = new ArrayList<TimingEventDBEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final TimingEventDBEntity _item_1;
                final long _tmpOwnId;
                _tmpOwnId = _cursor.getLong(_cursorIndexOfOwnId);
                final int _tmpMetaId;
                _tmpMetaId = _cursor.getInt(_cursorIndexOfMetaId);
                final int _tmpProfileId;
                _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
                final boolean _tmpIsSending;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsSending);
                _tmpIsSending = _tmp_3 != 0;
                final String _tmpEventAction;
                _tmpEventAction = _cursor.getString(_cursorIndexOfEventAction);
                final Map<String, String> _tmpProperties;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfProperties)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfProperties);
                }
                // The properties map is rebuilt from its stored string by the same converter that
                // flattened it on insert; a NULL cell passes null to reverse.
                _tmpProperties = AnalyticsPropertiesDBConverter.INSTANCE.reverse(_tmp_4);
                _item_1 = new TimingEventDBEntity(_tmpOwnId,_tmpMetaId,_tmpProfileId,_tmpIsSending,_tmpEventAction,_tmpProperties);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Picks one meta/profile pair and returns up to limit unsent network rows belonging to it, so
     * a batch never mixes rows from different pairs.
     */
    @Override
    public List<PerfmonNetworkDataDBEntity> getDataFromOneBeanFromNetwork(final int limit) {
        // The subquery groups rows by meta_id and profile_id and keeps the group with the largest
        // meta_id. If several profiles share that meta_id, the ORDER BY leaves the choice between
        // them to SQLite. The outer query has no ORDER BY, so rows come back in SQLite's own
        // order.
        final String _sql = "SELECT t1.* FROM sba_perfmon_network t1 JOIN " + 
                " (SELECT meta_id, profile_id" + 
                " FROM sba_perfmon_network" + 
                " GROUP BY meta_id, profile_id" + 
                "  ORDER BY meta_id DESC LIMIT 1) t2" + 
                " ON t1.meta_id=t2.meta_id AND t1.profile_id=t2.profile_id" + 
                " WHERE is_sending= 0 LIMIT (?)";
        // The pair is chosen before the is_sending = 0 filter is applied. If every row of the
        // newest pair is already marked as sending, the result is empty even when other pairs
        // still have unsent rows.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfMetaId = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_id");
            final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
            final int _cursorIndexOfIsSending = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sending");
            final int _cursorIndexOfGeoLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_latitude");
            final int _cursorIndexOfGeoLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_longitude");
            final int _cursorIndexOfCellularProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_provider");
            final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_level");
            final int _cursorIndexOfConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type");
            final int _cursorIndexOfInternalIP = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_ip");
            final int _cursorIndexOfWifiName = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_name");
            final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
            final int _cursorIndexOfRequestType = CursorUtil.getColumnIndexOrThrow(_cursor, "request_type");
            final int _cursorIndexOfResponseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "response_code");
            final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
            final int _cursorIndexOfVpn = CursorUtil.getColumnIndexOrThrow(_cursor, "vpn");
            final int _cursorIndexOfInternet = CursorUtil.getColumnIndexOrThrow(_cursor, "internet");
            final int _cursorIndexOfForeground = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground");
            final int _cursorIndexOfException = CursorUtil.getColumnIndexOrThrow(_cursor, "exception");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfRequestSize = CursorUtil.getColumnIndexOrThrow(_cursor, "request_size");
            final int _cursorIndexOfRequestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "request_time");
            final int _cursorIndexOfResponseSize = CursorUtil.getColumnIndexOrThrow(_cursor, "response_size");
            final int _cursorIndexOfResponseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "response_time");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfConnectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_time");
            final int _cursorIndexOfResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "response_headers");
            final int _cursorIndexOfQueries = CursorUtil.getColumnIndexOrThrow(_cursor, "queries");
            final int _cursorIndexOfRamFree = CursorUtil.getColumnIndexOrThrow(_cursor, "ram_free");
            final int _cursorIndexOfDiskFree = CursorUtil.getColumnIndexOrThrow(_cursor, "disk_free");
            final int _cursorIndexOfCpuUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "cpu_used");
            // Row mapping here is the same as in getNetworkByMetaProfileAndNotId; only the
            // temporaries are numbered differently.
            final List<PerfmonNetworkDataDBEntity> _result = new ArrayList<PerfmonNetworkDataDBEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PerfmonNetworkDataDBEntity _item;
                final long _tmpOwnId;
                _tmpOwnId = _cursor.getLong(_cursorIndexOfOwnId);
                final int _tmpMetaId;
                _tmpMetaId = _cursor.getInt(_cursorIndexOfMetaId);
                final int _tmpProfileId;
                _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
                final boolean _tmpIsSending;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSending);
                _tmpIsSending = _tmp != 0;
                final String _tmpGeoLatitude;
                if (_cursor.isNull(_cursorIndexOfGeoLatitude)) {
                    _tmpGeoLatitude = null;
                } else {
                    _tmpGeoLatitude = _cursor.getString(_cursorIndexOfGeoLatitude);
                }
                final String _tmpGeoLongitude;
                if (_cursor.isNull(_cursorIndexOfGeoLongitude)) {
                    _tmpGeoLongitude = null;
                } else {
                    _tmpGeoLongitude = _cursor.getString(_cursorIndexOfGeoLongitude);
                }
                final String _tmpCellularProvider;
                if (_cursor.isNull(_cursorIndexOfCellularProvider)) {
                    _tmpCellularProvider = null;
                } else {
                    _tmpCellularProvider = _cursor.getString(_cursorIndexOfCellularProvider);
                }
                final String _tmpBatteryLevel;
                if (_cursor.isNull(_cursorIndexOfBatteryLevel)) {
                    _tmpBatteryLevel = null;
                } else {
                    _tmpBatteryLevel = _cursor.getString(_cursorIndexOfBatteryLevel);
                }
                final String _tmpConnectionType;
                if (_cursor.isNull(_cursorIndexOfConnectionType)) {
                    _tmpConnectionType = null;
                } else {
                    _tmpConnectionType = _cursor.getString(_cursorIndexOfConnectionType);
                }
                final String _tmpInternalIP;
                if (_cursor.isNull(_cursorIndexOfInternalIP)) {
                    _tmpInternalIP = null;
                } else {
                    _tmpInternalIP = _cursor.getString(_cursorIndexOfInternalIP);
                }
                final String _tmpWifiName;
                if (_cursor.isNull(_cursorIndexOfWifiName)) {
                    _tmpWifiName = null;
                } else {
                    _tmpWifiName = _cursor.getString(_cursorIndexOfWifiName);
                }
                final String _tmpClient;
                _tmpClient = _cursor.getString(_cursorIndexOfClient);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                final String _tmpHost;
                _tmpHost = _cursor.getString(_cursorIndexOfHost);
                final String _tmpRequestType;
                _tmpRequestType = _cursor.getString(_cursorIndexOfRequestType);
                final String _tmpResponseCode;
                _tmpResponseCode = _cursor.getString(_cursorIndexOfResponseCode);
                final String _tmpStart;
                _tmpStart = _cursor.getString(_cursorIndexOfStart);
                final String _tmpEnd;
                _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
                final boolean _tmpVpn;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfVpn);
                _tmpVpn = _tmp_1 != 0;
                final boolean _tmpInternet;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfInternet);
                _tmpInternet = _tmp_2 != 0;
                final boolean _tmpForeground;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfForeground);
                _tmpForeground = _tmp_3 != 0;
                final String _tmpException;
                _tmpException = _cursor.getString(_cursorIndexOfException);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final String _tmpComment;
                _tmpComment = _cursor.getString(_cursorIndexOfComment);
                final Long _tmpRequestSize;
                if (_cursor.isNull(_cursorIndexOfRequestSize)) {
                    _tmpRequestSize = null;
                } else {
                    _tmpRequestSize = _cursor.getLong(_cursorIndexOfRequestSize);
                }
                final Long _tmpRequestTime;
                if (_cursor.isNull(_cursorIndexOfRequestTime)) {
                    _tmpRequestTime = null;
                } else {
                    _tmpRequestTime = _cursor.getLong(_cursorIndexOfRequestTime);
                }
                final Long _tmpResponseSize;
                if (_cursor.isNull(_cursorIndexOfResponseSize)) {
                    _tmpResponseSize = null;
                } else {
                    _tmpResponseSize = _cursor.getLong(_cursorIndexOfResponseSize);
                }
                final Long _tmpResponseTime;
                if (_cursor.isNull(_cursorIndexOfResponseTime)) {
                    _tmpResponseTime = null;
                } else {
                    _tmpResponseTime = _cursor.getLong(_cursorIndexOfResponseTime);
                }
                final Long _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                }
                final Long _tmpConnectionTime;
                if (_cursor.isNull(_cursorIndexOfConnectionTime)) {
                    _tmpConnectionTime = null;
                } else {
                    _tmpConnectionTime = _cursor.getLong(_cursorIndexOfConnectionTime);
                }
                final List<AnalyticsProperty> _tmpResponseHeaders;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfResponseHeaders)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfResponseHeaders);
                }
                _tmpResponseHeaders = AnalyticsPairDBConverter.INSTANCE.reverse(_tmp_4);
                final List<AnalyticsProperty> _tmpQueries;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfQueries)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfQueries);
                }
                _tmpQueries = AnalyticsPairDBConverter.INSTANCE.reverse(_tmp_5);
                final Long _tmpRamFree;
                if (_cursor.isNull(_cursorIndexOfRamFree)) {
                    _tmpRamFree = null;
                } else {
                    _tmpRamFree = _cursor.getLong(_cursorIndexOfRamFree);
                }
                final Long _tmpDiskFree;
                if (_cursor.isNull(_cursorIndexOfDiskFree)) {
                    _tmpDiskFree = null;
                } else {
                    _tmpDiskFree = _cursor.getLong(_cursorIndexOfDiskFree);
                }
                final Long _tmpCpuUsed;
                if (_cursor.isNull(_cursorIndexOfCpuUsed)) {
                    _tmpCpuUsed = null;
                } else {
                    _tmpCpuUsed = _cursor.getLong(_cursorIndexOfCpuUsed);
                }
                _item = new PerfmonNetworkDataDBEntity(_tmpOwnId,_tmpMetaId,_tmpProfileId,_tmpIsSending,_tmpGeoLatitude,_tmpGeoLongitude,_tmpCellularProvider,_tmpBatteryLevel,_tmpConnectionType,_tmpInternalIP,_tmpWifiName,_tmpClient,_tmpPath,_tmpHost,_tmpRequestType,_tmpResponseCode,_tmpStart,_tmpEnd,_tmpVpn,_tmpInternet,_tmpForeground,_tmpException,_tmpMessage,_tmpComment,_tmpRequestSize,_tmpRequestTime,_tmpResponseSize,_tmpResponseTime,_tmpDuration,_tmpConnectionTime,_tmpResponseHeaders,_tmpQueries,_tmpRamFree,_tmpDiskFree,_tmpCpuUsed);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Timing-event version of the same one-pair batching. It shares the same rules: the newest
     * meta_id wins, ties between profiles are left to SQLite, the pair is chosen before the
     * is_sending filter, and there is no outer ordering.
     */
    @Override
    public List<TimingEventDBEntity> getDataFromOneBeanFromTimingEvents(final int limit) {
        final String _sql = "SELECT t1.* FROM sba_perfmon_timing_events t1 JOIN " + 
                " (SELECT meta_id, profile_id" + 
                " FROM sba_perfmon_timing_events" + 
                " GROUP BY meta_id, profile_id" + 
                "  ORDER BY meta_id DESC LIMIT 1) t2" + 
                " ON t1.meta_id=t2.meta_id AND t1.profile_id=t2.profile_id" + 
                " WHERE is_sending= 0 LIMIT (?)";
        // The single parameter is the LIMIT. As with the other limits here, a negative value means
        // no limit in SQLite.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfMetaId = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_id");
            final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
            final int _cursorIndexOfIsSending = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sending");
            final int _cursorIndexOfEventAction = CursorUtil.getColumnIndexOrThrow(_cursor, "event_action");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties_map");
            final List<TimingEventDBEntity> _result = new ArrayList<TimingEventDBEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final TimingEventDBEntity _item;
                final long _tmpOwnId;
                _tmpOwnId = _cursor.getLong(_cursorIndexOfOwnId);
                final int _tmpMetaId;
                _tmpMetaId = _cursor.getInt(_cursorIndexOfMetaId);
                final int _tmpProfileId;
                _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
                final boolean _tmpIsSending;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSending);
                _tmpIsSending = _tmp != 0;
                final String _tmpEventAction;
                _tmpEventAction = _cursor.getString(_cursorIndexOfEventAction);
                final Map<String, String> _tmpProperties;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfProperties)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfProperties);
                }
                // Each event's properties are decoded per row. Its timing points are fetched
                // separately through getTimingPointsByTimingEventId.
                _tmpProperties = AnalyticsPropertiesDBConverter.INSTANCE.reverse(_tmp_1);
                _item = new TimingEventDBEntity(_tmpOwnId,_tmpMetaId,_tmpProfileId,_tmpIsSending,_tmpEventAction,_tmpProperties);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads all points whose timing_event_id equals the given event id. There is no ORDER BY, so
     * callers needing points in sequence must sort them, for example by the index column.
     */
    @Override
    public List<TimingPointDBEntity> getTimingPointsByTimingEventId(final long timingEventId) {
        // An event id that matches no points returns an empty list rather than null.
        final String _sql = "SELECT * FROM sba_perfmon_timing_points WHERE timing_event_id = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, timingEventId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTimingEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "timing_event_id");
            final int _cursorIndexOfPointName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
            // The lookup uses the bare name "index"; only the SQL text itself needs the keyword
            // quoted, not the cursor column name.
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final int _cursorIndexOfVpn = CursorUtil.getColumnIndexOrThrow(_cursor, "vpn");
            final int _cursorIndexOfInternet = CursorUtil.getColumnIndexOrThrow(_cursor, "internet");
            final int _cursorIndexOfConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type");
            final int _cursorIndexOfCellularProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_provider");
            final int _cursorIndexOfForeground = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground");
            final int _cursorIndexOfInternalIP = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_ip");
            final int _cursorIndexOfGeoLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_latitude");
            final int _cursorIndexOfGeoLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_longitude");
            final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_level");
            final int _cursorIndexOfFreeRam = CursorUtil.getColumnIndexOrThrow(_cursor, "free_ram");
            final int _cursorIndexOfFreeHdd = CursorUtil.getColumnIndexOrThrow(_cursor, "free_hdd");
            final int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties_map");
            final List<TimingPointDBEntity> _result = new ArrayList<TimingPointDBEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final TimingPointDBEntity _item;
                final long _tmpOwnId;
                _tmpOwnId = _cursor.getLong(_cursorIndexOfOwnId);
                final long _tmpTimingEventId;
                _tmpTimingEventId = _cursor.getLong(_cursorIndexOfTimingEventId);
                final String _tmpPointName;
                _tmpPointName = _cursor.getString(_cursorIndexOfPointName);
                final String _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
                final int _tmpIndex;
                _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
                final boolean _tmpVpn;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfVpn);
                _tmpVpn = _tmp != 0;
                final boolean _tmpInternet;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfInternet);
                _tmpInternet = _tmp_1 != 0;
                final String _tmpConnectionType;
                if (_cursor.isNull(_cursorIndexOfConnectionType)) {
                    _tmpConnectionType = null;
                } else {
                    _tmpConnectionType = _cursor.getString(_cursorIndexOfConnectionType);
                }
                final String _tmpCellularProvider;
                if (_cursor.isNull(_cursorIndexOfCellularProvider)) {
                    _tmpCellularProvider = null;
                } else {
                    _tmpCellularProvider = _cursor.getString(_cursorIndexOfCellularProvider);
                }
                final boolean _tmpForeground;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfForeground);
                _tmpForeground = _tmp_2 != 0;
                final String _tmpInternalIP;
                if (_cursor.isNull(_cursorIndexOfInternalIP)) {
                    _tmpInternalIP = null;
                } else {
                    _tmpInternalIP = _cursor.getString(_cursorIndexOfInternalIP);
                }
                final String _tmpGeoLatitude;
                if (_cursor.isNull(_cursorIndexOfGeoLatitude)) {
                    _tmpGeoLatitude = null;
                } else {
                    _tmpGeoLatitude = _cursor.getString(_cursorIndexOfGeoLatitude);
                }
                final String _tmpGeoLongitude;
                if (_cursor.isNull(_cursorIndexOfGeoLongitude)) {
                    _tmpGeoLongitude = null;
                } else {
                    _tmpGeoLongitude = _cursor.getString(_cursorIndexOfGeoLongitude);
                }
                final String _tmpBatteryLevel;
                if (_cursor.isNull(_cursorIndexOfBatteryLevel)) {
                    _tmpBatteryLevel = null;
                } else {
                    _tmpBatteryLevel = _cursor.getString(_cursorIndexOfBatteryLevel);
                }
                final Long _tmpFreeRam;
                if (_cursor.isNull(_cursorIndexOfFreeRam)) {
                    _tmpFreeRam = null;
                } else {
                    _tmpFreeRam = _cursor.getLong(_cursorIndexOfFreeRam);
                }
                final Long _tmpFreeHdd;
                if (_cursor.isNull(_cursorIndexOfFreeHdd)) {
                    _tmpFreeHdd = null;
                } else {
                    _tmpFreeHdd = _cursor.getLong(_cursorIndexOfFreeHdd);
                }
                final String _tmpFps;
                if (_cursor.isNull(_cursorIndexOfFps)) {
                    _tmpFps = null;
                } else {
                    _tmpFps = _cursor.getString(_cursorIndexOfFps);
                }
                final Map<String, String> _tmpProperties;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfProperties)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfProperties);
                }
                _tmpProperties = AnalyticsPropertiesDBConverter.INSTANCE.reverse(_tmp_3);
                // The constructor arguments follow the point insert's column order: identity,
                // timing fields, device state, then properties.
                _item = new TimingPointDBEntity(_tmpOwnId,_tmpTimingEventId,_tmpPointName,_tmpTimeStamp,_tmpIndex,_tmpVpn,_tmpInternet,_tmpConnectionType,_tmpCellularProvider,_tmpForeground,_tmpInternalIP,_tmpGeoLatitude,_tmpGeoLongitude,_tmpBatteryLevel,_tmpFreeRam,_tmpFreeHdd,_tmpFps,_tmpProperties);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes network rows by id whatever their is_sending state. Ids with no matching row are
     * ignored, and an empty list builds IN (), which matches and deletes nothing.
     */
    @Override
    public void removeNetworks(final List<Long> networkIds) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM sba_perfmon_network WHERE _id IN (");
        final int _inputSize = networkIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled on every call instead of being shared, because its placeholder
        // count, and so its text, changes with the list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : networkIds) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Parameters are bound before the transaction starts, so only the delete itself runs
        // inside it. If this runs inside an open transaction, failing to mark this one successful
        // makes the enclosing transaction roll back as well.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Protected, so it is reached only from this class or its parent. It deletes event rows only;
     * points that reference those ids stay until removeTimingPointsByTimingEventsId deletes them.
     */
    @Override
    protected void removeTimingEvents(final List<Long> timingEventIds) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM sba_perfmon_timing_events WHERE _id IN (");
        final int _inputSize = timingEventIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : timingEventIds) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes every point whose timing_event_id is in the list, whatever row ids the points have
     * themselves. Pairing it with removeTimingEvents inside one transaction keeps events and their
     * points in step.
     */
    @Override
    protected void removeTimingPointsByTimingEventsId(final List<Long> timingEventIds) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM sba_perfmon_timing_points WHERE timing_event_id IN (");
        final int _inputSize = timingEventIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : timingEventIds) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Sets is_sending = 1 on the given network rows, which drops them from every unsent-row query
     * above until markNetworksIsNotSending, markAllNetworkIsNotSending or a delete clears them.
     */
    @Override
    public void markNetworksIsSending(final List<Long> networkIds) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE sba_perfmon_network SET is_sending = 1 WHERE _id IN (");
        final int _inputSize = networkIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : networkIds) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Puts the given network rows back into the unsent pool so the batch queries return them
     * again. Unlike the shared reset statement, this one touches only the listed ids.
     */
    @Override
    public void markNetworksIsNotSending(final List<Long> networkIds) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE sba_perfmon_network SET is_sending = 0 WHERE _id IN (");
        final int _inputSize = networkIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : networkIds) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Marks the given timing events as sending so the batch queries skip them; their timing points
     * have no flag and are unaffected.
     */
    @Override
    public void markTimingEventsIsSending(final List<Long> timingEventIds) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE sba_perfmon_timing_events SET is_sending = 1 WHERE _id IN (");
        final int _inputSize = timingEventIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : timingEventIds) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the listed timing events to the unsent pool. An empty list builds IN (), which
     * matches no rows, so the call then changes nothing.
     */
    @Override
    public void markTimingEventsIsNotSending(final List<Long> timingEventIds) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE sba_perfmon_timing_events SET is_sending = 0 WHERE _id IN (");
        final int _inputSize = timingEventIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : timingEventIds) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Reports that no converter instances need to be provided when the database is built; the two
     * converters used here are reached through their static INSTANCE fields.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
