package pay.spay

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Takes the values a screen's flow gives. */
fun interface CollectedValueHandler {
    fun handle(value: Any?)
}

typealias StateRenderer = CollectedValueHandler
typealias FlowItemHandler = CollectedValueHandler

/** A lifecycle owner that renders the values of the flows it collects. */
interface LifecycleOwner2 : LifecycleOwner, CollectedValueHandler

typealias LifecycleHost = LifecycleOwner2
typealias FlowLifecycleOwner = LifecycleOwner2

/**
 * Collects a flow for a lifecycle owner: each value goes to the owner when it renders values, and
 * a failure goes to the tracker instead of ending the owner's scope.
 */
internal class FlowCollector2(
    private val flow: Flow<*>,
    private val collector: LifecycleOwner,
    private val flowEventTracker: ((Throwable) -> Unit)?
) {
    suspend fun collectSafely() {
        try {
            flow.collect { (collector as? CollectedValueHandler)?.handle(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            flowEventTracker?.invoke(e)
        }
    }
}

internal typealias FlowCollectorAlt = FlowCollector2

/** The block a lifecycle owner repeats: collect the flow into the sink. */
class FlowCollectBlock(
    private val flow: Flow<*>,
    private val flowEventTracker: ((Throwable) -> Unit)?,
    private val sink: LifecycleHost
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = FlowCollector2(flow, sink, flowEventTracker).collectSafely()
}

/** The block a lifecycle owner repeats: collect the flow into the handler. */
internal class MetricsCollector(
    private val flow: Flow<Any>,
    private val flowEventTracker: ((Throwable) -> Unit)?,
    private val handler: FlowItemHandler,
    private val context: Context?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = flow.collect { handler.handle(it) }
}

/** Hands each value to the handler, when there is one. */
internal class HandlerFlowCollector(private val handler: CollectedValueHandler?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        handler?.handle(value)
    }
}

internal typealias StateRendererCollector = HandlerFlowCollector

/** A flow of the SDK's state. */
interface SourceFlow : Flow<Any?>

/** Passes each value on, unchanged, to the collector downstream. */
class ForwardingCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}

/** A state machine that resumes a suspended step. */
interface StateMachine {
    fun execute(continuation: Continuation<*>?): Any?
}
