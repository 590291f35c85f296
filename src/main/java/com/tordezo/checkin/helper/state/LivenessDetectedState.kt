package com.tordezo.checkin.helper.state

import com.google.mlkit.vision.face.Face
import com.tordezo.checkin.helper.DetectionContext

/**
 * State that refers completed liveness state
 */
class LivenessDetectedState : DetectionState {
    /**
     * Final state: it ignores every face and never advances.
     */
    override fun handleState(context: DetectionContext, face: Face) {
    }
}
