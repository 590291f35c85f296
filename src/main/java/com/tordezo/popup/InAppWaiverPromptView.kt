/*
 * Renders a waiver warning prompt as a vertical Compose column: a close icon row, a large red
 * heading, a bold subtitle, caller-supplied description text and a full-width action button. The
 * icon calls dismissCallback and the button calls addPaymentCallback, so the caller decides when
 * the prompt is shown and hidden. The heading size goes through getNonScaledSp so it ignores the
 * device font scale, while the other texts use plain sp and grow with it.
 */
package com.tordezo.popup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.tordezo.core.R
import com.tordezo.ui.ui.theme.VsRed
import com.tordezo.ui.ui.theme.VsWhite

/**
 * Provides a different sp size for the Text Composable that is not scaled by the device font scale
 *
 * @param value sp
 * @return final sp normalized for the default font scale
 */
@Composable
fun getNonScaledSp(value: TextUnit): TextUnit = (value.value / LocalDensity.current.fontScale).sp

/**
 * textDescription is shown as given, centered, between the subtitle and the button, with no length
 * limit.
 */
@Composable
fun InAppWaiverPromptView(addPaymentCallback: () -> Unit,
                          dismissCallback: () -> Unit, textDescription: String) {
    // Children stack top to bottom in declaration order, and the 24dp bottom padding leaves space
    // under the button.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 24.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // The weighted spacer takes all free width, which pushes the close icon to the end of
            // the row.
            Spacer(modifier = Modifier.weight(1f))
            // ContentScale.None draws the cross at its own size inside the 24x52dp box, so the
            // whole box is the touch target, not just the drawn icon.
            Image(
                painter = painterResource(id = R.drawable.cross),
                contentDescription = "Close Button",
                modifier = Modifier
                    .width(24.dp)
                    .height(52.dp)
                    .clickable { dismissCallback() },
                contentScale = ContentScale.None,
            )
        }
        val fontScale = LocalDensity.current.fontScale
        // With a font scale of 1.3, getNonScaledSp turns the 84sp request into about 64.6sp, which
        // the scale multiplies back to 84. lineHeight 1.0em keeps the line exactly one font size
        // tall.
        Text(
            text = "Attention!",
            modifier = Modifier
                .wrapContentSize(align = Alignment.Center)
                .fillMaxWidth(),
            style = TextStyle(
                color = Color(0xFFCC3439),
                fontSize = getNonScaledSp(84.sp),
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.enjoytheride_regular)),
                textAlign = TextAlign.Center,
                lineHeight = 1.0.em
            ),
        )
        // This is plain 20sp, so unlike the heading this line grows with the user's font scale.
        Text(
            text = "WAIVER NOT SIGNED",
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 24.dp
                )
                .fillMaxWidth(),
            style = TextStyle(
                color = Color(0xFF000000),
                fontSize = 20.sp,
                fontWeight = FontWeight(350),
                fontFamily = FontFamily(Font(R.font.montserrat_bold)),
                textAlign = TextAlign.Center
            ),
        )
        // Both the 14sp size and the 19sp line height are in sp, so they grow together with the
        // font scale.
        Text(
            text = textDescription,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 24.dp
                ),
            style = TextStyle(
                color = Color(0xFF707171),
                fontSize = 14.sp,
                fontWeight = FontWeight(300),
                fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                textAlign = TextAlign.Center,
                lineHeight = 19.sp,
            ),
        )
        // Clicking only runs addPaymentCallback, and nothing here hides the prompt. The red
        // container is set both through the modifier background and through the button colors.
        Button(
            onClick = { addPaymentCallback() }, modifier = Modifier
                .fillMaxWidth()
                .widthIn(max = 320.dp)
                .height(48.dp)
                .clip(MaterialTheme.shapes.extraSmall)
                .background(VsRed, RoundedCornerShape(4.dp)), colors = ButtonDefaults.elevatedButtonColors(
                containerColor = VsRed, contentColor = VsWhite
            )
        ) {
            Text(text = "I understand")
        }
    }
}
