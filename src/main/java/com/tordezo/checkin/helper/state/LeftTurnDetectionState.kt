/*
 * Advances the detection context once a frame shows head yaw above 18 degrees; other frames leave
 * the state unchanged.
 */
package com.tordezo.checkin.helper.state

import com.google.mlkit.vision.face.Face
import com.tordezo.checkin.helper.DetectionContext
import com.tordezo.checkin.helper.DetectionUtils

class LeftTurnDetectionState : DetectionState {
    override fun handleState(context: DetectionContext, face: Face) {
        if (DetectionUtils.detectLeftTurn(face)) {
            context.nextState()
        }
    }
}
