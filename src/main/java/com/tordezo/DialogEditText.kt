package com.tordezo

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/**
 * A text field that is filled from a dialog (such as a date picker) instead of the keyboard, so it
 * never brings up the soft keyboard.
 */
class DialogEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr) {

    override fun onCheckIsTextEditor(): Boolean = false
}
