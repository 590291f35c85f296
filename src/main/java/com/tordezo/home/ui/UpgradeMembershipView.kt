/*
 * Renders a white, full-width card that invites the user to upgrade their membership. The card
 * holds a heading, a paragraph of body text and a full-width red button. The public composable
 * only forwards its callback to the private card, which invokes it on each button press. The
 * button's label and the preview content both come from UpgradeMembershipViewSingletons.
 */
package com.tordezo.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsTextText

/**
 * Entry point for callers; it holds no state of its own, so every button press goes straight to
 * buttonClickCallback.
 */
@Composable
fun UpgradeMembershipView(
    buttonClickCallback: () -> Unit,
) {
    UpgradeMembershipCard(buttonClickCallback)
}

@Composable
private fun UpgradeMembershipCard(onButtonClick: () -> Unit) {
    // Spacing between children is 0.dp, so the visible gaps come only from each child's own top
    // padding: 11.dp before the body text and 23.dp before the button.
    Column(
        modifier = Modifier
            .background(color = Color.White)
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        // The "$5" here stays literal, because in Kotlin a "$" followed by a digit does not start
        // a string template. Both fonts come from the com.tordezo.account module's resources.
        Text(
            text = "Earn Monthly $5 REVIVE Credits",

            style = TextStyle(
                color = vsTextText,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(com.tordezo.account.R.font.montserrat_medium)),

                ),
            modifier = Modifier
        )
        Text(
            text = "Upgrade to a STUDIO membership to receive a monthly $5 REVIVE credit, discounted KidCare bundle, unlimited InBody scans, and double referral credits when your friends purchase a STUDIO membership!",

            style = TextStyle(
                color = vsTextText,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(com.tordezo.account.R.font.montserrat_regular)),

                ),
            modifier = Modifier.padding(
                top = 11.dp
            )
        )
        // The red fill is set twice, once by the background modifier clipped to the theme's
        // extraSmall shape and once by containerColor, so a colour change has to touch both
        // places.
        Button(onClick = { onButtonClick() },
            modifier = Modifier
                .padding(
                    top = 23.dp
                )
                .fillMaxWidth()
                .widthIn(max = 320.dp)
                .height(48.dp)
                .clip(MaterialTheme.shapes.extraSmall)
                .background(
                    vsRed,
                    shape = RoundedCornerShape(
                        4.dp
                    )
                ),
            colors = ButtonDefaults.elevatedButtonColors(
                containerColor = com.tordezo.ui.ui.theme.vsRed,
                contentColor = com.tordezo.ui.ui.theme.vsWhite
            ),
            content = UpgradeMembershipViewSingletons.upgradeMembershipButtonText
        )

    }
}

/**
 * Preview-only composable that renders the singleton preview content inside VsTheme, so that theme
 * lookups such as MaterialTheme.shapes resolve under that theme.
 */
@Preview
@Composable
private fun UpgradeMembershipViewPreview() {
    VsTheme(content = UpgradeMembershipViewSingletons.preview)
}
