/*
 * Draws a stateless Compose popup body that asks the user for a profile picture and offers two
 * exits, both handed in by the caller. The close icon calls dismissCallback and the main button
 * calls addPaymentCallback, so what each tap does, such as hiding the popup, is up to the caller.
 * Layout runs top to bottom: a right-aligned close icon, then a centred block of icon, title,
 * message and button.
 */
package com.tordezo.popup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tordezo.core.R
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsSecondaryText
import com.tordezo.ui.ui.theme.vsWhite

/**
 * Takes no state, so it draws the same content on every recomposition, and both lambdas run only
 * on user taps.
 */
@Composable
fun ProfilePicturePopupView(addPaymentCallback: () -> Unit, dismissCallback: () -> Unit) {
    // The 24 dp bottom padding leaves space under the button; the children stack in the order
    // written.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 24.dp)
    ) {
        // Close button
        Row(modifier = Modifier.fillMaxWidth()) {
            // The weighted spacer takes all free width in the row, which pushes the close icon to
            // the right edge.
            Spacer(modifier = Modifier.weight(1f))
            // The whole 24 by 52 dp box responds to taps, not just the drawn glyph, which gives a
            // taller touch area than the icon itself.
            Image(
                painter = painterResource(id = R.drawable.cross),
                contentDescription = "Close Button",
                modifier = Modifier
                    .width(24.dp)
                    .height(52.dp)
                    .clickable { dismissCallback() },
                contentScale = ContentScale.None // Use None to display at original size
            )
        }

        // Main content
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This empty box only adds a 16 dp vertical gap between the close row and the
            // viewfinder icon.
            Box(modifier = Modifier.height(16.dp)) { }

            // Face viewfinder image
            Image(
                painter = painterResource(id = R.drawable.face_viewfinder),
                contentDescription = "",
                modifier = Modifier
                    .width(57.dp)
                    .height(57.dp),
                contentScale = ContentScale.Fit
            )

            // The embedded newline splits the title into two centred lines, and uppercase()
            // changes the letters but keeps that break.
            Text(
                text = "Profile Picture \nRequired".uppercase(),
                modifier = Modifier
                    .padding(top = 30.dp, bottom = 6.dp)
                    .fillMaxWidth(),
                style = TextStyle(
                    fontSize = 15.sp,
                    fontWeight = FontWeight(600),
                    color = vsRed,
                    textAlign = TextAlign.Center,
                    fontFamily = FontFamily(Font(R.font.montserrat_bold))
                )
            )

            // The light weight, smaller size and secondary colour set this message apart from the
            // red title above.
            Text(
                text = "Take a selfie to access your barcode\nand continue working out at VASA.",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp),
                style = TextStyle(
                    fontSize = 10.sp,
                    fontWeight = FontWeight(300),
                    color = vsSecondaryText,
                    textAlign = TextAlign.Center,
                    fontFamily = FontFamily(Font(R.font.montserrat_light))
                )
            )

            // onClick is passed straight through, so a tap calls addPaymentCallback with no checks
            // in between, and containerColor sets the button's red fill.
            androidx.compose.material3.Button(
                onClick = addPaymentCallback,
                modifier = Modifier
                    .fillMaxWidth()
                    .widthIn(max = 320.dp)
                    .height(48.dp)
                    .clip(MaterialTheme.shapes.extraSmall)
                    .background(vsRed, RoundedCornerShape(4.dp)),
                colors = androidx.compose.material3.ButtonDefaults.elevatedButtonColors(
                    containerColor = vsRed,
                    contentColor = vsWhite
                )
            ) {
                // This label comes from a string resource and is uppercased here, while the title
                // and message above are fixed literals.
                Text(text = stringResource(R.string.continue_skip).uppercase())
            }
        }
    }
}
