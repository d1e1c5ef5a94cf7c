package platform.mobile.clickstream.db.processor.entities

/** A row of sba_crashes_throwables_stacktrace: one frame of a stored throwable, at [nestedOrder]. */
data class StackTraceElementToThrowableDBEntity(
    var ownId: Long = 0,
    val throwableId: Long = 0,
    val declaringClass: String,
    val methodName: String,
    val fileName: String?,
    val lineNumber: Int,
    val nestedOrder: Int
) {
    val clickstreamThrowableId: Long get() = throwableId
    val order: Int get() = nestedOrder
}
