/*
 * Applies a fixed typeface to spanned text for both drawing and measuring, so layout and rendering
 * agree; the shared helper swaps the paint's typeface and fakes bold or italic where the old
 * typeface had a style the new one lacks.
 */
package com.tordezo.ui.components

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(family: String?, private val newType: Typeface) :
    TypefaceSpan(family) {
    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    companion object {
        private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
            val oldStyle: Int
            val old: Typeface = paint.typeface ?: Typeface.DEFAULT
            oldStyle = old.style
            // Emulate the styles the new typeface lacks but the old one had
            val fake = oldStyle and tf.style.inv()
            // Example: an old style of BOLD_ITALIC (3) with a new BOLD (1) typeface gives fake = 3
            // and not 1 = ITALIC, so only the skew is applied.
            if (fake and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fake and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }
            paint.typeface = tf
        }
    }
}
