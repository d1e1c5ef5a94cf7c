/*
 * Stores crash reports in SQLite through Room and reads them back. Each report spans five tables:
 * a row in sba_crashes; its throwables in sba_crashes_throwables (joined by crash_id) with their
 * frames (joined by clickstream_throwable_id); and its thread snapshots (joined by crash_id) with
 * their frames (joined by thread_snapshot_id). The constructor builds one insertion adapter per
 * table and one reusable statement per fixed delete or update, and each method then runs its
 * single statement in its own transaction. The is_sending flag picks which crash getLastCrash
 * returns. Frame rows must be deleted before their throwable or snapshot rows, because the frame
 * deletes find their targets through those parent rows.
 */
package platform.mobile.clickstream.db.processor.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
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

import platform.mobile.clickstream.db.processor.entities.ClickstreamThrowableDBEntity;
import platform.mobile.clickstream.db.processor.entities.CrashDataDBEntity;
import platform.mobile.clickstream.db.processor.entities.StackTraceElementToThreadSnapshotDBEntity;
import platform.mobile.clickstream.db.processor.entities.StackTraceElementToThrowableDBEntity;
import platform.mobile.clickstream.db.processor.entities.ThreadSnapshotDBEntity;
import platform.mobile.clickstream.db.processor.entities.converter.AnalyticsPropertiesDBConverter;
import platform.mobile.clickstream.db.processor.entities.converter.ThreadsInfoDBConverter;
import platform.mobile.clickstream.models.crash.thread.ThreadsInfo;

