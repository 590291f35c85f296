/*
 * Renders a Material 3 button with an uppercased Montserrat-bold label in one of two styles: TYPE1
 * is filled with the primary colour, and TYPE2 is white with primary-coloured outline and text.
 */
package com.tordezo.account.ui.tanningwaiver.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tordezo.account.R

@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    type: ButtonType = ButtonType.TYPE1,
) {
    // Only the TYPE1 colours read this; when disabled it equals disabledContainerColor, so both
    // paths show gray_400.
    val backgroundColor =
        if (enabled) colorResource(R.color.primary_button) else colorResource(R.color.gray_400)
    // A null border means TYPE1 has no outline.
    val borderStroke =
        if (type == ButtonType.TYPE2) BorderStroke(1.dp, colorResource(R.color.primary_button)) else null

    // Padding comes before height, so the 16dp sits outside the 48dp button, taking an 80dp-tall
    // slot.
    Button(
        onClick = onClick,
        modifier = modifier
            .padding(vertical = 16.dp)
            .height(48.dp),
        enabled = enabled,
        shape = RoundedCornerShape(5.dp),
        colors = if (type == ButtonType.TYPE1) {
            ButtonDefaults.buttonColors(
                containerColor = backgroundColor,
                contentColor = Color.White,
                disabledContainerColor = colorResource(R.color.gray_400),
                disabledContentColor = Color.White

            )
        } else {
            // No disabled colours are given here, so a disabled TYPE2 button uses the library
            // defaults.
            ButtonDefaults.buttonColors(
                containerColor = Color.White,
                contentColor = colorResource(R.color.primary_button)
            )
        },
        border = borderStroke
    ) {
        Text(
            text = text.uppercase(),
            fontFamily = FontFamily(Font(R.font.montserrat_bold)),
            fontSize = 16.sp
        )
    }
}
