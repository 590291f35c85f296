/*
 * Hides a layout and shows an optional text view once an animation ends, while start and repeat do
 * nothing. Attached to a collapse animation, it hides the layout only after the animation has
 * played.
 */
package com.tordezo.myactivity.ui.tabs

import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

class ExpandOrCollapseAnimationListener(
    private val layout: ConstraintLayout,
    private val textView: TextView?
) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        layout.visibility = View.GONE
        // When textView is null, only the layout is hidden.
        this.textView?.visibility = View.VISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
