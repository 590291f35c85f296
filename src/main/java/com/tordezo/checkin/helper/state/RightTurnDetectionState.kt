/*
 * Advances the context on a blink or a right turn; its BlinkDetection keeps the frame-to-frame
 * history for this state.
 */
package com.tordezo.checkin.helper.state

import com.google.mlkit.vision.face.Face
import com.tordezo.checkin.helper.DetectionContext
import com.tordezo.checkin.helper.DetectionUtils

class RightTurnDetectionState : DetectionState {
    var blinkDetection = BlinkDetection()

    override fun handleState(context: DetectionContext, face: Face) {
        if (blinkDetection.handleState(face) || DetectionUtils.detectRightTurn(face)) {
            context.nextState()
        }
    }
}
