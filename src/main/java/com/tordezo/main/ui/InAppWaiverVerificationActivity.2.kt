package com.tordezo.main.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.tordezo.R
import com.tordezo.ui.ui.theme.modalTypography
import com.tordezo.ui.ui.theme.vsAddOnSmall
import com.tordezo.ui.ui.theme.vsButtonBoldText
import com.tordezo.ui.ui.theme.vsHeaderTitleText
import com.tordezo.ui.ui.theme.vsPrimaryText
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsSecondaryText
import com.tordezo.ui.ui.theme.vsWhite

@Composable
fun WaiverVerificationHeader(logoCallback: () -> Unit, closeCallback: () -> Unit) {
    // Runs on every recomposition and sets the bars white; the navigation bar is set again with
    // darkIcons so its icons stay visible on white.
    val systemUiController = rememberSystemUiController()
    systemUiController.setSystemBarsColor(vsWhite)
    systemUiController.setNavigationBarColor(vsWhite, darkIcons = true)

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Image(
                painterResource(R.drawable.ic_vasa_logo), contentDescription = "Vasa Logo Button",
                modifier = Modifier
                    .width(36.dp)
                    .height(36.dp)
                    .clickable { logoCallback() },
                contentScale = ContentScale.Fit,
            )
        }
        // This and the spacer after the title share the free width equally. The left block is 52dp
        // (36 + 2×8) and the close icon is 40dp, so the title sits 6dp right of the row's centre.
        Spacer(Modifier.weight(1f))
        // The row aligns children to the top, so the 18dp top padding is the only thing lowering
        // the title.
        Text(
            "WAIVER",
            modifier = Modifier
                .padding(start = 0.dp, top = 18.dp, end = 0.dp, bottom = 0.dp),
            color = vsHeaderTitleText,
            style = modalTypography.titleSmall
        )
        Spacer(Modifier.weight(1f))
        // ContentScale.None draws the icon at its own size inside a 40×52dp tap area.
        Image(
            painterResource(id = R.drawable.ic_close), contentDescription = "Close Button",
            modifier = Modifier
                .width(40.dp)
                .height(52.dp)
                .clickable { closeCallback() },
            contentScale = ContentScale.None
        )
    }
}

@Composable
fun WaiverVerificationAgreement(
    waiverText: String,
    logoCallback: () -> Unit,
    closeCallback: () -> Unit,
    continueCallback: () -> Unit
) {
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp - 60.dp
    Column(modifier=Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        WaiverVerificationHeader({ logoCallback() }, { closeCallback() })
        Column(modifier = Modifier
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){
            // An empty Box used as a fixed 24dp vertical gap.
            Box(modifier = Modifier.height(24.dp))
            Text("WAIVER VERIFICATION",
                modifier = Modifier
                    .fillMaxWidth(),
                    color = vsSecondaryText,
                    style = modalTypography.titleMedium,
                    textAlign = TextAlign.Center)

            Box(modifier = Modifier.height(24.dp))

            Text(waiverText,
                color = vsPrimaryText,
                style = vsAddOnSmall)
        }
        // Takes all leftover height, pinning the button to the bottom of the full-size column.
        Spacer(Modifier.weight(1f))
        // Padding comes before background and height, so the red fill is inset 15dp and 10dp, and
        // the whole slot is 68dp tall (48 + 2×10).
        Button(onClick = { continueCallback()},
            modifier = Modifier.fillMaxWidth()
                .padding(start = 15.dp, top = 10.dp, end = 15.dp, bottom = 10.dp)
                .background(vsRed, RoundedCornerShape(4.dp))
                .height(48.dp),
            colors = ButtonDefaults.elevatedButtonColors(
                containerColor = vsRed,
                contentColor = vsWhite),
            content = {
                Text("CONTINUE",
                    style = vsButtonBoldText,
                    color = vsWhite,
                    textAlign = TextAlign.Center)
            }
        )

    }

}

@Preview
@Composable
fun WaiverVerificationPreview() {
    // The callbacks are no-ops, so taps do nothing in the preview.
    WaiverVerificationAgreement(waiverText = "waiverText", {}, {}, {})
}
