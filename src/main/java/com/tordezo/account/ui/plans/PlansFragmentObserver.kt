/*
 * Adapts a Kotlin function to a LiveData Observer. Equality and hash code come from the wrapped
 * function, so two adapters around the same function count as equal.
 */
package com.tordezo.account.ui.plans

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class PlansFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(o: Any?) {
        function.invoke(o)
    }
}
