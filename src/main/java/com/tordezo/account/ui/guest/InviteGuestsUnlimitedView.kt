/*
 * Draws a Compose card that advertises guest passes: a heading, a fixed paragraph of terms, and a
 * full-width red button. The view holds no state of its own, and the button's click is simply
 * handed to the caller through buttonCallback.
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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.tordezo.ui.ui.theme.ModalTypography
import com.tordezo.ui.ui.theme.vsAddOnSmall
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsWhite

@Composable
fun InviteGuestsUnlimitedView(
    buttonCallback: () -> Unit
) {

    // Children stack top to bottom and hug the start edge. The plain Modifier means the column
    // sizes to its content and adds no padding here, so each child supplies its own 16dp side
    // insets.
    Column(modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    )
    {
        Text(
            text ="GUEST PASSES",
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 10.dp),
            style = ModalTypography.titleLarge,

            )

        Text(
            text = "With the Guest Privileges add-on, you're able to invite up to two guests per day to work out with you.  Guest passes are valid only on the day they are sent. You must accompany your guests. Guests must be 12+ years of age.",
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 10.dp),
            style = vsAddOnSmall ,
        )

        // Modifiers apply in order. Padding comes before the clip and red background, so the 10dp
        // bottom gap stays transparent. The clip to the theme's extraSmall shape runs before the
        // 4dp rounded background is drawn.
        Button(
            onClick = { buttonCallback() },
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 10.dp)
                .fillMaxWidth()
                .widthIn(max=320.dp)
                .height(48.dp)
                .clip(shape = MaterialTheme.shapes.extraSmall)
                .background(vsRed, shape = RoundedCornerShape(4.dp)),
            colors = ButtonDefaults.elevatedButtonColors(containerColor = vsRed, contentColor = vsWhite),
            content = {
                Text(
                    text = "GO UNLIMITED WITH GUEST ADD-ON",
                )
            }
        )
    }

}



/**
 * Renders the card in the IDE preview with a no-op callback, so the button does nothing there.
 */
@Preview
@Composable
fun InviteGuestsUnlimitedPreview(){
    InviteGuestsUnlimitedView(buttonCallback = {})
}
