package com.tordezo.checkin.ui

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.tordezo.checkin.R
import com.tordezo.ui.ui.theme.modalTypography
import com.tordezo.ui.ui.theme.vsHeaderTitleText
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsSecondaryText
import com.tordezo.ui.ui.theme.vsWhite

@Composable
fun SelfiePrivacyHeader(logoCallback: () -> Unit, closeCallback: () -> Unit) {
    val systemUiController = rememberSystemUiController()
    // Paints both system bars white; the next call repeats this for the navigation bar with dark
    // icons forced, so its icons stay visible on white.
    systemUiController.setSystemBarsColor(vsWhite)
    systemUiController.setNavigationBarColor(
        color = vsWhite,
        darkIcons = true,
    )
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .padding(all = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_vasa_logo),
                contentDescription = "Vasa Logo Button",
                modifier = Modifier
                    .width(36.dp)
                    .height(36.dp)
                    .clickable(onClick = logoCallback),
                contentScale = ContentScale.Fit
            )
        }
        // The two equal-weight spacers split the free space evenly. The logo side is 52dp wide
        // (36dp plus 8dp padding each side) and the close side is 40dp, so the title sits 6dp
        // right of the row's true center.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "FACE SCAN",
            modifier = Modifier.padding(0.dp, 18.dp, 0.dp, 0.dp),
            color = vsHeaderTitleText,
            style = modalTypography.titleSmall
        )
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(id = com.tordezo.core.R.drawable.ic_close),
            contentDescription = "Close Button",
            modifier = Modifier
                .width(40.dp)
                .height(52.dp)
                .clickable(onClick = closeCallback),
            contentScale = ContentScale.None
        )
    }
}
@Composable
fun SelfiePrivacyAgreement(
    logoCallback: () -> Unit,
    closeCallback: () -> Unit,
    continueCallback: () -> Unit
) {
    // The Box lets the Continue button stay pinned to the bottom while the column behind it
    // scrolls.
    Box(modifier = Modifier.fillMaxSize()) {
        // Bottom padding reserves space at the end of the scroll for the Continue button drawn
        // over this column.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 60.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header is inside the scrolling column, so it scrolls away with the content.
            SelfiePrivacyHeader(logoCallback = logoCallback, closeCallback = closeCallback)
            Box(modifier = Modifier.height(80.dp))
            // The 189dp width minus 16dp padding on each side leaves 157dp for the title, so it
            // wraps. The fixed 36dp height clips any text beyond that.
            Text(
                text = "Your privacy is important to us".uppercase(),
                modifier = Modifier
                    .width(189.dp)
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                    .height(36.dp),
                style = TextStyle(
                    color = vsSecondaryText,
                    fontSize = 15.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
                    textAlign = TextAlign.Center,
                ),
            )
            Box(modifier = Modifier.height(28.dp))
            // A 133dp corner radius on a 133dp square makes the grey background a circle.
            // ContentScale.None draws the shield at its own size, centered, and crops it if
            // larger.
            Image(
                painter = painterResource(id = R.drawable.shield_check),
                contentDescription = "image description",
                modifier = Modifier
                    .padding(1.dp)
                    .width(133.dp)
                    .height(133.dp)
                    .background(
                        color = Color(0xFFD9D9D9),
                        shape = RoundedCornerShape(size = 133.dp),
                    ),
                contentScale = ContentScale.None
            )
            Box(modifier = Modifier.height(40.dp))
            Text(
                text = "The data collected for the face scan is solely used for login purposes. We do not share or save this data beyond what is necessary for authentication.",
                modifier = Modifier
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                style = TextStyle(
                    color = vsSecondaryText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(300),
                    fontFamily = FontFamily(Font(R.font.montserrat_light)),
                    textAlign = TextAlign.Center,
                )
            )
        }
        // Both the background modifier and containerColor use vsRed, so the button shows the same
        // red either way.
        Button(
            onClick = {
                continueCallback();
            },
            modifier = Modifier
                .align(Alignment.BottomCenter) // Align the button to the bottom center
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp)
                .height(48.dp)
                .background(
                    color = vsRed,
                    shape = RoundedCornerShape(size = 4.dp),
                ),
            colors = ButtonDefaults.buttonColors(
                containerColor = vsRed,
                contentColor = vsWhite,
            )
        ) {
            // One line with an ellipsis keeps the label from growing the fixed 48dp button on
            // narrow widths.
            Text(
                text = "CONTINUE".uppercase(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * The no-op callbacks let the screen render in the preview without navigation.
 */
@Preview()
@Composable
fun SelfiePrivacyPreview() {
    SelfiePrivacyAgreement(logoCallback = {}, closeCallback = {}, continueCallback = {})
}
