/*
 * Renders a stateless reactivation prompt in Jetpack Compose. It shows a greeting built from the
 * member's name and an explanatory paragraph, then a full-width action button. Below that come two
 * highlighted perk headings, each followed by a short description. The button is the only
 * interactive element and simply forwards its click to the caller-supplied callback, so the caller
 * decides what reactivation actually does. Styling is set per element, pairing bold headings with
 * regular-weight body text in the secondary color.
 */
package com.tordezo.main.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tordezo.R
import com.tordezo.ui.ui.theme.VsRed
import com.tordezo.ui.ui.theme.VsSecondaryText
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.VsWhite

@Composable
fun ReactivateView(memberName: String, buttonClickCallback: () -> Unit) {
    // Children stack top-down and left-aligned inside 16 dp of padding. The spacers between
    // elements set the vertical rhythm.
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(text = "Hi ${memberName.uppercase()}!",
            style = TextStyle(
                fontFamily = FontFamily(Font(R.font.montserrat_bold)),
                fontSize = 20.sp
            )
        )
        // 32 dp separates the greeting from the body text, larger than the 21 dp and 6 dp gaps
        // used further down.
        Spacer(Modifier.height(32.dp))
        Text(text = "To start working out at VASA again and to access the app, reactivate your membership today!",
            style = TextStyle(
                color = VsSecondaryText,
                fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                fontSize = 16.sp
            )
        )
        // Modifier order matters here. The padding comes first, so the 30 dp above and below act
        // as outer margin rather than shrinking the 48 dp height. The width fills the column but
        // is capped at 320 dp. The red clipped background and the red containerColor both paint
        // the button.
        Button(
            modifier = Modifier
                .padding(start = 0.dp, top = 30.dp, end = 0.dp, bottom = 30.dp)
                .fillMaxWidth()
                .widthIn(max = 320.dp)
                .height(48.dp)
                .clip(MaterialTheme.shapes.extraSmall)
                .background(VsRed, shape = RoundedCornerShape(4.dp)),
            colors = ButtonDefaults.elevatedButtonColors(containerColor = VsRed, contentColor = VsWhite,),
            onClick = { buttonClickCallback() }) {
            // Kotlin's uppercase() is locale-invariant, so the resource label is upper-cased the
            // same way in every locale.
            Text(text = stringResource(R.string.label_re_activate).uppercase())
        }
        Text(text = "Here are some extra perks to go along with your membership:",
            style = TextStyle(
                color = VsSecondaryText,
                fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                fontSize = 16.sp
            )
        )
        Spacer(Modifier.height(21.dp))
        // In a Kotlin string a dollar sign followed by a digit is not a template, so "$0" is
        // printed literally.
        Text(text = "$0 ENROLLMENT FEE",
            style = TextStyle(
                color = VsRed,
                fontFamily = FontFamily(Font(R.font.montserrat_bold)),
                fontSize = 24.sp
            )
        )
        Spacer(Modifier.height(6.dp))
        Text(text = "You’ve enrolled once, no need to pay this fee again.",
            style = TextStyle(
                color = VsSecondaryText,
                fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                fontSize = 16.sp
            )
        )
        Spacer(Modifier.height(21.dp))
        // Same literal-dollar rule as above, and the same bold red 24 sp heading style as the
        // first perk.
        Text(text = "$10 REVIVE CREDIT",
            style = TextStyle(
                color = VsRed,
                fontFamily = FontFamily(Font(R.font.montserrat_bold)),
                fontSize = 24.sp
            )
        )
        Spacer(Modifier.height(6.dp))
        Text(text = "Treat yourself to a drink, snack, or some great gear!",
            style = TextStyle(
                color = VsSecondaryText,
                fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                fontSize = 16.sp
            )
        )
    }
}

@Preview
@Composable
fun ReactivatePreview() {
    VsTheme {

    }
}
