/*
 * Wraps a TypefaceSpan so that text is drawn and measured in a given Typeface object rather than a
 * family name. Bold or italic that the old typeface had and the new one lacks is imitated with
 * fake bold or a skew.
 */
package com.tordezo.popup

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypeFaceSpan(family: String?, private val newType: Typeface) :
    TypefaceSpan(family) {
    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    companion object {
        private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
            val oldStyle = paint.typeface?.style ?: 0
            // The bits present in the old style but missing from tf, for example old BOLD_ITALIC
            // (3) and new ITALIC (2) gives 3 and not 2, which is 1, so bold is faked.
            val fake = oldStyle and tf.style.inv()
            if (fake and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fake and Typeface.ITALIC != 0) {
                // A negative horizontal skew slants the glyphs to the right.
                paint.textSkewX = -0.25f
            }
            paint.typeface = tf
        }
    }
}
