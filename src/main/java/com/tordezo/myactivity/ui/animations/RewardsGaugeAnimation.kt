package com.tordezo.myactivity.ui.animations

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation

import com.tordezo.myactivity.ui.tabs.RewardsGaugeView

class RewardsGaugeAnimation(
    private val view: RewardsGaugeView,
    private var from: Float,
    private var to: Float
) :
    Animation() {
    init {
        interpolator = AccelerateDecelerateInterpolator()
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        super.applyTransformation(interpolatedTime, t)
        // Updates only while interpolated time is at most to, so later frames keep the last value.
        // The sweep grows from 0 to the target; from is the arc's start angle, not a sweep. For
        // example, to = 1 at time 0.5 sets 0.5.
        if (interpolatedTime <= to) {
            view.setAnimatedGaugeCurrent(to * interpolatedTime)
            view.invalidate()
        }
    }

}
