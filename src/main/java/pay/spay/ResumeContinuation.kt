@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pay.spay

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Stores the resume result and re-enters the owner's execute, passing this object as the saved
 * state.
 */
internal class ResumeContinuation(
    private val owner: StateMachine?,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var receiver: StateMachine? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the owner that it is being resumed rather than called anew
        this.label = this.label or Integer.MIN_VALUE
        // owner must be non-null here, or this throws NullPointerException.
        return owner!!.execute(this)
    }
}
