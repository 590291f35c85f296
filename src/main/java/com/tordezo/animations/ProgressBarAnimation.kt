/*
 * Moves a progress bar between from and to, setting its progress on every animation frame; a null
 * bar makes each frame do nothing.
 */
package com.tordezo.animations

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

/**
 * An animation that moves a progress bar's progress from one value to another.
 */
class ProgressBarAnimation(
    private var progressBar: ProgressBar?,
    private var from: Float,
    private var to: Float
) :
    Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        super.applyTransformation(interpolatedTime, t)
        // From 0 to 100 at interpolatedTime 0.5 this gives 50, with fractions truncated by toInt.
        val value = from + (to - from) * interpolatedTime
        progressBar?.progress = value.toInt()
    }

    init {
        interpolator = AccelerateDecelerateInterpolator()
    }
}
