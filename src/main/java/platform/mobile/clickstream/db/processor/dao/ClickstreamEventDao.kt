/*
 * Room DAO over the sba_data event table, where every read and trim works on one meta/profile pair
 * at a time, the one with the highest meta_id. A send cycle reads a batch of unsent rows, flags
 * them is_sending=1 so later reads skip them, then removes them or resets the flag.
 * prepareDataBase must run before any cycle starts, and clearOldData caps the table size between
 * inserts.
 */
package platform.mobile.clickstream.db.processor.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import platform.mobile.clickstream.db.processor.entities.EventDataDBEntity

@Dao
abstract class ClickstreamEventDao {

    /**
     * Resets the in-flight flag in all three DAOs so rows left flagged by an interrupted send can
     * be read again. It then deletes events whose action_time is below clearDate, so clearDate
     * must use the same stored format as action_time.
     */
    open fun prepareDataBase(crashDao: ClickstreamCrashDao, perfmonDao: ClickstreamPerfmonDao, clearDate: String) {
        markAllDataIsNotSending()
        crashDao.markAllCrashesIsNotSending()
        perfmonDao.markAllIsNotSending()
        deleteDataBeforeDate(clearDate)
    }

    /**
     * Example: with maxCountInDb 1000 and 1200 rows, deleteOldData is asked for 200. The count
     * includes rows being sent, but only unsent rows can be deleted.
     */
    open fun clearOldData(maxCountInDb: Int) {
        val eventsCount = eventsCount

        if (eventsCount > maxCountInDb) {
            deleteOldData(eventsCount - maxCountInDb)
        }
    }

    /**
     * Returns up to limit unsent events of the chosen pair only, in action_id order. Other pairs
     * are read only after this pair has no rows left.
     */
    @Query(
        "SELECT * FROM sba_data" +
            " JOIN (" + SELECT_EVENTS_WITH_ONE_META_AND_PROFILE + ") USING (meta_id, profile_id)" +
            " WHERE is_sending=0" +
            " ORDER BY meta_id DESC, profile_id DESC, action_id" +
            " LIMIT:limit"
    )
    abstract fun getDataFromOneBean(limit: Int): List<EventDataDBEntity>

    @Insert
    abstract fun insertData(eventDataDBEntity: EventDataDBEntity): Long

    @Query("UPDATE sba_data SET is_sending=1 WHERE _id IN (:dataIds)")
    abstract fun markDataIsSending(dataIds: List<Long>)

    @Query("UPDATE sba_data SET is_sending=0")
    abstract fun markAllDataIsNotSending()

    @Query("UPDATE sba_data SET is_sending=0 WHERE _id IN (:dataIds)")
    abstract fun markDataIsNotSending(dataIds: List<Long>)

    @Query("DELETE FROM sba_data WHERE _id IN (:dataIds)")
    abstract fun removeData(dataIds: List<Long>)

    @Query("DELETE FROM sba_data WHERE action_time < :clearDate")
    abstract fun deleteDataBeforeDate(clearDate: String)

    @get:Query("SELECT count(*) FROM sba_data")
    abstract val eventsCount: Int

    /**
     * Deletes the lowest action_id unsent rows of the chosen pair only, so when that pair holds
     * fewer unsent rows than deleteCount, fewer rows are removed.
     */
    @Query(
        "DELETE FROM sba_data WHERE _id IN (" +
            "SELECT _id FROM sba_data" +
            " JOIN (" + SELECT_EVENTS_WITH_ONE_META_AND_PROFILE + ") USING (meta_id, profile_id)" +
            " WHERE is_sending=0" +
            " ORDER BY meta_id, profile_id, action_id" +
            " LIMIT:deleteCount" +
            ")"
    )
    protected abstract fun deleteOldData(deleteCount: Int)

    @Query(
        "SELECT * FROM sba_data" +
            " WHERE meta_id=:metaId" +
            " AND profile_id=:profileId" +
            " ORDER BY action_id" +
            " LIMIT:limit"
    )
    abstract fun getDataByMetaProfile(metaId: Int, profileId: Int, limit: Int): List<EventDataDBEntity>

    @Query(
        "SELECT * FROM sba_data" +
            " WHERE NOT _id IN (:excludeIds)" +
            " AND meta_id=:metaId" +
            " AND profile_id=:profileId" +
            " ORDER BY action_id" +
            " LIMIT:limit"
    )
    abstract fun getDataByMetaProfileAndNotId(
        excludeIds: List<Long>,
        metaId: Int,
        profileId: Int,
        limit: Int
    ): List<EventDataDBEntity>

    private companion object {

        // The newest meta/profile pair
        private const val SELECT_EVENTS_WITH_ONE_META_AND_PROFILE =
            "SELECT DISTINCT t1.meta_id, t1.profile_id FROM sba_data t1" +
                " JOIN " +
                " (SELECT meta_id, profile_id" +
                " FROM sba_data" +
                " GROUP BY meta_id, profile_id " +
                " ORDER BY meta_id DESC LIMIT 1) t2" +
                " ON t1.meta_id=t2.meta_id AND t1.profile_id=t2.profile_id"
    }
}
