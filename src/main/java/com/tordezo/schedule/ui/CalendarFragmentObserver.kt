/*
 * Adapts a Kotlin function into a LiveData Observer that passes each value on to the function.
 * Equality and hash code follow the wrapped function, so two adapters around the same function
 * compare equal.
 */
package com.tordezo.schedule.ui

import androidx.lifecycle.Observer

internal class CalendarFragmentObserver(private val function: (Any?) -> Unit) : androidx.lifecycle.Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {
    override fun getFunctionDelegate(): kotlin.Function<*> {
        return function
    }
    override fun equals(other: Any?): Boolean {
        return other != null &&
                other is Observer<*> &&
                functionDelegate == ( other as? kotlin.jvm.internal.FunctionAdapter)?.functionDelegate
    }
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
    override fun onChanged(value: Any?) {
        function(value)
    }
}
