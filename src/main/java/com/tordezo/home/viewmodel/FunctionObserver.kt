/*
 * Adapts a function on any value into a lifecycle Observer that forwards each change to it and
 * compares adapters by the wrapped function.
 */
package com.tordezo.home.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) = function(t)

    // Two adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false

    /**
     * Hashing the wrapped function keeps equal adapters on the same hash code.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
