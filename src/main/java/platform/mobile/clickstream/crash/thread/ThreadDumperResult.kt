/*
 * Carries a thread dump's kept snapshots, per-state thread counts, and how many other threads were
 * skipped for empty stacks.
 */
package platform.mobile.clickstream.crash.thread

import platform.mobile.clickstream.models.crash.thread.ThreadSnapshot
import platform.mobile.clickstream.models.crash.thread.ThreadsInfo

internal data class ThreadDumperResult(
    val threadSnapshots: List<ThreadSnapshot>,
    val threadsInfo: ThreadsInfo,
    val emptyThreadCount: Int = 0
)
