/*
 * Draws a 270° rewards progress gauge from two counts kept in the app's private shared
 * preferences. Each onDraw first paints a layered gray shadow and a white track. It then either
 * starts a one-time sweep animation or paints the red progress arc statically, depending on the
 * REWARDS_GAUGE_ANIMATE flag. During the animation, setAnimatedGaugeCurrent supplies sweep values,
 * and each one makes the next frame draw the partial arc; the animation listener clears the flag
 * at the end. The three stroke paints are shared and retuned by each draw step, so
 * drawGaugeBackground must run first on every frame.
 */
package com.tordezo.myactivity.ui.tabs

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation

import com.tordezo.extensions.getColor
import com.tordezo.myactivity.R
import com.tordezo.myactivity.ui.animations.RewardsGaugeAnimation

class RewardsGaugeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val preferenceManager = context.getSharedPreferences("tordezo.myactivity.preferrences",
        Context.MODE_PRIVATE)
    /**
     * Read fresh from the preferences key REWARDS_AMOUNT_EARNED on every access; it is 0 when the
     * key is absent.
     */
    private val gaugeDenominator: Int
        get() = preferenceManager.getInt("REWARDS_AMOUNT_EARNED", 0)
    // Clamped so the gauge never exceeds its full sweep
    private val gaugeNumerator: Int
        get() {
            // The numerator is the smaller of earned and required. For example, earned 3 and
            // required 4 give 3/4, a 202.5° sweep.
            val earned = preferenceManager.getInt("REWARDS_AMOUNT_REQUIRED", 0)
            return if (earned > gaugeDenominator) {
                gaugeDenominator
            }
            else {
                earned
            }
        }
    /**
     * Sweep of the red arc in degrees during animation, set through setAnimatedGaugeCurrent.
     */
    private var current = 0.01f
    private val redPaint = Paint()
    private val whitePaint = Paint()
    private val shadowPaint = Paint()
    private val greenPaint = Paint()
    /**
     * True between a setAnimatedGaugeCurrent call and the next draw; it stops onDraw from
     * restarting the animation and makes it draw the partial arc.
     */
    private var isDrawingAnimated = false
    private var anim: RewardsGaugeAnimation

    init {
        // This width is replaced with width / 12 in drawGaugeBackground before any arc is drawn.
        redPaint.strokeWidth = 128f
        greenPaint.color = getColor(R.color.vsGreen)
        redPaint.color = getColor(R.color.vsRed)
        shadowPaint.color = getColor(R.color.vsGray)
        whitePaint.color = getColor(R.color.vsWhite)
        whitePaint.color = getColor(R.color.vsWhite)
        redPaint.style = Paint.Style.STROKE
        whitePaint.style = Paint.Style.STROKE
        shadowPaint.style = Paint.Style.STROKE
        redPaint.isAntiAlias = true
        // Round caps make the 0.1° arcs drawn at the gauge tip appear as dots about one stroke
        // width across.
        redPaint.strokeCap = Paint.Cap.ROUND
        whitePaint.strokeCap = Paint.Cap.ROUND
        shadowPaint.strokeCap = Paint.Cap.ROUND
        // The target sweep is the fill ratio times 270°, computed once here, so later changes to
        // the preferences do not change it. For 1 of 2 the sweep is 135°, which ends at the top,
        // because the arc starts at 135° (lower left) and canvas angles run clockwise from 3
        // o'clock.
        anim = RewardsGaugeAnimation(this, 135f, ((gaugeNumerator.toFloat() / gaugeDenominator)*270))
        anim.setAnimationListener(object: Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation) {

            }
            override fun onAnimationRepeat(animation: Animation) {
            }
            // The gauge animates only once; later draws are static
            override fun onAnimationEnd(animation: Animation) {
                // apply updates the in-memory preferences at once, so the next
                // shouldAnimateBasedOnTimeStamp read already returns false.
                val editor = preferenceManager.edit()
                editor.putBoolean("REWARDS_GAUGE_ANIMATE", false)
                editor.apply()
            }
        })
    }
    override fun onDraw(c: Canvas) {
        super.onDraw(c)
        drawGaugeBackground(c)
        // Animating needs both the preferences flag and a nonzero fill; otherwise the static gauge
        // is drawn.
        if (shouldAnimateBasedOnTimeStamp() && checkInsAreGreaterThanZero()) {
            if (!isDrawingAnimated) {
                // 300 ms per step, capped at one second
                val totalTime: Long = 300L * gaugeNumerator
                // For a numerator of 2 this gives 600 ms; for 5 it gives 1500 ms, which is capped
                // to 1000 ms.
                val cappedDuration = when(totalTime > 1000) {
                    true -> { 1000L }
                    false -> { totalTime }
                }
                anim.duration = cappedDuration
                // The sweep begins 750 ms after startAnimation.
                anim.startOffset = 750
                startAnimation(anim);
            }
        } else {
            drawStaticGauge(c)
        }
        // Reached on frames triggered by setAnimatedGaugeCurrent; drawAnimatedGauge clears the
        // flag again.
        if (isDrawingAnimated) {
            drawAnimatedGauge(c)
        }
    }

    private fun checkInsAreGreaterThanZero(): Boolean {
        // True only when the denominator and the numerator are both nonzero; the && skips the
        // division when the denominator is 0.
        return gaugeDenominator != 0 && ((gaugeNumerator.toFloat() / gaugeDenominator)) != 0f
    }
    private fun drawAnimatedGauge(c: Canvas) {
        // The oval is inset width / 9 from each side and runs from width / 6.5 down to the bottom
        // of the view; with a width of 900 that is x 100 to 800, with the top near 138.
        c.drawArc(RectF((width / 9f), (width / 6.5f), width - (width / 9f), height.toFloat()),
            135f, current, false, redPaint)
        // A translucent red dot sits 1° past the end of the red arc and a white dot sits just
        // inside it, both width / 24 wide, marking the gauge tip.
        shadowPaint.color = getColor(R.color.vsErrorRed)
        shadowPaint.strokeWidth = (width / 24f)
        shadowPaint.alpha = 64
        c.drawArc(RectF((width / 8.9f), (width / 6.5f), width - (width / 9f), height.toFloat()),
            135f + current + 1f, .1f, false, shadowPaint)
        whitePaint.strokeWidth = (width / 24f)
        c.drawArc(RectF((width / 9f), (width / 6.5f), width - (width / 9f), height.toFloat()),
            135f + current - .1f, .1f, false, whitePaint)
        isDrawingAnimated = false
    }
    /**
     * Stores the new sweep and calls invalidate, which schedules an onDraw that draws the arc at
     * this value.
     */
    fun setAnimatedGaugeCurrent(newCurrent: Float, lastDraw: Boolean = false) {
        current = newCurrent
        isDrawingAnimated = true
        invalidate()
    }
    private fun drawStaticGauge(c: Canvas) {
        if (!checkInsAreGreaterThanZero()) {
            // With nothing to show, a 0.1° arc at the start angle leaves only a round red dot.
            c.drawArc(RectF((width / 9f), (width / 6.5f), width - (width / 9f), height.toFloat()),
                135f, .1f, false, redPaint)
        }
        else {
            c.drawArc(RectF((width / 9f), (width / 6.5f), width - (width / 9f), height.toFloat()),
                135f, ((gaugeNumerator.toFloat() / gaugeDenominator) * 270), false, redPaint)
        }
        // shadowPaint is switched to red here and set back to gray by drawGaugeBackground on the
        // next frame.
        shadowPaint.color = getColor(R.color.vsErrorRed)
        shadowPaint.strokeWidth = (width / 24f)
        shadowPaint.alpha = 64
        c.drawArc(RectF((width / 8.9f), (width / 6.5f), width - (width / 9f), height.toFloat()),
            (135f + ((gaugeNumerator.toFloat() / gaugeDenominator) * 270)) + 1f, .1f, false, shadowPaint)
        whitePaint.strokeWidth = (width / 24f)
        c.drawArc(RectF((width / 9f), (width / 6.5f), width - (width / 9f), height.toFloat()),
            135f + ((gaugeNumerator.toFloat() / gaugeDenominator) * 270) - .1f
            , .1f, false, whitePaint)
        isDrawingAnimated = false
    }
    private fun drawGaugeBackground(c: Canvas) {
        // Restores the stroke widths that the progress methods narrowed to width / 24 on the
        // previous frame.
        redPaint.strokeWidth = (width / 12f)
        whitePaint.strokeWidth = (width / 12f)
        shadowPaint.color = getColor(R.color.vsGray)
        shadowPaint.strokeWidth = (width / 11.9f)
        shadowPaint.alpha = 50
        // Nine gray arcs, with alpha falling from 50 to 10 while the stroke width grows, stack
        // into a soft shadow around the track.
        c.drawArc(RectF((width / 9f), (width / 6.05f), width - (width / 9f), height.toFloat()),
            136f, 269f, false, shadowPaint)
        shadowPaint.alpha = 45
        shadowPaint.strokeWidth = (width / 11.8f)
        c.drawArc(RectF((width / 8.9f), (width / 6.1f), width - (width / 9f), height + (height / 144f)),
            136f, 269f, false, shadowPaint)
        shadowPaint.alpha = 40
        shadowPaint.strokeWidth = (width / 11.35f)
        c.drawArc(RectF((width / 8.7f), (width / 6.15f), width - (width / 9f), height + (height / 141f)),
            136f, 269f, false, shadowPaint)
        shadowPaint.alpha = 35
        shadowPaint.strokeWidth = (width / 10.45f)
        c.drawArc(RectF((width / 8.6f), (width / 6.2f), width - (width / 9f), height + (height / 138f)),
            136f, 269f, false, shadowPaint)
        shadowPaint.alpha = 30
        shadowPaint.strokeWidth = (width / 10f)
        c.drawArc(RectF((width / 8.5f), (width / 6.25f), width - (width / 9f), height + (height / 135f)),
            136f, 269f, false, shadowPaint)
        shadowPaint.alpha = 25
        shadowPaint.strokeWidth = (width / 9.55f)
        c.drawArc(RectF((width / 8.4f), (width / 6.3f), width - (width / 9f), height + (height / 132f)),
            136f, 269f, false, shadowPaint)
        shadowPaint.alpha = 20
        shadowPaint.strokeWidth = (width / 9f)
        c.drawArc(RectF((width / 8.3f), (width / 6.35f), width - (width / 9f), height + (height / 129f)),
            136f, 269f, false, shadowPaint)
        shadowPaint.alpha = 15
        shadowPaint.strokeWidth = (width / 8.5f)
        c.drawArc(RectF((width / 8.2f), (width / 6.4f), width - (width / 9f), height + (height / 126f)),
            136f, 269f, false, shadowPaint)
        shadowPaint.alpha = 10
        shadowPaint.strokeWidth = (width / 8f)
        c.drawArc(RectF((width / 8.9f), (width / 6.45f), width - (width / 9f), height + (height / 123f)),
            136f, 269f, false, shadowPaint)
        // The full 270° white track is drawn on top of the shadow, and the red progress arc is
        // drawn over it afterwards.
        c.drawArc(RectF((width / 9f), (width / 6.5f), width - (width / 9f), height.toFloat()),
            135f, 270f, false, whitePaint)
    }
    private fun shouldAnimateBasedOnTimeStamp():Boolean{
        val sharedPreference =  context.getSharedPreferences("tordezo.myactivity.preferrences",
            Context.MODE_PRIVATE)
        // Defaults to false, so the gauge never animates unless the flag is stored.
        return sharedPreference.getBoolean("REWARDS_GAUGE_ANIMATE", false)
    }
}
