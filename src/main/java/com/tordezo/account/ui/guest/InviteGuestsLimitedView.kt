/*
 * Shows a fixed guest-pass notice: a title, an explanatory paragraph, and a full-width red button
 * labelled LIMIT REACHED. All the text is hard-coded. The only behaviour is the button tap, which
 * calls buttonClickCallback. The button is never disabled here, so the caller decides what a tap
 * does once the limit is reached.
 */
package com.tordezo.account.ui.guest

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsWhite
import com.tordezo.ui.ui.theme.ModalTypography
import com.tordezo.ui.ui.theme.vsAddOnSmall

@Composable
fun InviteGuestsLimitedView(
    buttonClickCallback: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = "2 FREE PASSES",
            style = ModalTypography.titleLarge,
            modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 10.dp))
        Text(text = "As a STUDIO member, you get two free guest passes per month to give to friends and family! Guest passes are available for 48 hours after they've been sent and are good for one club check-in. You must accompany your guests. Guests must be 12+ years of age.",
            style = vsAddOnSmall,
            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 10.dp))
        // The padding comes before fillMaxWidth, so the 16dp margins sit outside the button. Both
        // the colours argument and the background modifier paint vsRed, with the background drawn
        // after the small-shape clip.
        Button(
            onClick = { buttonClickCallback() },
            modifier = Modifier
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 10.dp)
                .fillMaxWidth()
                .widthIn(max = 320.dp)
                .height(48.dp)
                .clip(MaterialTheme.shapes.extraSmall)
                .background(color = vsRed, shape = RoundedCornerShape(4.dp)),
            colors = ButtonDefaults.elevatedButtonColors(
                containerColor = vsRed,
                contentColor = vsWhite,
            ),
        ) {
            Text(
                text = "LIMIT REACHED",
                style = ModalTypography.labelLarge,
            )
        }
    }
}

/**
 * Preview with an empty callback, so tapping the button does nothing.
 */
@Preview(showBackground = true)
@Composable
fun InviteGuestsLimitedPreview() {
    InviteGuestsLimitedView {

    }
}
