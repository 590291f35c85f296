package com.tordezo.pac.models.locations

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as a LiveData observer; instances compare equal when they wrap the same function.
private class ObserverAdapter<T>(
    private val function: (T) -> Unit,
) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Equal to another adapter wrapping the same function, so fresh wrappers match.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    /**
     * Hash follows the wrapped function, consistent with equals.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun getFunctionDelegate(): Function<*> =
        function
}
