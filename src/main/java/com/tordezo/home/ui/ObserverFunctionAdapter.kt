/*
 * Wraps a one-argument function as a LiveData Observer and passes each changed value to it.
 */
package com.tordezo.home.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: Any?) = function(value)
    /**
     * Equality and hashing follow the wrapped function, so two adapters around the same function
     * count as the same observer, for example when removing one.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter &&functionDelegate == other.functionDelegate
    override fun hashCode() = functionDelegate.hashCode()
}
