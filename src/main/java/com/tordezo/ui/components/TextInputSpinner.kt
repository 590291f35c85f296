/*
 * Turns an autocomplete text field into a spinner-like control: focus and typing are disabled, and
 * lifting a finger opens the dropdown list. An optional font attribute is read from the style, and
 * the typed array is released once setup ends.
 */
package com.tordezo.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.tordezo.core.R

class TextInputSpinner(context: Context, attrs: AttributeSet) :
    AppCompatAutoCompleteTextView(context, attrs,
        R.style.Base_Widget_AppCompat_Spinner_Underlined
    ) {

    init {
        init(attrs, R.style.Base_Widget_AppCompat_Spinner_Underlined)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun init(attrs: AttributeSet, defStyle: Int) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.AmazingSpinner, defStyle, 0
        )

        val mFontType = typedArray.getString(R.styleable.AmazingSpinner_mFontType)

        try {
            // Any non-null attribute value loads the same asset font; the value itself is not
            // used.
            mFontType?.let {
                typeface = Typeface.createFromAsset(context.assets, "fonts/montserrat_regular")
            }
            // Ignore user input; touching only opens the dropdown
            isFocusable = false
            isFocusableInTouchMode = false
            inputType = InputType.TYPE_NULL
            setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    showDropDown()
                    view.performClick()
                }
                // Returning true consumes every touch event, so the base view's own touch handling
                // never runs; performClick still fires click listeners.
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Because the catch swallows setup errors, this recycle runs whether or not setup threw.
        typedArray.recycle()
    }
}
