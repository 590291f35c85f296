package com.tordezo.schedule.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Exposes the wrapped function, which equals and hashCode compare by.
     */
    override fun getFunctionDelegate(): Function<*> = function

    // Adapters wrapping the same function are equal, so observers can be removed by function.
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hashes the delegate so equal adapters also share a hash code.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
