package com.tordezo.checkin.helper.state

import com.google.mlkit.vision.face.Face
import com.tordezo.checkin.helper.DetectionContext

/**
 * Represents a state of [DetectionContext]
 */
interface DetectionState {
    /**
     * Implementations decide whether to move the context on via nextState().
     */
    fun handleState(context: DetectionContext, face: Face)
}
