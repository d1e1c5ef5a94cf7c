/*
 * Stores analytics events as rows of the sba_data table and reads, flags and prunes them through
 * SQLite via Room. Each entity is flattened into seventeen bound columns on insert and rebuilt
 * column by column on read, with the properties map passing through AnalyticsPropertiesDBConverter
 * in both directions. The is_sending column ties the methods together: the three fetch queries
 * return only rows where it is 0, markDataIsSending sets it to 1 for chosen ids, and
 * markDataIsNotSending or markAllDataIsNotSending set it back to 0. removeData,
 * deleteDataBeforeDate and deleteOldData remove rows. Every write runs inside a database
 * transaction, and prepareDataBase and clearOldData run their inherited base bodies inside one
 * transaction each.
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

import platform.mobile.clickstream.db.processor.entities.EventDataDBEntity;
import platform.mobile.clickstream.db.processor.entities.converter.AnalyticsPropertiesDBConverter;

/**
 * Implements the abstract DAO against the RoomDatabase passed to the constructor; the insert
 * adapter and the three fixed-text statements are built once there and reused by every later call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ClickstreamEventDao_Impl extends ClickstreamEventDao {
  // Owns every statement and query below and supplies the transactions that wrap each write.
  private final RoomDatabase __db;

  // Binds one entity into the INSERT statement; insertData reuses it for each call.
  private final EntityInsertionAdapter<EventDataDBEntity> __insertionAdapterOfEventDataDBEntity;

  // Reusable UPDATE with no parameters; callers acquire it and release it in a finally block so
  // the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfMarkAllDataIsNotSending;

  // Reusable DELETE taking one text parameter, the cut-off date; acquired and released the same
  // way as the other shared statements.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDataBeforeDate;

  // Reusable DELETE taking one integer parameter, the number of oldest rows to drop.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldData;

  public ClickstreamEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter is tied to __db, so its statement runs on that database's connection and inside
    // whatever transaction insertData has opened.
    this.__insertionAdapterOfEventDataDBEntity = new EntityInsertionAdapter<EventDataDBEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an own id of 0 into NULL, so a new entity with id 0 gets a key chosen
        // by the database. A nonzero id is stored as given, and INSERT OR ABORT makes a duplicate
        // id fail with a constraint error instead of replacing the row.
        return "INSERT OR ABORT INTO `sba_data` (`_id`,`meta_id`,`profile_id`,`is_sending`,`event_category`,`event_action`,`event_type`,`value`,`time_stamp`,`geo_latitude`,`geo_longitude`,`cellular_provider`,`battery_level`,`connection_type`,`internal_ip`,`wifi_name`,`properties_map`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, EventDataDBEntity value) {
        // Parameter positions follow the column list in createQuery: _id is 1 and properties_map
        // is 17. Reordering columns there means renumbering every bind call here.
        stmt.bindLong(1, value.getOwnId());
        stmt.bindLong(2, value.getMetaId());
        stmt.bindLong(3, value.getProfileId());
        final int _tmp;
        // Booleans are stored as 1 or 0. The read paths turn any nonzero value back into true.
        _tmp = value.isSending() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // Each nullable text column binds SQL NULL when its getter returns null and the string
        // otherwise.
        if (value.getEventCategory() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEventCategory());
        }
        // Event action is bound with no null check. bindString rejects null, so the entity must
        // carry a non-null action, and the same holds for the time stamp at position 9.
        stmt.bindString(6, value.getEventAction());
        if (value.getEventType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEventType());
        }
        if (value.getValue() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getValue());
        }
        stmt.bindString(9, value.getTimeStamp());
        if (value.getGeoLatitude() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGeoLatitude());
        }
        if (value.getGeoLongitude() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGeoLongitude());
        }
        if (value.getCellularProvider() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCellularProvider());
        }
        if (value.getBatteryLevel() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBatteryLevel());
        }
        if (value.getConnectionType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getConnectionType());
        }
        if (value.getInternalIP() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getInternalIP());
        }
        if (value.getWifiName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getWifiName());
        }
        final String _tmp_1;
        // The whole properties map is stored as one string made by the converter. A null result
        // from the converter is stored as NULL.
        _tmp_1 = AnalyticsPropertiesDBConverter.INSTANCE.convert(value.getPropertiesMap());
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_1);
        }
      }
    };
    // Has no WHERE clause, so every row is reset to is_sending = 0 and becomes visible to the
    // fetch queries again.
    this.__preparedStmtOfMarkAllDataIsNotSending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE sba_data SET is_sending = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDataBeforeDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // date() keeps only the day part of both sides, so a row stamped later on the same day as
        // clearDate is still deleted. A time_stamp that SQLite's date() cannot parse yields NULL,
        // the comparison is not true, and that row is kept.
        final String _query = "DELETE FROM sba_data WHERE date(time_stamp) <= date(?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery picks the deleteCount rows with the smallest _id values. For example, with
        // ids 5 to 14 present and a count of 3, rows 5, 6 and 7 are removed.
        final String _query = "DELETE FROM sba_data WHERE _id IN (SELECT _id FROM sba_data ORDER BY _id ASC LIMIT ?)";
        return _query;
      }
    };
  }

  @Override
  public long insertData(final EventDataDBEntity data) {
    // Room's check, made before blocking database work, that this call is not running inside a
    // coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite assigned or that was given. If the insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
      long _result = __insertionAdapterOfEventDataDBEntity.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void prepareDataBase(final ClickstreamCrashDao crashDao,
      final ClickstreamPerfmonDao perfmonDAO, final String clearDate) {
    // The base body runs inside this transaction, and Android SQLite nests any transactions its
    // DAO calls open into this one. If anything throws before setTransactionSuccessful, all of its
    // changes roll back together.
    __db.beginTransaction();
    try {
      ClickstreamEventDao_Impl.super.prepareDataBase(crashDao, perfmonDAO, clearDate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearOldData(final int maxCountInDb) {
    // Passes maxCountInDb unchanged to the base body. As with prepareDataBase, all of that body's
    // changes commit or roll back as one unit.
    __db.beginTransaction();
    try {
      ClickstreamEventDao_Impl.super.clearOldData(maxCountInDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markAllDataIsNotSending() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the outer finally,
    // so it goes back to the shared slot even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllDataIsNotSending.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkAllDataIsNotSending.release(_stmt);
    }
  }

  @Override
  public void deleteDataBeforeDate(final String clearDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataBeforeDate.acquire();
    int _argIndex = 1;
    // clearDate is bound as text at position 1, the only placeholder in the DELETE. Both sides are
    // then compared through SQLite's date().
    _stmt.bindString(_argIndex, clearDate);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteDataBeforeDate.release(_stmt);
    }
  }

  @Override
  protected void deleteOldData(final int deleteCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldData.acquire();
    int _argIndex = 1;
    // A count of 0 deletes nothing. A negative count removes every row, because SQLite treats a
    // negative LIMIT as no limit.
    _stmt.bindLong(_argIndex, deleteCount);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOldData.release(_stmt);
    }
  }

  @Override
  public List<EventDataDBEntity> getDataByMetaProfileAndNotId(final List<Long> eventsId,
      final int metaId, final int profileId, final int limit) {
    // The SQL is rebuilt on every call because the number of placeholders in the NOT IN list
    // depends on how many ids are passed.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM sba_data WHERE _id NOT IN (");
    final int _inputSize = eventsId.size();
    // Writes one ? per id. An empty list gives NOT IN (), which SQLite accepts and which then
    // excludes no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND meta_id = (");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND profile_id = (");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND is_sending = 0 ORDER BY _id DESC LIMIT (");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One variable per excluded id, plus meta_id, profile_id and limit. Three ids give 3 + 1 + 1 +
    // 1 = 6 bound variables.
    final int _argCount = _inputSize + 1 + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (long _item : eventsId) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // With three ids, the ids fill positions 1 to 3, so metaId goes to 4, profileId to 5 and limit
    // to 6. This matches the order of the ? marks in the SQL.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, metaId);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, profileId);
    _argIndex = 1 + _inputSize + 1 + 1;
    // ORDER BY _id DESC with this LIMIT returns at most limit unsent rows for the pair, highest
    // ids first. A negative limit returns all matching rows.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread without copying the cursor and with no cancellation
    // signal. The cursor must be closed, which the finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the table lacks a column, so a schema rename fails here rather than returning wrong
      // data.
      final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfMetaId = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_id");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final int _cursorIndexOfIsSending = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sending");
      final int _cursorIndexOfEventCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "event_category");
      final int _cursorIndexOfEventAction = CursorUtil.getColumnIndexOrThrow(_cursor, "event_action");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfGeoLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_latitude");
      final int _cursorIndexOfGeoLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_longitude");
      final int _cursorIndexOfCellularProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_provider");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_level");
      final int _cursorIndexOfConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type");
      final int _cursorIndexOfInternalIP = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_ip");
      final int _cursorIndexOfWifiName = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_name");
      final int _cursorIndexOfPropertiesMap = CursorUtil.getColumnIndexOrThrow(_cursor, "properties_map");
      // Presized to the cursor's row count, so the list never grows while rows are added.
      final List<EventDataDBEntity> _result = new ArrayList<EventDataDBEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventDataDBEntity _item_1;
        final long _tmpOwnId;
        _tmpOwnId = _cursor.getLong(_cursorIndexOfOwnId);
        final int _tmpMetaId;
        _tmpMetaId = _cursor.getInt(_cursorIndexOfMetaId);
        final int _tmpProfileId;
        _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
        final boolean _tmpIsSending;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSending);
        // Any nonzero stored value is read as true, matching the 1/0 written by the insert
        // adapter.
        _tmpIsSending = _tmp != 0;
        final String _tmpEventCategory;
        // Nullable text columns are checked with isNull first, so SQL NULL becomes Java null
        // rather than being read as text.
        if (_cursor.isNull(_cursorIndexOfEventCategory)) {
          _tmpEventCategory = null;
        } else {
          _tmpEventCategory = _cursor.getString(_cursorIndexOfEventCategory);
        }
        final String _tmpEventAction;
        // event_action and time_stamp are read without an isNull check. They are the two columns
        // the insert binds without a null branch.
        _tmpEventAction = _cursor.getString(_cursorIndexOfEventAction);
        final String _tmpEventType;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final String _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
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
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPropertiesMap)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPropertiesMap);
        }
        final Map<String, String> _tmpPropertiesMap;
        // The stored string, possibly null, goes back through the converter to rebuild the map.
        // How null is treated depends on AnalyticsPropertiesDBConverter.reverse.
        _tmpPropertiesMap = AnalyticsPropertiesDBConverter.INSTANCE.reverse(_tmp_1);
        // Arguments follow the constructor's parameter order, which matches the column order of
        // the insert. Adding a column means updating the insert, every read loop and this call
        // together.
        _item_1 = new EventDataDBEntity(_tmpOwnId,_tmpMetaId,_tmpProfileId,_tmpIsSending,_tmpEventCategory,_tmpEventAction,_tmpEventType,_tmpValue,_tmpTimeStamp,_tmpGeoLatitude,_tmpGeoLongitude,_tmpCellularProvider,_tmpBatteryLevel,_tmpConnectionType,_tmpInternalIP,_tmpWifiName,_tmpPropertiesMap);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to Room's pool, even when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventDataDBEntity> getDataByMetaProfile(final int metaId, final int profileId,
      final int limit) {
    // Same filter as getDataByMetaProfileAndNotId but with no excluded ids, so it always takes
    // three variables: meta_id at 1, profile_id at 2 and limit at 3.
    final String _sql = "SELECT * FROM sba_data WHERE meta_id = (?) AND " + " profile_id = (?) AND " + " is_sending = 0 " + " ORDER BY _id DESC LIMIT (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, metaId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, profileId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    // From here on the read path matches getDataByMetaProfileAndNotId column for column, so a
    // schema change must be made in all three fetch methods.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfMetaId = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_id");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final int _cursorIndexOfIsSending = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sending");
      final int _cursorIndexOfEventCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "event_category");
      final int _cursorIndexOfEventAction = CursorUtil.getColumnIndexOrThrow(_cursor, "event_action");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfGeoLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_latitude");
      final int _cursorIndexOfGeoLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_longitude");
      final int _cursorIndexOfCellularProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_provider");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_level");
      final int _cursorIndexOfConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type");
      final int _cursorIndexOfInternalIP = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_ip");
      final int _cursorIndexOfWifiName = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_name");
      final int _cursorIndexOfPropertiesMap = CursorUtil.getColumnIndexOrThrow(_cursor, "properties_map");
      final List<EventDataDBEntity> _result = new ArrayList<EventDataDBEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventDataDBEntity _item;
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
        final String _tmpEventCategory;
        if (_cursor.isNull(_cursorIndexOfEventCategory)) {
          _tmpEventCategory = null;
        } else {
          _tmpEventCategory = _cursor.getString(_cursorIndexOfEventCategory);
        }
        final String _tmpEventAction;
        _tmpEventAction = _cursor.getString(_cursorIndexOfEventAction);
        final String _tmpEventType;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final String _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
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
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPropertiesMap)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPropertiesMap);
        }
        final Map<String, String> _tmpPropertiesMap;
        _tmpPropertiesMap = AnalyticsPropertiesDBConverter.INSTANCE.reverse(_tmp_1);
        _item = new EventDataDBEntity(_tmpOwnId,_tmpMetaId,_tmpProfileId,_tmpIsSending,_tmpEventCategory,_tmpEventAction,_tmpEventType,_tmpValue,_tmpTimeStamp,_tmpGeoLatitude,_tmpGeoLongitude,_tmpCellularProvider,_tmpBatteryLevel,_tmpConnectionType,_tmpInternalIP,_tmpWifiName,_tmpPropertiesMap);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventDataDBEntity> getDataFromOneBean(final int limit) {
    // The subquery takes one meta_id/profile_id pair from the whole table, sent rows included,
    // ordered only by meta_id descending. The outer query then keeps that pair's unsent rows. If
    // every row of the chosen pair has is_sending = 1, the result is empty even when other pairs
    // still have unsent rows. The outer query has no ORDER BY, so row order is whatever SQLite
    // produces.
    final String _sql = "SELECT t1.* FROM sba_data t1" + " JOIN  (SELECT meta_id, profile_id FROM sba_data" + " GROUP BY meta_id, profile_id " + " ORDER BY meta_id DESC LIMIT 1) t2" + " ON t1.meta_id=t2.meta_id AND t1.profile_id=t2.profile_id" + " WHERE is_sending= 0 LIMIT (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit is the only variable. It caps the number of rows taken from the chosen pair.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfMetaId = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_id");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final int _cursorIndexOfIsSending = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sending");
      final int _cursorIndexOfEventCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "event_category");
      final int _cursorIndexOfEventAction = CursorUtil.getColumnIndexOrThrow(_cursor, "event_action");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfGeoLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_latitude");
      final int _cursorIndexOfGeoLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_longitude");
      final int _cursorIndexOfCellularProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_provider");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_level");
      final int _cursorIndexOfConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type");
      final int _cursorIndexOfInternalIP = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_ip");
      final int _cursorIndexOfWifiName = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_name");
      final int _cursorIndexOfPropertiesMap = CursorUtil.getColumnIndexOrThrow(_cursor, "properties_map");
      // Rows are mapped exactly as in the other two fetch methods, including the converter call
      // for properties_map.
      final List<EventDataDBEntity> _result = new ArrayList<EventDataDBEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventDataDBEntity _item;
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
        final String _tmpEventCategory;
        if (_cursor.isNull(_cursorIndexOfEventCategory)) {
          _tmpEventCategory = null;
        } else {
          _tmpEventCategory = _cursor.getString(_cursorIndexOfEventCategory);
        }
        final String _tmpEventAction;
        _tmpEventAction = _cursor.getString(_cursorIndexOfEventAction);
        final String _tmpEventType;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final String _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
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
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPropertiesMap)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPropertiesMap);
        }
        final Map<String, String> _tmpPropertiesMap;
        _tmpPropertiesMap = AnalyticsPropertiesDBConverter.INSTANCE.reverse(_tmp_1);
        _item = new EventDataDBEntity(_tmpOwnId,_tmpMetaId,_tmpProfileId,_tmpIsSending,_tmpEventCategory,_tmpEventAction,_tmpEventType,_tmpValue,_tmpTimeStamp,_tmpGeoLatitude,_tmpGeoLongitude,_tmpCellularProvider,_tmpBatteryLevel,_tmpConnectionType,_tmpInternalIP,_tmpWifiName,_tmpPropertiesMap);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getEventsCount() {
    // COUNT(*) counts every row, whatever its is_sending value.
    final String _sql = "SELECT COUNT(*) FROM sba_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query always yields one row. The else branch just gives 0 if the cursor were
      // somehow empty.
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

  @Override
  public void removeData(final List<Long> listOfId) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Deletes exactly the listed ids. Ids not present are ignored, and an empty list gives IN (),
    // which matches nothing.
    _stringBuilder.append("DELETE FROM sba_data WHERE _id IN (");
    final int _inputSize = listOfId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled for each call because the number of placeholders varies with the
    // list size. Each id takes one bound variable, so list length is bounded by SQLite's
    // host-parameter limit.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (long _item : listOfId) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The delete is committed only if executeUpdateDelete returns normally; otherwise
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markDataIsSending(final List<Long> listOfId) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Rows set to 1 here are left out of all three fetch queries until markDataIsNotSending or
    // markAllDataIsNotSending resets them.
    _stringBuilder.append("UPDATE sba_data SET is_sending = 1 WHERE _id IN (");
    final int _inputSize = listOfId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (long _item : listOfId) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Ids that match no row are skipped without error. Repeating an id in the list only repeats
      // its placeholder and changes the row once.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markDataIsNotSending(final List<Long> listOfId) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Resets the flag for just the listed ids, so those rows can be picked up again by the fetch
    // queries, while other rows keep their flag.
    _stringBuilder.append("UPDATE sba_data SET is_sending = 0 WHERE _id IN (");
    final int _inputSize = listOfId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (long _item : listOfId) {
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

  // Returns no converter classes for the database to supply. The properties converter is reached
  // directly through its INSTANCE field in the insert and read code.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
