/*
 * Captures every live thread's stack with Thread.getAllStackTraces, then walks that map once,
 * counting each thread by Thread.State and choosing which threads become ThreadSnapshot entries.
 * The main thread and the affected thread are always snapshotted. Other threads are snapshotted
 * only when collectAllThreads is set, their stack is non-empty, and no earlier thread had an
 * identical stack. getThreadsDump supplies the real map and main-thread id, while
 * collectThreadsInfo takes both as arguments and keeps no state between calls.
 */
package platform.mobile.clickstream.crash.thread

import android.os.Looper
import platform.mobile.clickstream.models.crash.thread.ThreadSnapshot
import platform.mobile.clickstream.models.crash.thread.ThreadsInfo

/**
 * Util for collect information(stack traces, state, thread name and id) about threads
 */
@OptIn(ExperimentalStdlibApi::class)
internal object ThreadsDumper {

    /**
     * Resolved on the first getThreadsDump call rather than when the object loads;
     * collectThreadsInfo never reads it and uses its mainId argument instead.
     */
    private val mainThreadId: Long by lazy { Looper.getMainLooper().thread.id }

    /**
     * Collect information for threads. If affectedThreadId is not null -> collect max info for thread.
     * @param affectedThreadId id of the thread that is always included in the snapshots
     * @return thread snapshots, counts of threads by state and count of threads with empty stack traces
     */
    fun getThreadsDump(affectedThreadId: Long? = null, collectAllThreads: Boolean = false): ThreadDumperResult {
        val allThreads = getAllThreads()
        return collectThreadsInfo(allThreads, mainThreadId, affectedThreadId, collectAllThreads)
    }

    private fun getAllThreads(): Map<Thread, Array<StackTraceElement>> {
        // The map is a point-in-time capture, so a thread's state read later in collectThreadsInfo
        // may no longer match the stack recorded here.
        return Thread.getAllStackTraces()
    }

    fun collectThreadsInfo(
        allStackTraces: Map<Thread, Array<StackTraceElement>>,
        mainId: Long,
        affectedThreadId: Long? = null,
        collectAllThreads: Boolean = false
    ): ThreadDumperResult {
        var newThreadCount = 0
        var runnableThreadCount = 0
        var blockedThreadCount = 0
        var waitingThreadCount = 0
        var timedWaitingThreadCount = 0
        var terminatedThreadCount = 0
        var otherThreadCount = 0

        var emptyStackTraceThreadCount = 0

        val threadSnapshots = mutableListOf<ThreadSnapshot>()
        // Arrays compare by identity, so traces are stored as lists, whose equality compares
        // StackTraceElements one by one; identical stacks on different threads therefore collide.
        val existingStackTraces = hashSetOf<List<StackTraceElement>>()

        allStackTraces.forEach { (thread, stackTraces) ->
            when (thread.state) {
                Thread.State.NEW -> newThreadCount++
                Thread.State.RUNNABLE -> runnableThreadCount++
                Thread.State.BLOCKED -> blockedThreadCount++
                Thread.State.WAITING -> waitingThreadCount++
                Thread.State.TIMED_WAITING -> timedWaitingThreadCount++
                Thread.State.TERMINATED -> terminatedThreadCount++
                else -> otherThreadCount++
            }

            // Main and affected threads skip the empty and duplicate checks and are not recorded
            // in existingStackTraces. If affectedThreadId equals mainId, a single snapshot carries
            // both flags, and a null affectedThreadId matches no thread.
            if (thread.id == mainId || thread.id == affectedThreadId) {
                threadSnapshots += ThreadSnapshot.create(
                    thread = thread,
                    stackTraces = stackTraces,
                    isMain = thread.id == mainId,
                    isAffected = thread.id == affectedThreadId
                )
            } else {
                // Empty stacks are counted even when collectAllThreads is false.
                if (stackTraces.isEmpty()) {
                    emptyStackTraceThreadCount++
                } else if (collectAllThreads) {
                    // add returns false for a stack already seen, so the first thread in map
                    // iteration order wins; three workers parked in the same frames yield one
                    // snapshot.
                    if (existingStackTraces.add(stackTraces.toList())) {
                        threadSnapshots += ThreadSnapshot.create(thread, stackTraces, false, false)
                    }
                }
            }
        }

        return ThreadDumperResult(
            threadSnapshots = threadSnapshots,
            threadsInfo = ThreadsInfo(
                newCount = newThreadCount,
                runnableCount = runnableThreadCount,
                blockedCount = blockedThreadCount,
                waitingCount = waitingThreadCount,
                timedWaitingCount = timedWaitingThreadCount,
                terminatedCount = terminatedThreadCount,
                otherCount = otherThreadCount
            ),
            emptyThreadCount = emptyStackTraceThreadCount
        )
    }
}
