/*
 * Wraps a Kotlin function as an ActivityResultCallback that passes each result straight to it,
 * with equality and hashing based only on the wrapped function.
 */
package org.koin.generated.DefaultKy

import androidx.activity.result.ActivityResultCallback
import kotlin.jvm.internal.FunctionAdapter

class ActivityResultFunctionAdapter(
    private val function: (Any?) -> Unit
) : ActivityResultCallback<Any?>, FunctionAdapter {
    override fun onActivityResult(result: Any?) {
        function(result)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Matches any callback that is also a FunctionAdapter whose delegate equals this function.
        if (other !is ActivityResultCallback<*> || other !is FunctionAdapter) return false
        return function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
