/*
 * Compose screen for an empty inbox: a top bar above a full-size white box with "No Messages" text
 * in its centre. The back action on the top bar runs the caller's callback, and
 * AirshipMessageActivity passes finish() for it. The preview renders the screen with a no-op back
 * action.
 */
package com.tordezo.main.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.tordezo.R
import com.tordezo.ui.ui.theme.VsSecondaryText

@Composable
fun AirshipMessagesEmptyItemView(onBackClick: () -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The edit action is an empty lambda, so back is the only top bar action that does
        // anything here.
        CustomTopBar(onBackClick = {
            onBackClick.invoke()
        }, onEditClick = {}, false, false)
        MemberEmptyCard()
    }
}

@Composable
fun MemberEmptyCard() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart,
    ) {
        // Center alignment on the text overrides the box's TopStart content alignment.
        Text(
            text = "No Messages",
            modifier = Modifier
                .align(Alignment.Center),
            color = VsSecondaryText,
            fontFamily = FontFamily(Font(R.font.montserrat_medium)),
            fontSize = 16.sp,
        )
    }
}

@Preview
@Composable
fun PreviewMessageEmptyCard() {
    AirshipMessagesEmptyItemView(onBackClick = {})
}
