package com.tordezo.checkin.helper

/**
 * Holds the current liveness challenge. A [com.tordezo.checkin.helper.state.DetectionState] calls
 * nextState() once its challenge is met, which moves the context on to the following one.
 */
interface DetectionContext {
    fun nextState()
}
