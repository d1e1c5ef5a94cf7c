/*
 * Room entity for sba_crashes_throwables, where each row is linked to a crash by crash_id, and
 * that column is indexed for lookups by crash. nestedOrder holds an integer position, and an ownId
 * of 0 lets Room generate the key on insert.
 */
package platform.mobile.clickstream.db.processor.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "sba_crashes_throwables",
    indices = [Index("crash_id", name = "idx_throwable_crash_id")]
)
data class ClickstreamThrowableDBEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var ownId: Long = 0,
    @ColumnInfo(name = "crash_id")
    var crashId: Long = 0,
    @ColumnInfo(name = "crash_action")
    var crashAction: String = "",
    @ColumnInfo(name = "message")
    var message: String? = null,
    @ColumnInfo(name = "nested_order")
    var nestedOrder: Int = 0
)
