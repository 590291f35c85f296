package com.tordezo.home.ui

import android.content.res.Resources
import android.util.TypedValue
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath
import kotlin.math.sqrt

/**
 * Cuts a circular arc into an edge around its center. The diameter and side offset are given in dp
 * and converted to px once, here.
 */
class CutoutCircleEdgeTreatment(
    res: Resources,
    circleDiameterDp: Float,
    circleLeftRightOffsetDp: Float
) : EdgeTreatment() {
    private val fabDiameter: Float
    private val offset: Float

    init {
        this.fabDiameter =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleDiameterDp, res.displayMetrics)
        this.offset =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleLeftRightOffsetDp, res.displayMetrics)
    }

    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
        // A zero diameter draws nothing and avoids dividing by a zero radius below.
        if (fabDiameter == 0.0f) {
            return
        }

        // The radius of the main circle on top of the shape.
        val hiddenFabRadius = fabDiameter / 2.0f
        // Offset of the rounded corner; the corner radius is zero here.
        val cutoutCenterPosition = interpolation * 0f
        // Vertical offset of the cutout, shrinking as the interpolation grows.
        val cutoutSize = (1 - interpolation) * hiddenFabRadius + cutoutCenterPosition
        // The ratio is 1 - interpolation, so nothing is drawn at interpolation 0 or below. With
        // interpolation 0.5 and a 28px radius, the cutout size is 14px and the arc is drawn.
        if (cutoutSize / hiddenFabRadius >= 1.0f) {
            return
        }

        // dist is the tangent of the angle at the intercept.
        val a = hiddenFabRadius + cutoutCenterPosition
        val b = cutoutCenterPosition + (cutoutSize)
        val dist = sqrt((a * a - b * b).toDouble()).toFloat() / b

        // The angle between the vertical and the right intercept of the line.
        val right = Math.toDegrees(Math.atan(dist.toDouble())).toFloat()

        // Each side is widened by the offset, so a 56dp circle with a 4dp offset spans 64dp
        // across.
        val circleLeft = center + 0f - (hiddenFabRadius + offset)
        val circleTop = -hiddenFabRadius - cutoutSize
        val circleRight = center + 0f + (hiddenFabRadius + offset)
        val circleBottom = (hiddenFabRadius - cutoutSize) * 2f

        // The arc runs from 200° to 340°, symmetric about 270°, which points up in Android's
        // y-down angles.
        val startAngle = 200.0f
        val sweepAngle = 140.0f

        // Draw the cutout arc.
        shapePath.addArc(
            circleLeft,
            circleTop,
            circleRight,
            circleBottom,
            startAngle,
            sweepAngle
        )
    }

    companion object {
        private const val ANGLE_LEFT = 180

        private const val ANGLE_UP = 270

        private const val ARC_HALF = 180

        private const val ARC_QUARTER = 90
    }

}
