package com.tordezo.main.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards each value to a function; two such observers are equal when they wrap the same function
internal class MainViewModelObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equal to any observer adapter wrapping the same function, so a fresh wrapper matches one
     * already registered.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    /**
     * Hashes the delegate, as equals compares it, so equal wrappers hash alike.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
