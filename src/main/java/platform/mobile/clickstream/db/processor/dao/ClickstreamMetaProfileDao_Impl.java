/*
 * Stores and reads the two header records that analytics rows point to: device and SDK metadata in
 * sba_meta, and app and session profile data in sba_profile. Each insert binds an entity's fields
 * into a prepared INSERT inside its own transaction, turning map-valued fields into text through
 * AnalyticsPropertiesDBConverter. Each read walks a cursor back into entities, turning that text
 * back into maps. The two clean methods delete header rows that no row of sba_data, sba_crashes,
 * sba_perfmon_network or sba_perfmon_timing_events still refers to, so they belong after those
 * tables are trimmed. The instance methods all block the caller's thread and share the one
 * RoomDatabase given to the constructor.
 */
package platform.mobile.clickstream.db.processor.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import platform.mobile.clickstream.db.processor.entities.MetaDBEntity;
import platform.mobile.clickstream.db.processor.entities.ProfileDBEntity;
import platform.mobile.clickstream.db.processor.entities.converter.AnalyticsPropertiesDBConverter;

/**
 * Concrete implementation of the abstract ClickstreamMetaProfileDao. Each override opens and
 * closes its own cursor or transaction, so calls need no set-up order beyond constructing the
 * object with a database.
 */
@SuppressWarnings("unchecked")
public final class ClickstreamMetaProfileDao_Impl extends ClickstreamMetaProfileDao {
  /**
   * Database that every statement, cursor and transaction here runs against. The adapters and
   * shared statements below are bound to it as well, so one instance serves exactly one database.
   */
  private final RoomDatabase __db;

  /**
   * Prepared INSERT for sba_meta, compiled by the adapter and reused across insertMeta calls
   * instead of being rebuilt each time.
   */
  private final EntityInsertionAdapter<MetaDBEntity> __insertionAdapterOfMetaDBEntity;

  /**
   * Prepared INSERT for sba_profile, reused across insertProfile calls the same way as the meta
   * adapter.
   */
  private final EntityInsertionAdapter<ProfileDBEntity> __insertionAdapterOfProfileDBEntity;

