/*
 * Shows up to ten typed digits as a US number, such as (555) 123-4567, without changing the stored
 * text. It maps cursor positions both ways between the raw digits and the punctuated string.
 */
package com.tordezo.account.ui.tanningwaiver

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class USPhoneNumberTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        // Digits past the tenth are dropped from the display only.
        val digitsOnly = text.text.filter { it.isDigit() }.take(10)
        val formatted = StringBuilder()

        // Format (xxx) xxx-xxxx
        digitsOnly.forEachIndexed { index, char ->
            when (index) {
                0 -> formatted.append("(")
                3 -> formatted.append(") ")
                6 -> formatted.append("-")
            }
            formatted.append(char)
        }

        val transformed = formatted.toString()

        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                // Map original offset (digit position) to formatted position
                if (offset == 0) return 0
                // Example for 5551234567: offset 3 maps to 4, before the closing parenthesis; 4
                // maps to 7; 7 maps to 11, just past the dash.
                if (offset > digitsOnly.length) return transformed.length
                // Shift past "(", then ") ", then "-"
                return when {
                    offset <= 3 -> offset + 1
                    offset <= 6 -> offset + 3
                    else -> offset + 4
                }
            }

            override fun transformedToOriginal(offset: Int): Int {
                // Map formatted offset to original digit position
                if (offset == 0) return 0
                if (offset > transformed.length) return digitsOnly.length
                // Positions inside the punctuation snap to the digit before it: 5 and 6, in the ")
                // " gap, both map to 3, and 10, right after the dash, maps to 6.
                return when {
                    offset <= 1 -> 0
                    offset <= 4 -> offset - 1
                    offset <= 6 -> 3
                    offset <= 9 -> offset - 3
                    else -> offset - 4
                }
            }
        }

        return TransformedText(AnnotatedString(transformed), offsetMapping)
    }
}
