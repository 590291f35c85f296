/*
 * Checks an ML Kit face against head yaw limits of 18 degrees and against the image edges.
 */
package com.tordezo.checkin.helper

import android.graphics.PointF
import android.graphics.Rect
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceContour

object DetectionUtils {
    fun detectLeftTurn(face: Face): Boolean {
        return face.headEulerAngleY > 18
    }

    fun detectRightTurn(face: Face): Boolean {
        return face.headEulerAngleY < -18
    }

    /**
     * A yaw of exactly 18 or -18 counts as neither front-facing nor turned.
     */
    fun isFrontFaced(face: Face?): Boolean {
        return face!!.headEulerAngleY < 18 &&
                face.headEulerAngleY > -18
    }

    fun isWholeFace(face: Face, imageWidth: Int, imageHeight: Int): Boolean {
        val boundingBox = face.boundingBox
        val contour = face.getContour(FaceContour.FACE)

        val top = boundingBox.top
        val bottom = boundingBox.bottom
        // The left and right edges come from FACE contour points 27 and 9 when they exist,
        // otherwise from the bounding box.
        val left = contour?.points?.getOrNull(27)?.let { contour.points.getOrNull(27)?.x?.toInt() }
            ?: boundingBox.left
        val right = contour?.points?.getOrNull(9)?.let { contour.points.getOrNull(9)?.x?.toInt() }
            ?: boundingBox.right

        // The comparisons are strict, so a face touching any image edge is not whole.
        return top > 0 && bottom < imageHeight && left > 0 && right < imageWidth
    }
}