  /**
   * Reusable DELETE of unreferenced sba_meta rows. acquire() hands out the compiled statement and
   * release() must follow it so that the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanMeta;

  /**
   * Reusable DELETE of unreferenced sba_profile rows, following the same acquire and release rule
   * as the meta statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanProfile;

  public ClickstreamMetaProfileDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter asks createQuery for its SQL and calls bind once per entity before executing the
    // insert.
    this.__insertionAdapterOfMetaDBEntity = new EntityInsertionAdapter<MetaDBEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) sends an ownId of 0 as NULL and any other id unchanged: 0 binds NULL, but 7
        // binds 7. OR ABORT makes a clash such as a repeated _id throw. That leaves insertMeta's
        // transaction unmarked, so it rolls back.
        return "INSERT OR ABORT INTO `sba_meta` (`_id`,`apiKey`,`sdkVersion`,`deviceVendor`,`deviceModel`,`deviceMemorySize`,`operationSystemVersion`,`systemLanguage`,`screenSize`,`applicationName`,`deviceAbi`,`customIdentifiers`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MetaDBEntity entity) {
        // Bind positions 1 to 12 follow the column list in createQuery one for one. Adding or
        // reordering a column means changing both places together.
        statement.bindLong(1, entity.getOwnId());
        // The plain text fields all go through bindString, and only position 12 has a NULL path.
        // Every getter from here to deviceAbi is therefore relied on to return a string.
        statement.bindString(2, entity.getApiKey());
        statement.bindString(3, entity.getSdkVersion());
        statement.bindString(4, entity.getDeviceVendor());
        statement.bindString(5, entity.getDeviceModel());
        statement.bindString(6, entity.getDeviceMemorySize());
        statement.bindString(7, entity.getOperationSystemVersion());
        statement.bindString(8, entity.getSystemLanguage());
        statement.bindString(9, entity.getScreenSize());
        statement.bindString(10, entity.getApplicationName());
        statement.bindString(11, entity.getDeviceAbi());
        // The whole map of custom identifiers is stored as one text value. When the converter
        // returns null, the column gets SQL NULL instead of a string.
        final String _tmp = AnalyticsPropertiesDBConverter.INSTANCE.convert(entity.getCustomIdentifiers());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp);
        }
      }
    };
    // Profile adapter, built on the same database and used only by insertProfile.
    this.__insertionAdapterOfProfileDBEntity = new EntityInsertionAdapter<ProfileDBEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same id rule as sba_meta: an ownId of 0 becomes NULL, any other id is written as given,
        // and a conflict aborts the insert with an exception.
        return "INSERT OR ABORT INTO `sba_profile` (`_id`,`deviceId`,`sessionId`,`hashUserLoginId`,`appBuild`,`appDistributor`,`clientBlock`,`appVersion`,`applicationLanguage`,`appVersionNumber`,`customIdentifiers`,`utm`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProfileDBEntity entity) {
        // Positions 1 to 12 must match the column list above. customIdentifiers (11) and utm (12)
        // are the only ones that can be bound as NULL.
        statement.bindLong(1, entity.getOwnId());
        statement.bindString(2, entity.getDeviceId());
        statement.bindString(3, entity.getSessionId());
        statement.bindString(4, entity.getHashUserLoginId());
        statement.bindString(5, entity.getAppBuild());
        statement.bindString(6, entity.getAppDistributor());
        statement.bindString(7, entity.getClientBlock());
        statement.bindString(8, entity.getAppVersion());
        statement.bindString(9, entity.getApplicationLanguage());
        statement.bindString(10, entity.getAppVersionNumber());
        // Both map fields pass through the same converter, so customIdentifiers and utm share one
        // text format in this table and in sba_meta.
        final String _tmp = AnalyticsPropertiesDBConverter.INSTANCE.convert(entity.getCustomIdentifiers());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp);
        }
        final String _tmp_1 = AnalyticsPropertiesDBConverter.INSTANCE.convert(entity.getUtm());
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_1);
        }
      }
    };
    // Shared statement whose SQL is compiled once per acquire cycle and handed back for reuse by
    // cleanMeta.
    this.__preparedStmtOfCleanMeta = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Keeps only the meta ids that at least one of the four tables still uses; UNION merges
        // and de-duplicates the referenced ids. For example, meta ids 1, 2 and 3, with sba_data
        // using 1 and sba_crashes using 3, leave 1 and 3 and delete 2. If any listed meta_id is
        // NULL, NOT IN yields no true result and no row is deleted.
        final String _query = "DELETE FROM sba_meta WHERE sba_meta._id NOT IN (SELECT sba_data.meta_id FROM sba_data UNION SELECT sba_crashes.meta_id FROM sba_crashes UNION SELECT sba_perfmon_network.meta_id FROM sba_perfmon_network UNION SELECT sba_perfmon_timing_events.meta_id FROM sba_perfmon_timing_events )";
        return _query;
      }
    };
    this.__preparedStmtOfCleanProfile = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same pruning for profiles, through profile_id in the same four tables. A profile
        // survives while any row in them still points to it, so this frees space only after those
        // rows have been deleted.
        final String _query = "DELETE FROM sba_profile WHERE sba_profile._id NOT IN (SELECT sba_data.profile_id FROM sba_data UNION SELECT sba_crashes.profile_id FROM sba_crashes UNION SELECT sba_perfmon_network.profile_id FROM sba_perfmon_network UNION SELECT sba_perfmon_timing_events.profile_id FROM sba_perfmon_timing_events )";
        return _query;
      }
    };
  }

  /**
   * Writes one meta row. Whether _id is given or sent as NULL depends on ownId, as set out in the
   * adapter's query.
   */
  @Override
  public void insertMeta(@NonNull final MetaDBEntity metaDBEntity) {
    // Room's guard: it fails if this thread carries a suspending transaction's context without
    // being inside that transaction, instead of blocking on the database.
    __db.assertNotSuspendingTransaction();
    // The insert gets its own transaction. If the insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls it back. Inside an outer transaction this one nests and
    // commits only with the outer one.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMetaDBEntity.insert(metaDBEntity);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction is never left open on this
      // thread.
      __db.endTransaction();
    }
  }

  /**
   * Writes one profile row with the same id and conflict rules as insertMeta.
   */
  @Override
  public void insertProfile(@NonNull final ProfileDBEntity profileDBEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insertMeta, so an aborted insert leaves nothing behind.
      __insertionAdapterOfProfileDBEntity.insert(profileDBEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every meta row that none of the four tables listed in the DELETE refers to. It has no
   * effect on those tables themselves.
   */
  @Override
  public void cleanMeta() {
    __db.assertNotSuspendingTransaction();
    // The compiled DELETE is borrowed before the transaction begins and returned in the outer
    // finally. It therefore goes back even when the delete or the commit fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanMeta.acquire();
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is discarded, so callers learn nothing about how many meta
        // rows went.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Must run after endTransaction. If it were skipped, the shared statement would stay marked
      // as in use, and later calls would each build a fresh one instead of reusing it.
      __preparedStmtOfCleanMeta.release(_stmt);
    }
  }

  /**
   * Counterpart of cleanMeta for sba_profile. The two cleans run as separate transactions, so one
   * can succeed while the other fails.
   */
  @Override
  public void cleanProfile() {
    __db.assertNotSuspendingTransaction();
    // Borrowed and released in the same nested order as in cleanMeta, so the statement is returned
    // whatever the delete does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanProfile.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfCleanProfile.release(_stmt);
    }
  }

  /**
   * Reads every meta row into entities. The list can be large, because nothing here limits or
   * pages it.
   */
  @NonNull
  @Override
  public List<MetaDBEntity> getAllMeta() {
    // Full-table read with no ORDER BY, so SQLite gives no guarantee about row order in the
    // returned list.
    final String _sql = "SELECT * FROM sba_meta";
    // Pooled query object with zero bound arguments. It goes back to Room's pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor's rows up front, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once by name before the loop. A missing column throws here
      // rather than partway through the rows.
      final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
      final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkVersion");
      final int _cursorIndexOfDeviceVendor = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceVendor");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDeviceMemorySize = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMemorySize");
      final int _cursorIndexOfOperationSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "operationSystemVersion");
      final int _cursorIndexOfSystemLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "systemLanguage");
      final int _cursorIndexOfScreenSize = CursorUtil.getColumnIndexOrThrow(_cursor, "screenSize");
      final int _cursorIndexOfApplicationName = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationName");
      final int _cursorIndexOfDeviceAbi = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAbi");
      final int _cursorIndexOfCustomIdentifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "customIdentifiers");
      // Pre-sized to the cursor's row count. An empty table returns an empty list, never null.
      final List<MetaDBEntity> _result = new ArrayList<MetaDBEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MetaDBEntity _item;
        final int _tmpOwnId;
        // _id is read with getInt to match the int ownId that MetaDBEntity is constructed with.
        _tmpOwnId = _cursor.getInt(_cursorIndexOfOwnId);
        final String _tmpApiKey;
        _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
        final String _tmpSdkVersion;
        _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
        final String _tmpDeviceVendor;
        _tmpDeviceVendor = _cursor.getString(_cursorIndexOfDeviceVendor);
        final String _tmpDeviceModel;
        _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        final String _tmpDeviceMemorySize;
        _tmpDeviceMemorySize = _cursor.getString(_cursorIndexOfDeviceMemorySize);
        final String _tmpOperationSystemVersion;
        _tmpOperationSystemVersion = _cursor.getString(_cursorIndexOfOperationSystemVersion);
        final String _tmpSystemLanguage;
        _tmpSystemLanguage = _cursor.getString(_cursorIndexOfSystemLanguage);
        final String _tmpScreenSize;
        _tmpScreenSize = _cursor.getString(_cursorIndexOfScreenSize);
        final String _tmpApplicationName;
        _tmpApplicationName = _cursor.getString(_cursorIndexOfApplicationName);
        final String _tmpDeviceAbi;
        _tmpDeviceAbi = _cursor.getString(_cursorIndexOfDeviceAbi);
        final String _tmpCustomIdentifiers;
        // Only customIdentifiers is checked for NULL. The other columns are passed to the
        // constructor straight from getString.
        if (_cursor.isNull(_cursorIndexOfCustomIdentifiers)) {
          _tmpCustomIdentifiers = null;
        } else {
          _tmpCustomIdentifiers = _cursor.getString(_cursorIndexOfCustomIdentifiers);
        }
        // Turns the stored text back into a map, reversing the convert call made by the insert
        // adapter. A NULL column reaches reverse as null.
        final Map<String, String> _tmpCustomIdentifiersConv = AnalyticsPropertiesDBConverter.INSTANCE.reverse(_tmpCustomIdentifiers);
        // Constructor arguments follow the same column order as the INSERT, with the converted map
        // last.
        _item = new MetaDBEntity(_tmpOwnId,_tmpApiKey,_tmpSdkVersion,_tmpDeviceVendor,_tmpDeviceModel,_tmpDeviceMemorySize,_tmpOperationSystemVersion,_tmpSystemLanguage,_tmpScreenSize,_tmpApplicationName,_tmpDeviceAbi,_tmpCustomIdentifiersConv);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the meta row with the highest _id, or null when there is none.
   */
  @Nullable
  @Override
  public MetaDBEntity getLastMeta() {
    // Picks the row whose _id equals the largest one: ids 3, 7 and 5 give 7. On an empty table MAX
    // is NULL, no row equals NULL, and the method returns null.
    final String _sql = "SELECT * FROM sba_meta WHERE _id = (SELECT MAX(_id) FROM sba_meta)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
      final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkVersion");
      final int _cursorIndexOfDeviceVendor = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceVendor");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDeviceMemorySize = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMemorySize");
      final int _cursorIndexOfOperationSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "operationSystemVersion");
      final int _cursorIndexOfSystemLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "systemLanguage");
      final int _cursorIndexOfScreenSize = CursorUtil.getColumnIndexOrThrow(_cursor, "screenSize");
      final int _cursorIndexOfApplicationName = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationName");
      final int _cursorIndexOfDeviceAbi = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAbi");
      final int _cursorIndexOfCustomIdentifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "customIdentifiers");
      final MetaDBEntity _result;
      // At most one row can match, since the subquery yields a single id; a false moveToFirst
      // means the table is empty.
      if (_cursor.moveToFirst()) {
        final int _tmpOwnId;
        _tmpOwnId = _cursor.getInt(_cursorIndexOfOwnId);
        final String _tmpApiKey;
        _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
        final String _tmpSdkVersion;
        _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
        final String _tmpDeviceVendor;
        _tmpDeviceVendor = _cursor.getString(_cursorIndexOfDeviceVendor);
        final String _tmpDeviceModel;
        _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        final String _tmpDeviceMemorySize;
        _tmpDeviceMemorySize = _cursor.getString(_cursorIndexOfDeviceMemorySize);
        final String _tmpOperationSystemVersion;
        _tmpOperationSystemVersion = _cursor.getString(_cursorIndexOfOperationSystemVersion);
        final String _tmpSystemLanguage;
        _tmpSystemLanguage = _cursor.getString(_cursorIndexOfSystemLanguage);
        final String _tmpScreenSize;
        _tmpScreenSize = _cursor.getString(_cursorIndexOfScreenSize);
        final String _tmpApplicationName;
        _tmpApplicationName = _cursor.getString(_cursorIndexOfApplicationName);
        final String _tmpDeviceAbi;
        _tmpDeviceAbi = _cursor.getString(_cursorIndexOfDeviceAbi);
        final String _tmpCustomIdentifiers;
        if (_cursor.isNull(_cursorIndexOfCustomIdentifiers)) {
          _tmpCustomIdentifiers = null;
        } else {
          _tmpCustomIdentifiers = _cursor.getString(_cursorIndexOfCustomIdentifiers);
        }
        final Map<String, String> _tmpCustomIdentifiersConv = AnalyticsPropertiesDBConverter.INSTANCE.reverse(_tmpCustomIdentifiers);
        _result = new MetaDBEntity(_tmpOwnId,_tmpApiKey,_tmpSdkVersion,_tmpDeviceVendor,_tmpDeviceModel,_tmpDeviceMemorySize,_tmpOperationSystemVersion,_tmpSystemLanguage,_tmpScreenSize,_tmpApplicationName,_tmpDeviceAbi,_tmpCustomIdentifiersConv);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one meta row by primary key.
   */
  @Nullable
  @Override
  public MetaDBEntity getMetaById(final int id) {
    // LIMIT 1 stops after the first match, and an id with no row returns null.
    final String _sql = "SELECT * FROM sba_meta WHERE _id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long and bound to the single placeholder, at index 1.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
      final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkVersion");
      final int _cursorIndexOfDeviceVendor = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceVendor");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDeviceMemorySize = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMemorySize");
      final int _cursorIndexOfOperationSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "operationSystemVersion");
      final int _cursorIndexOfSystemLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "systemLanguage");
      final int _cursorIndexOfScreenSize = CursorUtil.getColumnIndexOrThrow(_cursor, "screenSize");
      final int _cursorIndexOfApplicationName = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationName");
      final int _cursorIndexOfDeviceAbi = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAbi");
      final int _cursorIndexOfCustomIdentifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "customIdentifiers");
      final MetaDBEntity _result;
      // Reads the matched row with the same column mapping as getAllMeta.
      if (_cursor.moveToFirst()) {
        final int _tmpOwnId;
        _tmpOwnId = _cursor.getInt(_cursorIndexOfOwnId);
        final String _tmpApiKey;
        _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
        final String _tmpSdkVersion;
        _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
        final String _tmpDeviceVendor;
        _tmpDeviceVendor = _cursor.getString(_cursorIndexOfDeviceVendor);
        final String _tmpDeviceModel;
        _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        final String _tmpDeviceMemorySize;
        _tmpDeviceMemorySize = _cursor.getString(_cursorIndexOfDeviceMemorySize);
        final String _tmpOperationSystemVersion;
        _tmpOperationSystemVersion = _cursor.getString(_cursorIndexOfOperationSystemVersion);
        final String _tmpSystemLanguage;
        _tmpSystemLanguage = _cursor.getString(_cursorIndexOfSystemLanguage);
        final String _tmpScreenSize;
        _tmpScreenSize = _cursor.getString(_cursorIndexOfScreenSize);
        final String _tmpApplicationName;
        _tmpApplicationName = _cursor.getString(_cursorIndexOfApplicationName);
        final String _tmpDeviceAbi;
        _tmpDeviceAbi = _cursor.getString(_cursorIndexOfDeviceAbi);
        final String _tmpCustomIdentifiers;
        if (_cursor.isNull(_cursorIndexOfCustomIdentifiers)) {
          _tmpCustomIdentifiers = null;
        } else {
          _tmpCustomIdentifiers = _cursor.getString(_cursorIndexOfCustomIdentifiers);
        }
        final Map<String, String> _tmpCustomIdentifiersConv = AnalyticsPropertiesDBConverter.INSTANCE.reverse(_tmpCustomIdentifiers);
        _result = new MetaDBEntity(_tmpOwnId,_tmpApiKey,_tmpSdkVersion,_tmpDeviceVendor,_tmpDeviceModel,_tmpDeviceMemorySize,_tmpOperationSystemVersion,_tmpSystemLanguage,_tmpScreenSize,_tmpApplicationName,_tmpDeviceAbi,_tmpCustomIdentifiersConv);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every profile row into entities, with the same unordered, unpaged full-table read as
   * getAllMeta.
   */
  @NonNull
  @Override
  public List<ProfileDBEntity> getAllProfile() {
    final String _sql = "SELECT * FROM sba_profile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfHashUserLoginId = CursorUtil.getColumnIndexOrThrow(_cursor, "hashUserLoginId");
      final int _cursorIndexOfAppBuild = CursorUtil.getColumnIndexOrThrow(_cursor, "appBuild");
      final int _cursorIndexOfAppDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "appDistributor");
      final int _cursorIndexOfClientBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "clientBlock");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfApplicationLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationLanguage");
      final int _cursorIndexOfAppVersionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionNumber");
      final int _cursorIndexOfCustomIdentifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "customIdentifiers");
      final int _cursorIndexOfUtm = CursorUtil.getColumnIndexOrThrow(_cursor, "utm");
      // Pre-sized to the row count, so an empty sba_profile gives an empty list.
      final List<ProfileDBEntity> _result = new ArrayList<ProfileDBEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProfileDBEntity _item;
        final int _tmpOwnId;
        _tmpOwnId = _cursor.getInt(_cursorIndexOfOwnId);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        final String _tmpHashUserLoginId;
        _tmpHashUserLoginId = _cursor.getString(_cursorIndexOfHashUserLoginId);
        final String _tmpAppBuild;
        _tmpAppBuild = _cursor.getString(_cursorIndexOfAppBuild);
        final String _tmpAppDistributor;
        _tmpAppDistributor = _cursor.getString(_cursorIndexOfAppDistributor);
        final String _tmpClientBlock;
        _tmpClientBlock = _cursor.getString(_cursorIndexOfClientBlock);
        final String _tmpAppVersion;
        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        final String _tmpApplicationLanguage;
        _tmpApplicationLanguage = _cursor.getString(_cursorIndexOfApplicationLanguage);
        final String _tmpAppVersionNumber;
        _tmpAppVersionNumber = _cursor.getString(_cursorIndexOfAppVersionNumber);
        final String _tmpCustomIdentifiers;
        if (_cursor.isNull(_cursorIndexOfCustomIdentifiers)) {
          _tmpCustomIdentifiers = null;
        } else {
          _tmpCustomIdentifiers = _cursor.getString(_cursorIndexOfCustomIdentifiers);
        }
        // customIdentifiers is rebuilt into a map before utm, in the same order the two maps were
        // bound on insert.
        final Map<String, String> _tmpCustomIdentifiersConv = AnalyticsPropertiesDBConverter.INSTANCE.reverse(_tmpCustomIdentifiers);
        final String _tmpUtm;
        // utm gets the same NULL check and reverse conversion as customIdentifiers. These two are
        // the only nullable columns read here.
        if (_cursor.isNull(_cursorIndexOfUtm)) {
          _tmpUtm = null;
        } else {
          _tmpUtm = _cursor.getString(_cursorIndexOfUtm);
        }
        final Map<String, String> _tmpUtmConv = AnalyticsPropertiesDBConverter.INSTANCE.reverse(_tmpUtm);
        // Arguments follow the INSERT's column order, with customIdentifiers and utm passed as
        // converted maps.
        _item = new ProfileDBEntity(_tmpOwnId,_tmpDeviceId,_tmpSessionId,_tmpHashUserLoginId,_tmpAppBuild,_tmpAppDistributor,_tmpClientBlock,_tmpAppVersion,_tmpApplicationLanguage,_tmpAppVersionNumber,_tmpCustomIdentifiersConv,_tmpUtmConv);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest profile by _id, or null when there is none.
   */
  @Nullable
  @Override
  public ProfileDBEntity getLastProfile() {
    // Same MAX(_id) rule as getLastMeta: ids 2 and 9 give the row with 9, and an empty sba_profile
    // gives null.
    final String _sql = "SELECT * FROM sba_profile WHERE _id = (SELECT MAX(_id) FROM sba_profile)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfHashUserLoginId = CursorUtil.getColumnIndexOrThrow(_cursor, "hashUserLoginId");
      final int _cursorIndexOfAppBuild = CursorUtil.getColumnIndexOrThrow(_cursor, "appBuild");
      final int _cursorIndexOfAppDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "appDistributor");
      final int _cursorIndexOfClientBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "clientBlock");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfApplicationLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationLanguage");
      final int _cursorIndexOfAppVersionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionNumber");
      final int _cursorIndexOfCustomIdentifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "customIdentifiers");
      final int _cursorIndexOfUtm = CursorUtil.getColumnIndexOrThrow(_cursor, "utm");
      final ProfileDBEntity _result;
      // The row is mapped exactly as in getAllProfile, including both map conversions.
      if (_cursor.moveToFirst()) {
        final int _tmpOwnId;
        _tmpOwnId = _cursor.getInt(_cursorIndexOfOwnId);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        final String _tmpHashUserLoginId;
        _tmpHashUserLoginId = _cursor.getString(_cursorIndexOfHashUserLoginId);
        final String _tmpAppBuild;
        _tmpAppBuild = _cursor.getString(_cursorIndexOfAppBuild);
        final String _tmpAppDistributor;
        _tmpAppDistributor = _cursor.getString(_cursorIndexOfAppDistributor);
        final String _tmpClientBlock;
        _tmpClientBlock = _cursor.getString(_cursorIndexOfClientBlock);
        final String _tmpAppVersion;
        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        final String _tmpApplicationLanguage;
        _tmpApplicationLanguage = _cursor.getString(_cursorIndexOfApplicationLanguage);
        final String _tmpAppVersionNumber;
        _tmpAppVersionNumber = _cursor.getString(_cursorIndexOfAppVersionNumber);
        final String _tmpCustomIdentifiers;
        if (_cursor.isNull(_cursorIndexOfCustomIdentifiers)) {
          _tmpCustomIdentifiers = null;
        } else {
          _tmpCustomIdentifiers = _cursor.getString(_cursorIndexOfCustomIdentifiers);
        }
        final Map<String, String> _tmpCustomIdentifiersConv = AnalyticsPropertiesDBConverter.INSTANCE.reverse(_tmpCustomIdentifiers);
        final String _tmpUtm;
        if (_cursor.isNull(_cursorIndexOfUtm)) {
          _tmpUtm = null;
        } else {
          _tmpUtm = _cursor.getString(_cursorIndexOfUtm);
        }
        final Map<String, String> _tmpUtmConv = AnalyticsPropertiesDBConverter.INSTANCE.reverse(_tmpUtm);
        _result = new ProfileDBEntity(_tmpOwnId,_tmpDeviceId,_tmpSessionId,_tmpHashUserLoginId,_tmpAppBuild,_tmpAppDistributor,_tmpClientBlock,_tmpAppVersion,_tmpApplicationLanguage,_tmpAppVersionNumber,_tmpCustomIdentifiersConv,_tmpUtmConv);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one profile by primary key.
   */
  @Nullable
  @Override
  public ProfileDBEntity getProfileById(final int id) {
    // One placeholder bound to the given id; an id with no row yields null rather than an
    // exception.
    final String _sql = "SELECT * FROM sba_profile WHERE _id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for the placeholder at index 1.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfHashUserLoginId = CursorUtil.getColumnIndexOrThrow(_cursor, "hashUserLoginId");
      final int _cursorIndexOfAppBuild = CursorUtil.getColumnIndexOrThrow(_cursor, "appBuild");
      final int _cursorIndexOfAppDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "appDistributor");
      final int _cursorIndexOfClientBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "clientBlock");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfApplicationLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationLanguage");
      final int _cursorIndexOfAppVersionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionNumber");
      final int _cursorIndexOfCustomIdentifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "customIdentifiers");
      final int _cursorIndexOfUtm = CursorUtil.getColumnIndexOrThrow(_cursor, "utm");
      final ProfileDBEntity _result;
      if (_cursor.moveToFirst()) {
        final int _tmpOwnId;
        _tmpOwnId = _cursor.getInt(_cursorIndexOfOwnId);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        final String _tmpHashUserLoginId;
        _tmpHashUserLoginId = _cursor.getString(_cursorIndexOfHashUserLoginId);
        final String _tmpAppBuild;
        _tmpAppBuild = _cursor.getString(_cursorIndexOfAppBuild);
        final String _tmpAppDistributor;
        _tmpAppDistributor = _cursor.getString(_cursorIndexOfAppDistributor);
        final String _tmpClientBlock;
        _tmpClientBlock = _cursor.getString(_cursorIndexOfClientBlock);
        final String _tmpAppVersion;
        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        final String _tmpApplicationLanguage;
        _tmpApplicationLanguage = _cursor.getString(_cursorIndexOfApplicationLanguage);
        final String _tmpAppVersionNumber;
        _tmpAppVersionNumber = _cursor.getString(_cursorIndexOfAppVersionNumber);
        final String _tmpCustomIdentifiers;
        if (_cursor.isNull(_cursorIndexOfCustomIdentifiers)) {
          _tmpCustomIdentifiers = null;
        } else {
          _tmpCustomIdentifiers = _cursor.getString(_cursorIndexOfCustomIdentifiers);
        }
        final Map<String, String> _tmpCustomIdentifiersConv = AnalyticsPropertiesDBConverter.INSTANCE.reverse(_tmpCustomIdentifiers);
        final String _tmpUtm;
        if (_cursor.isNull(_cursorIndexOfUtm)) {
          _tmpUtm = null;
        } else {
          _tmpUtm = _cursor.getString(_cursorIndexOfUtm);
        }
        final Map<String, String> _tmpUtmConv = AnalyticsPropertiesDBConverter.INSTANCE.reverse(_tmpUtm);
        _result = new ProfileDBEntity(_tmpOwnId,_tmpDeviceId,_tmpSessionId,_tmpHashUserLoginId,_tmpAppBuild,_tmpAppDistributor,_tmpClientBlock,_tmpAppVersion,_tmpApplicationLanguage,_tmpAppVersionNumber,_tmpCustomIdentifiersConv,_tmpUtmConv);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing the query returns it to Room's pool for later acquire calls with the same
      // argument count.
      _statement.release();
    }
  }

  /**
   * Reports which converter objects the database must supply to this class.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, because the converter is reached through its INSTANCE singleton, so no converter
    // instance has to be handed in.
    return Collections.emptyList();
  }
}
