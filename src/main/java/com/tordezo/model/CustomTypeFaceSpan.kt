/*
 * Applies a given typeface both when text is measured and when it is drawn, so layout and
 * rendering agree. Bold or italic that the previous typeface had but the new one lacks is
 * simulated on the paint.
 */
package com.tordezo.model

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
      val old: Typeface = paint.typeface ?: Typeface.DEFAULT
      val oldStyle: Int = old.style
      // Styles the old typeface had but the new one lacks are faked on the paint
      val fake: Int = oldStyle and tf.style.inv()
      // For example, a bold-italic old style (3) against an italic typeface (2) gives fake = 3 and
      // not 2 = 1, so only bold is faked.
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
