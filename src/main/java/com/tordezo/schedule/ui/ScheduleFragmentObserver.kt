package com.tordezo.schedule.ui

import androidx.lifecycle.Observer

/**
 * Hands each emitted value, including null, unchanged to function.
 */
class ScheduleFragmentObserver(private val function: (Any?)->Unit): Observer<Any?> {
    override fun onChanged(t: Any?) {
        function(t)
    }

    // Observers wrapping the same function are treated as equal
    override fun equals(other: Any?): Boolean =
        other is ScheduleFragmentObserver && function == other.function

    /**
     * Matches equals, so equal observers land together in hashed collections.
     */
    override fun hashCode(): Int = function.hashCode()
}
