/*
 * Renders a single-line outlined text field with a label, placeholder, optional trailing icon and
 * a validation message underneath. The caller owns the text through value and onValueChange, while
 * the composable keeps only its own focus and touched flags. Errors stay hidden until the field
 * has gained and then lost focus. After that, isError is checked against the current value on each
 * recomposition.
 */
package com.tordezo.account.ui.tanningwaiver.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.tordezo.core.R

@Composable
fun CustomTextInput(
    modifier: Modifier = Modifier,
    hint: String,
    value: String,
    onValueChange: (String) -> Unit,
    inputValidation: String? = null,
    placeholder: String = "",
    keyboardType: KeyboardType = KeyboardType.Text,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    highlighted: Boolean = false,
    isClickable: Boolean = true,
    onClick: (() -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    isError: (String) -> Boolean = { false }
) {
    val fontFamily = FontFamily(Font(R.font.montserrat_regular))

    // Holds the previous focus state so the focus callback can tell a focused-to-unfocused change
    // apart from any other change.
    var isFocused by remember { mutableStateOf(false) }
    // Set once the field has lost focus; errors are only shown after that.
    var touched by remember { mutableStateOf(false) }

    // Because && short-circuits, isError is not called until the field is touched. Take isError =
    // { it.length < 3 }: a field the user never left shows no error, even when it is empty. After
    // leaving it with "ab", showError is true until the value reaches three characters.
    val showError = touched && isError(value)
    // Remembered so the same source survives recomposition; it is paired with indication = null so
    // clicks draw no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Only takes effect while enabled is false. A highlighted field then shows its text in dark
    // gray rather than medium gray.
    val disabledTextColor = if (highlighted)
        colorResource(R.color.vsDarkGray)
    else colorResource(R.color.vsMediumGray)

    Column(
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .background(colorResource(R.color.vsWhite))
                .onFocusChanged {
                    // Only a change from focused to unfocused sets touched. Because isFocused
                    // starts false, an initial unfocused callback does not count. Nothing here
                    // ever resets touched to false.
                    if (isFocused && !it.isFocused) {
                        touched = true
                    }
                    // Updated after the check so the comparison above always sees the previous
                    // state.
                    isFocused = it.isFocused
                }
                .then(
                    if (onClick != null && isClickable) {
                        // Added only when onClick is non-null and isClickable is true; otherwise
                        // the empty Modifier adds nothing.
                        Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = onClick
                        )
                    } else Modifier
                ),
            enabled = enabled,
            readOnly = readOnly,
            textStyle = TextStyle(fontFamily = fontFamily),
            label = {
                Text(
                    text = hint,
                    color = if (showError) colorResource(R.color.vsErrorRed) else Color.Gray,
                    fontFamily = fontFamily,
                )
            },
            placeholder = {
                Text(
                    text = placeholder,
                    color = colorResource(R.color.vsMediumGray),
                    fontFamily = fontFamily
                )
            },
            trailingIcon = trailingIcon,
            isError = showError,
            visualTransformation = visualTransformation,
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = ImeAction.Next
            ),
            singleLine = true,
            shape = RoundedCornerShape(5.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                unfocusedBorderColor      = colorResource(R.color.vsMediumGray),
                focusedBorderColor        = colorResource(R.color.vsDarkGray),
                cursorColor               = colorResource(R.color.vsDarkGray),
                focusedTextColor          = colorResource(R.color.vsDarkGray), unfocusedTextColor = colorResource(R.color.vsDarkGray),
                containerColor            = colorResource(R.color.vsWhite),
                disabledBorderColor       = colorResource(R.color.vsMediumGray),
                disabledTextColor         = disabledTextColor
            )
        )
        if (showError) {
            // The message appears only when showError is true and inputValidation is neither null
            // nor empty. With a null or empty message, an error still turns the label red and
            // marks the field as in error, but no text appears below it.
            if (!inputValidation.isNullOrEmpty()) {
                Text(
                    modifier = Modifier.padding(start = 2.dp, top = 4.dp, end = 16.dp, bottom = 0.dp),
                    text = inputValidation,
                    color = colorResource(R.color.vsErrorRed),
                    fontFamily = fontFamily,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
