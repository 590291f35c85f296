package com.tordezo.account.viewmodel.guest

import androidx.lifecycle.Observer

class FunctionObserver(private val function: (value: Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    // Observers wrapping the same function are treated as equal
    override fun equals(other: Any?): Boolean =
        other is FunctionObserver && function == other.function

    /**
     * Kept consistent with equals, so hash-based lookups find equal wrappers.
     */
    override fun hashCode(): Int = function.hashCode()
}
