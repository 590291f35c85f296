/*
 * Detects a blink across consecutive frames by remembering each eye's open probability from the
 * previous call. One instance must be fed frames in order.
 */
package com.tordezo.checkin.helper.state

import com.google.mlkit.vision.face.Face
import com.tordezo.checkin.helper.DetectionUtils

class BlinkDetection {
    var previousLeftEyeOpenProbability: Float? = null
    var previousRightEyeOpenProbability: Float? = null

    fun handleState(face: Face): Boolean {
        val leftEyeOpenProbability = face.leftEyeOpenProbability
        val rightEyeOpenProbability = face.rightEyeOpenProbability

        // The first call, or a frame where the head is turned, never counts but still stores the
        // probabilities.
        val isBlinking = if (previousLeftEyeOpenProbability == null ||
            previousRightEyeOpenProbability == null || !DetectionUtils.isFrontFaced(face)) {
            false
        } else {
            // An eye blinks when it drops from above 0.5 to below 0.5, for example 0.9 and then
            // 0.2.
            val leftEyeDetector = previousLeftEyeOpenProbability!! > 0.5 &&
                    leftEyeOpenProbability!! < 0.5
            val rightEyeDetector = previousRightEyeOpenProbability!! > 0.5 &&
                    rightEyeOpenProbability!! < 0.5
            leftEyeDetector || rightEyeDetector
        }

        previousLeftEyeOpenProbability = leftEyeOpenProbability
        previousRightEyeOpenProbability = rightEyeOpenProbability

        // Clearing the history stops the next frame from firing again.
        if (isBlinking) {
            previousLeftEyeOpenProbability = null
            previousRightEyeOpenProbability = null
            return true
        }

        return false
    }
}
