/*
 * Room DAO for the sba_profile and sba_meta rows that the event, crash and perfmon tables point to
 * through profile_id and meta_id. The last-row getters return the row with the highest _id, or
 * null when the table is empty. cleanProfile and cleanMeta delete rows that nothing points to, so
 * they belong after deletes in the other tables.
 */
package platform.mobile.clickstream.db.processor.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import platform.mobile.clickstream.db.processor.entities.MetaDBEntity
import platform.mobile.clickstream.db.processor.entities.ProfileDBEntity

@Dao
abstract class ClickstreamMetaProfileDao {

    @Query("SELECT * FROM sba_profile ORDER BY _id")
    abstract fun getAllProfile(): List<ProfileDBEntity>

    @Query("SELECT * FROM sba_profile WHERE _id=:id")
    abstract fun getProfileById(id: Int): ProfileDBEntity?

    @Query("SELECT * FROM sba_profile ORDER BY _id DESC LIMIT 1")
    abstract fun getLastProfile(): ProfileDBEntity?

    @Query(DELETE_PROFILE_WHICH_NOT_EXIST_IN_DATA)
    abstract fun cleanProfile()

    @Query("SELECT * FROM sba_meta ORDER BY _id")
    abstract fun getAllMeta(): List<MetaDBEntity>

    @Query("SELECT * FROM sba_meta WHERE _id=:id")
    abstract fun getMetaById(id: Int): MetaDBEntity?

    @Query("SELECT * FROM sba_meta ORDER BY _id DESC LIMIT 1")
    abstract fun getLastMeta(): MetaDBEntity?

    @Query(DELETE_META_WHICH_NOT_EXIST_IN_DATA)
    abstract fun cleanMeta()

    /**
     * Uses Room's default abort conflict strategy, so inserting a row whose _id already exists
     * throws instead of replacing it.
     */
    @Insert
    abstract fun insertProfile(profileDBEntity: ProfileDBEntity)

    @Insert
    abstract fun insertMeta(metaDBEntity: MetaDBEntity)

    companion object {

        // A profile survives while any of the four tables lists its _id; UNION merges their ids
        // into one set before the NOT IN check.
        const val DELETE_PROFILE_WHICH_NOT_EXIST_IN_DATA =
            "DELETE FROM sba_profile WHERE sba_profile._id" +
                " NOT IN (SELECT sba_data.profile_id FROM sba_data" +
                " UNION SELECT sba_crashes.profile_id FROM sba_crashes" +
                " UNION SELECT sba_perfmon_network.profile_id FROM sba_perfmon_network" +
                " UNION SELECT sba_perfmon_timing_events.profile_id FROM sba_perfmon_timing_events )"

        const val DELETE_META_WHICH_NOT_EXIST_IN_DATA =
            "DELETE FROM sba_meta WHERE sba_meta._id" +
                " NOT IN (SELECT sba_data.meta_id FROM sba_data" +
                " UNION SELECT sba_crashes.meta_id FROM sba_crashes" +
                " UNION SELECT sba_perfmon_network.meta_id FROM sba_perfmon_network" +
                " UNION SELECT sba_perfmon_timing_events.meta_id FROM sba_perfmon_timing_events )"
    }
}
