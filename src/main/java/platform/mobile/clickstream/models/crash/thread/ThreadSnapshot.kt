package platform.mobile.clickstream.models.crash.thread

import kotlinx.serialization.Serializable
import platform.mobile.clickstream.models.crash.StackTraceElementToNetworkSerializer

/** One thread at the time of a crash: its name, priority, group, state, id and stack. */
@Serializable
data class ThreadSnapshot(
    val name: String,
    val priority: Int,
    val group: String,
    val state: Int,
    val id: String,
    val isMainThread: Boolean = false,
    val isAffected: Boolean = false
) {
    var stackTrace: List<@Serializable(StackTraceElementToNetworkSerializer::class) StackTraceElement> = emptyList()

    companion object {
        fun create(
            thread: Thread,
            stackTraces: Array<StackTraceElement>,
            isMain: Boolean,
            isAffected: Boolean
        ): ThreadSnapshot = ThreadSnapshot(
            name = thread.name,
            priority = thread.priority,
            group = thread.threadGroup?.name.orEmpty(),
            state = thread.state.ordinal,
            id = thread.id.toString(),
            isMainThread = isMain,
            isAffected = isAffected
        ).also { it.stackTrace = stackTraces.toList() }
    }
}