/**
 * Concrete DAO binding each abstract query, insert and delete of ClickstreamCrashDao to SQL;
 * removeCrashById and clearOldCrashes keep the superclass body and only wrap it in a transaction
 * here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ClickstreamCrashDao_Impl extends ClickstreamCrashDao {
    // Database that every adapter, shared statement and transaction in this class uses; because
    // all begin and end pairs go through it, calls nested on one thread join a single outer
    // transaction.
    private final RoomDatabase __db;

    // Adapter for crash rows used by insertCrash; the row id it returns is the value the crash_id
    // columns of the throwable and snapshot tables are matched against on read and delete.
    private final EntityInsertionAdapter<CrashDataDBEntity>
            __insertionAdapterOfCrashDataDBEntity;

    // Adapter for throwable rows; the id returned by insertClickstreamThrowable is what the
    // clickstream_throwable_id column of the frame table is matched against.
    private final EntityInsertionAdapter<ClickstreamThrowableDBEntity>
            __insertionAdapterOfClickstreamThrowableDBEntity;

    // Adapter for throwable frame rows, inserted as a batch by insertStackTraceElementToThrowable.
    private final EntityInsertionAdapter<StackTraceElementToThrowableDBEntity>
            __insertionAdapterOfStackTraceElementToThrowableDBEntity;

    // Adapter for thread snapshot rows; the returned id is matched by the thread_snapshot_id
    // column of the snapshot frame table.
    private final EntityInsertionAdapter<ThreadSnapshotDBEntity>
            __insertionAdapterOfThreadSnapshotDBEntity;

    // Adapter for snapshot frame rows, inserted as a batch by
    // insertStackTraceElementToThreadSnapshot.
    private final EntityInsertionAdapter<StackTraceElementToThreadSnapshotDBEntity>
            __insertionAdapterOfStackTraceElementToThreadSnapshotDBEntity;

    // Each shared statement holds one compiled SQL text that is reused across calls through
    // acquire and release; only the fixed-parameter deletes and updates use them, while the list
    // deletes compile fresh SQL each time.
    private final SharedSQLiteStatement __preparedStmtOfRemoveCrash;

    private final SharedSQLiteStatement __preparedStmtOfMarkAllCrashesIsNotSending;

    private final SharedSQLiteStatement __preparedStmtOfMarkCrashIsSending;

    private final SharedSQLiteStatement __preparedStmtOfMarkCrashIsNotSending;

    private final SharedSQLiteStatement __preparedStmtOfRemoveThrowableByCrashId;

    private final SharedSQLiteStatement __preparedStmtOfRemoveStackTraceByThrowable;

    private final SharedSQLiteStatement __preparedStmtOfRemoveThreadSnapshotByCrashId;

    private final SharedSQLiteStatement __preparedStmtOfRemoveStackTraceByThreadSnapshot;

    // Builds every adapter and shared statement up front; each createQuery text is compiled lazily
    // when its statement is first acquired, so constructing the DAO issues no SQL.
    public ClickstreamCrashDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCrashDataDBEntity = new EntityInsertionAdapter<CrashDataDBEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // This column order fixes the bind indexes 1 to 17 used in bind(). nullif(?, 0)
                // sends an own id of 0 as NULL, so the caller does not fix the key. OR ABORT makes
                // a constraint conflict throw, which leaves insertCrash's transaction unmarked so
                // it rolls back.
                return "INSERT OR ABORT INTO `sba_crashes` (`_id`,`meta_id`,`profile_id`,`is_sending`,`event_type`,`geo_latitude`,`geo_longitude`,`cellular_provider`,`battery_level`,`connection_type`,`internal_ip`,`wifi_name`,`ram_free`,`disk_free`,`time_stamp`,`properties_map`,`threads_info`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final CrashDataDBEntity entity) {
                // Index 1 feeds nullif, so a fresh entity should carry own id 0; any nonzero id is
                // written exactly as given and conflicts with an existing row of that key.
                statement.bindLong(1, entity.getOwnId());
                statement.bindLong(2, entity.getMetaId());
                statement.bindLong(3, entity.getProfileId());
                final int _tmp;
                // Booleans are stored as 1 or 0. The SQL texts below filter on is_sending = 0 and
                // set it to 0 or 1, and getLastCrash reads any nonzero value back as true.
                _tmp = entity.isSending() ? 1 : 0;
                statement.bindLong(4, _tmp);
                // Event type has no null branch, unlike the optional device fields below, so this
                // column always receives a string from this adapter.
                statement.bindString(5, entity.getEventType());
                // Each optional device field binds SQL NULL when absent; getLastCrash checks
                // isNull on the same column and restores null, so absence survives the round trip.
                if (entity.getGeoLatitude() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getGeoLatitude());
                }
                if (entity.getGeoLongitude() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getGeoLongitude());
                }
                if (entity.getCellularProvider() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getCellularProvider());
                }
                if (entity.getBatteryLevel() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getBatteryLevel());
                }
                if (entity.getConnectionType() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getConnectionType());
                }
                if (entity.getInternalIP() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getInternalIP());
                }
                if (entity.getWifiName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getWifiName());
                }
                if (entity.getRamFree() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getRamFree());
                }
                if (entity.getDiskFree() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getDiskFree());
                }
                // Time stamp is bound without a null branch, matching getLastCrash, which reads it
                // without an isNull check.
                statement.bindString(15, entity.getTimeStamp());
                // The properties map is flattened to one string by the converter; a null result is
                // stored as NULL, and getLastCrash hands that raw column value, or null, back to
                // the converter's reverse.
                final String _tmp_1 = AnalyticsPropertiesDBConverter.INSTANCE.convert(entity.getPropertiesMap());
                if (_tmp_1 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_1);
                }
                // Threads info is serialized the same way into one text column, rather than using
                // the snapshot tables that insertThreadSnapshot fills.
                final String _tmp_2 = ThreadsInfoDBConverter.INSTANCE.convert(entity.getThreadsInfo());
                if (_tmp_2 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _tmp_2);
                }
            }
        };
        this.__insertionAdapterOfClickstreamThrowableDBEntity = new EntityInsertionAdapter<ClickstreamThrowableDBEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Throwable rows are tied to a crash by crash_id. nested_order is the key
                // getThrowableByCrashId sorts by, in descending order. An own id of 0 again
                // becomes NULL through nullif.
                return "INSERT OR ABORT INTO `sba_crashes_throwables` (`_id`,`crash_id`,`crash_action`,`message`,`nested_order`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final ClickstreamThrowableDBEntity entity) {
                // Bind indexes follow the column list above: own id, crash id, action, optional
                // message, nested order.
                statement.bindLong(1, entity.getOwnId());
                statement.bindLong(2, entity.getCrashId());
                statement.bindString(3, entity.getCrashAction());
                // A missing message is stored as NULL and read back as null by
                // getThrowableByCrashId.
                if (entity.getMessage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getMessage());
                }
                statement.bindLong(5, entity.getNestedOrder());
            }
        };
        this.__insertionAdapterOfStackTraceElementToThrowableDBEntity = new EntityInsertionAdapter<StackTraceElementToThrowableDBEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Frames of one throwable; order_id records each frame's position, and
                // getStackTraceByThrowableId returns frames sorted ascending by it.
                return "INSERT OR ABORT INTO `sba_crashes_throwables_stacktrace` (`_id`,`clickstream_throwable_id`,`declaring_class`,`method_name`,`file_name`,`line_number`,`order_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final StackTraceElementToThrowableDBEntity entity) {
                statement.bindLong(1, entity.getOwnId());
                statement.bindLong(2, entity.getClickstreamThrowableId());
                statement.bindString(3, entity.getDeclaringClass());
                statement.bindString(4, entity.getMethodName());
                // File name is the only optional frame field; the class and method names are
                // always bound as strings.
                if (entity.getFileName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getFileName());
                }
                statement.bindLong(6, entity.getLineNumber());
                statement.bindLong(7, entity.getOrder());
            }
        };
        this.__insertionAdapterOfThreadSnapshotDBEntity = new EntityInsertionAdapter<ThreadSnapshotDBEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Snapshot rows are tied to a crash by crash_id. isMainThread and isAffected use
                // the same 1 or 0 encoding as is_sending. The thread's own id is a text column,
                // separate from the numeric key _id.
                return "INSERT OR ABORT INTO `sba_crashes_thread_snapshots` (`_id`,`crash_id`,`name`,`priority`,`group`,`state`,`id`,`isMainThread`,`isAffected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final ThreadSnapshotDBEntity entity) {
                statement.bindLong(1, entity.getOwnId());
                statement.bindLong(2, entity.getCrashId());
                statement.bindString(3, entity.getName());
                statement.bindLong(4, entity.getPriority());
                statement.bindString(5, entity.getGroup());
                statement.bindLong(6, entity.getState());
                statement.bindString(7, entity.getId());
                final int _tmp;
                // A true flag is written as 1 and false as 0; getThreadSnapshotByCrashId reads any
                // nonzero value as true.
                _tmp = entity.isMainThread() ? 1 : 0;
                statement.bindLong(8, _tmp);
                final int _tmp_1;
                _tmp_1 = entity.isAffected() ? 1 : 0;
                statement.bindLong(9, _tmp_1);
            }
        };
        this.__insertionAdapterOfStackTraceElementToThreadSnapshotDBEntity = new EntityInsertionAdapter<StackTraceElementToThreadSnapshotDBEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Frames of one thread snapshot, with the same column layout as the throwable
                // frame table except for the parent key thread_snapshot_id.
                return "INSERT OR ABORT INTO `sba_crashes_thread_snapshot_stacktrace` (`_id`,`thread_snapshot_id`,`declaring_class`,`method_name`,`file_name`,`line_number`,`order_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final StackTraceElementToThreadSnapshotDBEntity entity) {
                statement.bindLong(1, entity.getOwnId());
                statement.bindLong(2, entity.getThreadSnapshotId());
                statement.bindString(3, entity.getDeclaringClass());
                statement.bindString(4, entity.getMethodName());
                if (entity.getFileName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getFileName());
                }
                statement.bindLong(6, entity.getLineNumber());
                statement.bindLong(7, entity.getOrder());
            }
        };
        this.__preparedStmtOfRemoveCrash = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Deletes only the crash row itself; throwables, snapshots and frames are removed
                // only through the separate remove methods called with the same id.
                final String _query = "DELETE FROM sba_crashes WHERE _id = (?)";
                return _query;
            }
        };
        this.__preparedStmtOfMarkAllCrashesIsNotSending = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // No WHERE clause: every crash gets is_sending 0 and becomes eligible for
                // getLastCrash again.
                final String _query = "UPDATE sba_crashes SET is_sending = 0";
                return _query;
            }
        };
        this.__preparedStmtOfMarkCrashIsSending = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // A crash with is_sending 1 is skipped by getLastCrash until markCrashIsNotSending
                // or markAllCrashesIsNotSending clears the flag.
                final String _query = "UPDATE sba_crashes SET is_sending = 1 WHERE _id = (?)";
                return _query;
            }
        };
        this.__preparedStmtOfMarkCrashIsNotSending = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE sba_crashes SET is_sending = 0 WHERE _id = (?)";
                return _query;
            }
        };
        this.__preparedStmtOfRemoveThrowableByCrashId = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Deletes the throwables of one crash. Run removeStackTraceByThrowable with the
                // same id first: its subquery finds frames through these rows and would match
                // nothing once they are gone.
                final String _query = "DELETE FROM sba_crashes_throwables WHERE crash_id=(?)";
                return _query;
            }
        };
        this.__preparedStmtOfRemoveStackTraceByThrowable = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The parameter is a crash id, not a throwable id. Frames are found through the
                // throwables still stored for that crash, so this must run while those rows exist.
                final String _query = "DELETE FROM sba_crashes_throwables_stacktrace WHERE clickstream_throwable_id IN (SELECT _id FROM sba_crashes_throwables WHERE crash_id=(?))";
                return _query;
            }
        };
        this.__preparedStmtOfRemoveThreadSnapshotByCrashId = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Deletes the snapshots of one crash. removeStackTraceByThreadSnapshot with the
                // same id must run before this for the same subquery reason.
                final String _query = "DELETE FROM sba_crashes_thread_snapshots WHERE crash_id=(?)";
                return _query;
            }
        };
        this.__preparedStmtOfRemoveStackTraceByThreadSnapshot = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The parameter is again a crash id; snapshot frames are located through
                // sba_crashes_thread_snapshots rows, which must not yet be deleted.
                final String _query = "DELETE FROM sba_crashes_thread_snapshot_stacktrace WHERE thread_snapshot_id IN (SELECT _id FROM sba_crashes_thread_snapshots WHERE crash_id=(?))";
                return _query;
            }
        };
    }

    // Returns the new row id reported by the adapter. The transaction makes the single insert
    // commit or roll back on its own, or join an outer transaction already open on this thread.
    @Override
    public long insertCrash(final CrashDataDBEntity crashDataDBEntity) {
        // Room's guard that throws when a blocking DAO call is mixed with an open suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfCrashDataDBEntity.insertAndReturnId(crashDataDBEntity);
            // Reached only if the insert did not throw; endTransaction in the finally block then
            // commits, or rolls back when this line was skipped.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Inserts one throwable row and returns its id, which callers then use as the parent key of
    // that throwable's frames.
    @Override
    public long insertClickstreamThrowable(
            final ClickstreamThrowableDBEntity clickstreamThrowableDBEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfClickstreamThrowableDBEntity.insertAndReturnId(clickstreamThrowableDBEntity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Inserts the whole list in one transaction, so either every frame is stored or, on an
    // exception, none is. The returned ids follow the input order, one per element, and an empty
    // input yields an empty list.
    @Override
    public List<Long> insertStackTraceElementToThrowable(
            final List<StackTraceElementToThrowableDBEntity> stackTraceElementToThrowable) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final List<Long> _result = __insertionAdapterOfStackTraceElementToThrowableDBEntity.insertAndReturnIdsList(stackTraceElementToThrowable);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Inserts one thread snapshot row and returns its id, which is the thread_snapshot_id for that
    // snapshot's frames.
    @Override
    public long insertThreadSnapshot(final ThreadSnapshotDBEntity threadSnapshot) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfThreadSnapshotDBEntity.insertAndReturnId(threadSnapshot);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Batch insert of snapshot frames, all or nothing within one transaction, with ids returned in
    // input order.
    @Override
    public List<Long> insertStackTraceElementToThreadSnapshot(
            final List<StackTraceElementToThreadSnapshotDBEntity> stackTraceElementToThreadSnapshot) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final List<Long> _result = __insertionAdapterOfStackTraceElementToThreadSnapshotDBEntity.insertAndReturnIdsList(stackTraceElementToThreadSnapshot);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Runs the superclass body inside one transaction. Any statements it issues through this
    // database open nested transactions that join this one, so a failure in any of them rolls back
    // the whole removal.
    @Override
    public void removeCrashById(final long crashId) {
        __db.beginTransaction();
        try {
            super.removeCrashById(crashId);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Same pattern as removeCrashById: the superclass logic runs with maxCountInDb passed through
    // unchanged, and all its database work commits or rolls back together.
    @Override
    public void clearOldCrashes(final int maxCountInDb) {
        __db.beginTransaction();
        try {
            super.clearOldCrashes(maxCountInDb);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Borrows the shared compiled statement, binds the id, executes inside a transaction and
    // releases the statement in the outer finally block, so the statement is handed back even when
    // execution throws.
    @Override
    public void removeCrash(final long crashId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveCrash.acquire();
        // Index 1 is the single placeholder in the DELETE text.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, crashId);
        try {
            __db.beginTransaction();
            try {
                // The affected row count is discarded, so an id with no matching row is not an
                // error.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfRemoveCrash.release(_stmt);
        }
    }

    // Same acquire, execute, release sequence with no parameter, since the update targets every
    // row.
    @Override
    public void markAllCrashesIsNotSending() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllCrashesIsNotSending.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfMarkAllCrashesIsNotSending.release(_stmt);
        }
    }

    // Marks one crash so that getLastCrash skips it; an unknown id updates nothing.
    @Override
    public void markCrashIsSending(final long crashId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkCrashIsSending.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, crashId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfMarkCrashIsSending.release(_stmt);
        }
    }

    // Clears the flag on one crash so that getLastCrash can return it again.
    @Override
    public void markCrashIsNotSending(final long crashId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkCrashIsNotSending.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, crashId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfMarkCrashIsNotSending.release(_stmt);
        }
    }

    // Single-crash throwable delete; run removeStackTraceByThrowable with the same crash id before
    // this.
    @Override
    public void removeThrowableByCrashId(final long crashId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveThrowableByCrashId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, crashId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfRemoveThrowableByCrashId.release(_stmt);
        }
    }

    // Deletes every frame of every throwable belonging to the given crash in one statement.
    @Override
    public void removeStackTraceByThrowable(final long crashId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveStackTraceByThrowable.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, crashId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfRemoveStackTraceByThrowable.release(_stmt);
        }
    }

    // Single-crash snapshot delete; run removeStackTraceByThreadSnapshot with the same crash id
    // before this.
    @Override
    public void removeThreadSnapshotByCrashId(final long crashId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveThreadSnapshotByCrashId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, crashId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfRemoveThreadSnapshotByCrashId.release(_stmt);
        }
    }

    // Deletes every frame of every snapshot belonging to the given crash in one statement.
    @Override
    public void removeStackTraceByThreadSnapshot(final long crashId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveStackTraceByThreadSnapshot.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, crashId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfRemoveStackTraceByThreadSnapshot.release(_stmt);
        }
    }

    // Returns a list holding at most one crash whose is_sending is 0. It is empty when the table
    // is empty or every crash is marked as sending.
    @Override
    public List<CrashDataDBEntity> getLastCrash() {
        final String _sql = "SELECT * FROM sba_crashes WHERE is_sending = 0 LIMIT (1)";
        // The query object is taken from Room's pool with zero arguments and returned by release()
        // in the finally block, after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved once before the loop; getColumnIndexOrThrow throws if a
            // column is missing, so a schema mismatch fails before any row is built.
            final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfMetaId = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_id");
            final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
            final int _cursorIndexOfIsSending = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sending");
            final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
            final int _cursorIndexOfGeoLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_latitude");
            final int _cursorIndexOfGeoLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_longitude");
            final int _cursorIndexOfCellularProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_provider");
            final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_level");
            final int _cursorIndexOfConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type");
            final int _cursorIndexOfInternalIP = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_ip");
            final int _cursorIndexOfWifiName = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_name");
            final int _cursorIndexOfRamFree = CursorUtil.getColumnIndexOrThrow(_cursor, "ram_free");
            final int _cursorIndexOfDiskFree = CursorUtil.getColumnIndexOrThrow(_cursor, "disk_free");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfPropertiesMap = CursorUtil.getColumnIndexOrThrow(_cursor, "properties_map");
            final int _cursorIndexOfThreadsInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_info");
            // Presized from the row count, which is 0 or 1 here because of LIMIT (1).
            final List<CrashDataDBEntity> _result = new ArrayList<CrashDataDBEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CrashDataDBEntity _item;
                final long _tmpOwnId;
                _tmpOwnId = _cursor.getLong(_cursorIndexOfOwnId);
                final int _tmpMetaId;
                _tmpMetaId = _cursor.getInt(_cursorIndexOfMetaId);
                final int _tmpProfileId;
                _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
                final boolean _tmpIsSending;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSending);
                // Any nonzero stored value means true: 1 gives true and 0 gives false.
                _tmpIsSending = _tmp != 0;
                final String _tmpEventType;
                _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
                final String _tmpGeoLatitude;
                // Optional text columns are checked with isNull first, so SQL NULL reaches the
                // entity as null, matching the bindNull branches in the insert adapter.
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
                final String _tmpRamFree;
                if (_cursor.isNull(_cursorIndexOfRamFree)) {
                    _tmpRamFree = null;
                } else {
                    _tmpRamFree = _cursor.getString(_cursorIndexOfRamFree);
                }
                final String _tmpDiskFree;
                if (_cursor.isNull(_cursorIndexOfDiskFree)) {
                    _tmpDiskFree = null;
                } else {
                    _tmpDiskFree = _cursor.getString(_cursorIndexOfDiskFree);
                }
                final String _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfPropertiesMap)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfPropertiesMap);
                }
                // The converter's reverse receives null when the column is NULL; how it handles
                // that decides what the entity's properties map holds.
                final Map<String, String> _tmpPropertiesMap = AnalyticsPropertiesDBConverter.INSTANCE.reverse(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfThreadsInfo)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfThreadsInfo);
                }
                // Threads info is rebuilt from its single text column through the converter's
                // reverse, the mirror of convert in the insert adapter.
                final ThreadsInfo _tmpThreadsInfo = ThreadsInfoDBConverter.INSTANCE.reverse(_tmp_2);
                // Arguments follow the entity constructor's parameter order; a change to that
                // constructor must be matched here position by position.
                _item = new CrashDataDBEntity(_tmpOwnId,_tmpMetaId,_tmpProfileId,_tmpIsSending,_tmpEventType,_tmpGeoLatitude,_tmpGeoLongitude,_tmpCellularProvider,_tmpBatteryLevel,_tmpConnectionType,_tmpInternalIP,_tmpWifiName,_tmpRamFree,_tmpDiskFree,_tmpTimeStamp,_tmpPropertiesMap,_tmpThreadsInfo);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the throwables of one crash sorted by nested_order descending; for example, stored
    // orders 0, 1 and 2 come back as 2, 1, 0. An unknown crash id gives an empty list.
    @Override
    public List<ClickstreamThrowableDBEntity> getThrowableByCrashId(final long crashId) {
        final String _sql = "SELECT * FROM sba_crashes_throwables WHERE crash_id = (?) ORDER BY nested_order DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binds the crash id to the single placeholder before the query runs.
        _statement.bindLong(_argIndex, crashId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCrashId = CursorUtil.getColumnIndexOrThrow(_cursor, "crash_id");
            final int _cursorIndexOfCrashAction = CursorUtil.getColumnIndexOrThrow(_cursor, "crash_action");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfNestedOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "nested_order");
            final List<ClickstreamThrowableDBEntity> _result = new ArrayList<ClickstreamThrowableDBEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ClickstreamThrowableDBEntity _item;
                final long _tmpOwnId;
                _tmpOwnId = _cursor.getLong(_cursorIndexOfOwnId);
                final long _tmpCrashId;
                _tmpCrashId = _cursor.getLong(_cursorIndexOfCrashId);
                final String _tmpCrashAction;
                _tmpCrashAction = _cursor.getString(_cursorIndexOfCrashAction);
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final int _tmpNestedOrder;
                _tmpNestedOrder = _cursor.getInt(_cursorIndexOfNestedOrder);
                // Message is the only nullable field; the action string is read without an isNull
                // check, mirroring the insert side.
                _item = new ClickstreamThrowableDBEntity(_tmpOwnId,_tmpCrashId,_tmpCrashAction,_tmpMessage,_tmpNestedOrder);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns one throwable's frames sorted ascending by order_id, so rows stored with orders 2, 0
    // and 1 come back as 0, 1, 2, restoring stack order whatever the insert order was.
    @Override
    public List<StackTraceElementToThrowableDBEntity> getStackTraceByThrowableId(
            final long throwableId) {
        final String _sql = "SELECT * FROM sba_crashes_throwables_stacktrace WHERE clickstream_throwable_id = (?) ORDER BY order_id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, throwableId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfClickstreamThrowableId = CursorUtil.getColumnIndexOrThrow(_cursor, "clickstream_throwable_id");
            final int _cursorIndexOfDeclaringClass = CursorUtil.getColumnIndexOrThrow(_cursor, "declaring_class");
            final int _cursorIndexOfMethodName = CursorUtil.getColumnIndexOrThrow(_cursor, "method_name");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "line_number");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
            final List<StackTraceElementToThrowableDBEntity> _result = new ArrayList<StackTraceElementToThrowableDBEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StackTraceElementToThrowableDBEntity _item;
                final long _tmpOwnId;
                _tmpOwnId = _cursor.getLong(_cursorIndexOfOwnId);
                final long _tmpClickstreamThrowableId;
                _tmpClickstreamThrowableId = _cursor.getLong(_cursorIndexOfClickstreamThrowableId);
                final String _tmpDeclaringClass;
                _tmpDeclaringClass = _cursor.getString(_cursorIndexOfDeclaringClass);
                final String _tmpMethodName;
                _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                final int _tmpLineNumber;
                _tmpLineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
                final int _tmpOrder;
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                // Arguments follow the entity constructor order: own id, parent id, class, method,
                // optional file, line, order.
                _item = new StackTraceElementToThrowableDBEntity(_tmpOwnId,_tmpClickstreamThrowableId,_tmpDeclaringClass,_tmpMethodName,_tmpFileName,_tmpLineNumber,_tmpOrder);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns all snapshots of one crash. The SQL has no ORDER BY, so their order in the list is
    // whatever SQLite returns.
    @Override
    public List<ThreadSnapshotDBEntity> getThreadSnapshotByCrashId(final long crashId) {
        final String _sql = "SELECT * FROM sba_crashes_thread_snapshots WHERE crash_id = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, crashId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCrashId = CursorUtil.getColumnIndexOrThrow(_cursor, "crash_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIsMainThread = CursorUtil.getColumnIndexOrThrow(_cursor, "isMainThread");
            final int _cursorIndexOfIsAffected = CursorUtil.getColumnIndexOrThrow(_cursor, "isAffected");
            final List<ThreadSnapshotDBEntity> _result = new ArrayList<ThreadSnapshotDBEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ThreadSnapshotDBEntity _item;
                final long _tmpOwnId;
                _tmpOwnId = _cursor.getLong(_cursorIndexOfOwnId);
                final long _tmpCrashId;
                _tmpCrashId = _cursor.getLong(_cursorIndexOfCrashId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final int _tmpPriority;
                _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                final String _tmpGroup;
                _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final boolean _tmpIsMainThread;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsMainThread);
                // Both thread flags decode nonzero as true, matching the 1 or 0 written by the
                // snapshot adapter.
                _tmpIsMainThread = _tmp != 0;
                final boolean _tmpIsAffected;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsAffected);
                _tmpIsAffected = _tmp_1 != 0;
                _item = new ThreadSnapshotDBEntity(_tmpOwnId,_tmpCrashId,_tmpName,_tmpPriority,_tmpGroup,_tmpState,_tmpId,_tmpIsMainThread,_tmpIsAffected);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns one snapshot's frames sorted ascending by order_id; an unknown snapshot id gives an
    // empty list.
    @Override
    public List<StackTraceElementToThreadSnapshotDBEntity> getStackTraceByThreadSnapshotId(
            final long threadSnapshotId) {
        final String _sql = "SELECT * FROM sba_crashes_thread_snapshot_stacktrace WHERE thread_snapshot_id = (?) ORDER BY order_id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, threadSnapshotId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfThreadSnapshotId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_snapshot_id");
            final int _cursorIndexOfDeclaringClass = CursorUtil.getColumnIndexOrThrow(_cursor, "declaring_class");
            final int _cursorIndexOfMethodName = CursorUtil.getColumnIndexOrThrow(_cursor, "method_name");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "line_number");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
            final List<StackTraceElementToThreadSnapshotDBEntity> _result = new ArrayList<StackTraceElementToThreadSnapshotDBEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StackTraceElementToThreadSnapshotDBEntity _item;
                final long _tmpOwnId;
                _tmpOwnId = _cursor.getLong(_cursorIndexOfOwnId);
                final long _tmpThreadSnapshotId;
                _tmpThreadSnapshotId = _cursor.getLong(_cursorIndexOfThreadSnapshotId);
                final String _tmpDeclaringClass;
                _tmpDeclaringClass = _cursor.getString(_cursorIndexOfDeclaringClass);
                final String _tmpMethodName;
                _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                final int _tmpLineNumber;
                _tmpLineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
                final int _tmpOrder;
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                _item = new StackTraceElementToThreadSnapshotDBEntity(_tmpOwnId,_tmpThreadSnapshotId,_tmpDeclaringClass,_tmpMethodName,_tmpFileName,_tmpLineNumber,_tmpOrder);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // COUNT(*) always yields one row, so the fallback of 0 applies only if the cursor is
    // unexpectedly empty.
    @Override
    public int getCrashesCount() {
        final String _sql = "SELECT COUNT(*) FROM sba_crashes";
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

    // The subquery takes the deleteCount smallest ids; for example, ids 3, 5, 9, 12 with
    // deleteCount 2 give 3 and 5. A deleteCount of 0 gives an empty list, and a negative LIMIT
    // means no limit in SQLite, so every id is returned.
    @Override
    public List<Long> getOldCrashesId(final int deleteCount) {
        final String _sql = "SELECT _id FROM sba_crashes WHERE _id IN (SELECT _id FROM sba_crashes ORDER BY _id ASC LIMIT ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, deleteCount);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
                final long _tmp;
                // Column 0 is _id, the only column selected; each value is boxed into a Long for
                // the list.
                _tmp = _cursor.getLong(0);
                _item = _tmp;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Builds the IN list with one placeholder per id, so the SQL is compiled fresh on each call.
    // For example, [4, 7, 9] yields three placeholders bound at indexes 1 to 3 in list order.
    @Override
    protected void removeCrashes(final List<Long> crashesId) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM sba_crashes WHERE _id IN (");
        final int _inputSize = crashesId.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : crashesId) {
            // Each Long is unboxed when it is bound, so a null element throws a
            // NullPointerException before any delete runs.
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Compiling and binding happen before the transaction opens; only the execution is inside
        // it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // List form of the throwable delete. Run removeStackTraceByThrowable with the same list first,
    // because that delete locates frames through these rows.
    @Override
    protected void removeThrowableByCrashId(final List<Long> crashesId) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM sba_crashes_throwables WHERE crash_id IN (");
        final int _inputSize = crashesId.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : crashesId) {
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

    // Two closing parentheses end both the inner IN list and the subquery; the bound values are
    // crash ids, and frames are matched through the throwables those crashes still have.
    @Override
    protected void removeStackTraceByThrowable(final List<Long> crashesId) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM sba_crashes_throwables_stacktrace WHERE clickstream_throwable_id IN (SELECT _id FROM sba_crashes_throwables WHERE crash_id IN (");
        final int _inputSize = crashesId.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append("))");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : crashesId) {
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

    // List form of the snapshot delete. removeStackTraceByThreadSnapshot with the same list must
    // run first.
    @Override
    protected void removeThreadSnapshotByCrashId(final List<Long> crashesId) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM sba_crashes_thread_snapshots WHERE crash_id IN (");
        final int _inputSize = crashesId.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : crashesId) {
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

    // Same nested-subquery shape as the throwable frame delete, reaching snapshot frames through
    // the snapshot rows of the listed crashes.
    @Override
    protected void removeStackTraceByThreadSnapshot(final List<Long> crashesId) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM sba_crashes_thread_snapshot_stacktrace WHERE thread_snapshot_id IN (SELECT _id FROM sba_crashes_thread_snapshots WHERE crash_id IN (");
        final int _inputSize = crashesId.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append("))");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : crashesId) {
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

    // The converters this class uses are called directly through their INSTANCE fields, and this
    // list of further converter classes is empty.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
