package platform.mobile.clickstream.db.processor.entities

/** A row of sba_crashes_thread_snapshot_stacktrace: one frame of a stored thread, at [index]. */
data class StackTraceElementToThreadSnapshotDBEntity(
    var ownId: Long = 0,
    val threadSnapshotId: Long = 0,
    val declaringClass: String,
    val methodName: String,
    val fileName: String?,
    val lineNumber: Int,
    val index: Int
) {
    val order: Int get() = index
}
