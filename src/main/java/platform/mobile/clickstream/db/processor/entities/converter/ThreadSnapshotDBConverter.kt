/*
 * Converts crash thread snapshots and their stack frames between the crash model and database
 * entities, in both directions. convert stamps a ThreadSnapshotDBEntity with the owning crashId,
 * and revers builds a ThreadSnapshot from the entity's fields without any crash id. Stack frames
 * are stored as separate rows keyed by a thread snapshot id, each carrying its list position, and
 * are read back ordered by that position.
 */
package platform.mobile.clickstream.db.processor.entities.converter

import platform.mobile.clickstream.db.processor.entities.StackTraceElementToThreadSnapshotDBEntity
import platform.mobile.clickstream.db.processor.entities.ThreadSnapshotDBEntity
import platform.mobile.clickstream.models.crash.thread.ThreadSnapshot

internal object ThreadSnapshotDBConverter {
    fun convert(
        threadSnapshot: ThreadSnapshot,
        crashId: Long
    ) = ThreadSnapshotDBEntity(
        crashId = crashId,
        name = threadSnapshot.name,
        priority = threadSnapshot.priority,
        group = threadSnapshot.group,
        state = threadSnapshot.state,
        id = threadSnapshot.id,
        isMainThread = threadSnapshot.isMainThread,
        isAffected = threadSnapshot.isAffected
    )

    /**
     * Only the thread fields are copied back, so the entity's crashId does not reach the resulting
     * ThreadSnapshot.
     */
    fun revers(
        threadSnapshotDb: ThreadSnapshotDBEntity
    ) = ThreadSnapshot(
        name = threadSnapshotDb.name,
        priority = threadSnapshotDb.priority,
        group = threadSnapshotDb.group,
        state = threadSnapshotDb.state,
        id = threadSnapshotDb.id,
        isMainThread = threadSnapshotDb.isMainThread,
        isAffected = threadSnapshotDb.isAffected
    )

    /**
     * Each frame's list position is stored as index (the first frame gets 0), and
     * element.className goes into declaringClass, so the frame order can be rebuilt from rows
     * returned in any order.
     */
    fun convertStackTraceToThreadSnapshot(
        stackTraceElement: List<StackTraceElement>,
        threadSnapshotId: Long
    ) = stackTraceElement.mapIndexed { index, element ->
        StackTraceElementToThreadSnapshotDBEntity(
            threadSnapshotId = threadSnapshotId,
            declaringClass = element.className,
            methodName = element.methodName,
            fileName = element.fileName,
            lineNumber = element.lineNumber,
            index = index
        )
    }

    /**
     * Sorting by the stored index restores the frame order; rows with indexes 2, 0, 1 come back as
     * frames 0, 1, 2.
     */
    fun reversStackTraceToThreadSnapshot(
        stackTraceElementDb: List<StackTraceElementToThreadSnapshotDBEntity>
    ) = stackTraceElementDb.sortedBy { it.index }.map {
        StackTraceElement(
            it.declaringClass,
            it.methodName,
            it.fileName,
            it.lineNumber
        )
    }
}
