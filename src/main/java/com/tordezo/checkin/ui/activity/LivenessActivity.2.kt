package com.tordezo.checkin.ui.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.tordezo.checkin.R
import com.tordezo.ui.ui.theme.modalTypography
import com.tordezo.ui.ui.theme.vsWhite

@Composable
fun HeaderToolbar(logoCallback: () -> Unit, closeCallback: () -> Unit) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Padding is applied before the background, so the white fill covers only the 36dp logo
        // and not its 8dp margin. The column is 52dp wide in all.
        Column(
            modifier = Modifier
                .padding(8.dp)
                .background(vsWhite),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.vasa_logo),
                contentDescription = "Vasa Logo Button",
                modifier = Modifier
                    .width(36.dp)
                    .height(36.dp)
                    .clickable { logoCallback() },
                contentScale = ContentScale.Fit
            )
        }
        // The two equal-weight spacers split the leftover width evenly. The title therefore
        // centres between a 52dp logo column and a 40dp close icon, which puts it 6dp right of the
        // row's midpoint.
        Spacer(modifier = Modifier.weight(1f))
        // The row aligns children to the top, so the 18dp top padding pushes the title down.
        Text(
            text = "FACE SCAN",
            modifier = Modifier.padding(start = 0.dp, top = 18.dp, end = 0.dp, bottom = 0.dp),
            color = Color(0xFF717171),
            style = modalTypography.titleSmall
        )
        Spacer(modifier = Modifier.weight(1f))
        // ContentScale.None draws the icon at its own size inside a larger 40x52dp tap area.
        Image(
            painter = painterResource(id = com.tordezo.core.R.drawable.ic_close),
            contentDescription = "Close Button",
            modifier = Modifier
                .width(40.dp)
                .height(52.dp)
                .clickable {
                    closeCallback()
                },
            contentScale = ContentScale.None
        )
    }
}


@Composable
fun Toolbar(logoCallback: () -> Unit, closeCallback: () -> Unit) {
    HeaderToolbar(logoCallback, closeCallback)
}
