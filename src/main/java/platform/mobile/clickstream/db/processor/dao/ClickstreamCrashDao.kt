package platform.mobile.clickstream.db.processor.dao

import androidx.room.Dao
import platform.mobile.clickstream.db.processor.entities.ClickstreamThrowableDBEntity
import platform.mobile.clickstream.db.processor.entities.CrashDataDBEntity
import platform.mobile.clickstream.db.processor.entities.StackTraceElementToThreadSnapshotDBEntity
import platform.mobile.clickstream.db.processor.entities.StackTraceElementToThrowableDBEntity
import platform.mobile.clickstream.db.processor.entities.ThreadSnapshotDBEntity

/**
 * Crashes in five tables: the crash, its throwables and their frames, its thread snapshots and
 * theirs. Children go before their parents, so no row is left pointing at a deleted one.
 */
@Dao
abstract class ClickstreamCrashDao {
    abstract fun insertCrash(crashDataDBEntity: CrashDataDBEntity): Long
    abstract fun insertClickstreamThrowable(clickstreamThrowable: ClickstreamThrowableDBEntity): Long
    abstract fun insertStackTraceElementToThrowable(
        stackTraceElementToThrowable: List<StackTraceElementToThrowableDBEntity>
    ): List<Long>
    abstract fun insertThreadSnapshot(threadSnapshot: ThreadSnapshotDBEntity): Long
    abstract fun insertStackTraceElementToThreadSnapshot(
        stackTraceElementToThreadSnapshot: List<StackTraceElementToThreadSnapshotDBEntity>
    ): List<Long>

    abstract fun removeCrash(crashId: Long)
    abstract fun markAllCrashesIsNotSending()
    abstract fun markCrashIsSending(crashId: Long)
    abstract fun markCrashIsNotSending(crashId: Long)
    abstract fun removeThrowableByCrashId(crashId: Long)
    abstract fun removeStackTraceByThrowable(crashId: Long)
    abstract fun removeThreadSnapshotByCrashId(crashId: Long)
    abstract fun removeStackTraceByThreadSnapshot(crashId: Long)

    abstract fun getLastCrash(): List<CrashDataDBEntity>
    abstract fun getThrowableByCrashId(crashId: Long): List<ClickstreamThrowableDBEntity>
    abstract fun getStackTraceByThrowableId(throwableId: Long): List<StackTraceElementToThrowableDBEntity>
    abstract fun getThreadSnapshotByCrashId(crashId: Long): List<ThreadSnapshotDBEntity>
    abstract fun getStackTraceByThreadSnapshotId(threadSnapshotId: Long): List<StackTraceElementToThreadSnapshotDBEntity>
    abstract fun getCrashesCount(): Int
    abstract fun getOldCrashesId(deleteCount: Int): List<Long>

    protected abstract fun removeCrashes(crashesId: List<Long>)
    protected abstract fun removeThrowableByCrashId(crashesId: List<Long>)
    protected abstract fun removeStackTraceByThrowable(crashesId: List<Long>)
    protected abstract fun removeThreadSnapshotByCrashId(crashesId: List<Long>)
    protected abstract fun removeStackTraceByThreadSnapshot(crashesId: List<Long>)

    open fun removeCrashById(crashId: Long) {
        removeStackTraceByThrowable(crashId)
        removeThrowableByCrashId(crashId)
        removeStackTraceByThreadSnapshot(crashId)
        removeThreadSnapshotByCrashId(crashId)
        removeCrash(crashId)
    }

    /** Deletes the oldest crashes above [maxDataCount]. */
    open fun clearOldCrashes(maxDataCount: Int) {
        val count = getCrashesCount()
        if (count > maxDataCount) {
            val ids = getOldCrashesId(count - maxDataCount)
            removeStackTraceByThrowable(ids)
            removeThrowableByCrashId(ids)
            removeStackTraceByThreadSnapshot(ids)
            removeThreadSnapshotByCrashId(ids)
            removeCrashes(ids)
        }
    }
}
