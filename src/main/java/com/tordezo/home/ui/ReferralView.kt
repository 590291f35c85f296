/*
 * Renders a Compose referral card with a title, a sentence offering a dollar credit, the referral
 * link with a copy button, a share button and a learn-more link. The public entry point only
 * forwards its arguments to the private card. The card keeps no state and builds everything from
 * its parameters on each recomposition. User actions leave the card only through three callbacks,
 * and each is handed one of the input strings: the link goes to the copy action, the referral
 * message to the share action and the waiver text to the learn-more action. Two previews render
 * the card with sample data inside the app theme.
 */
package com.tordezo.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import com.tordezo.account.R
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.vsMediumGray
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsTextBorderColor
import com.tordezo.ui.ui.theme.vsTextText
import com.tordezo.ui.ui.theme.vsWhite

/**
 * Public entry point for the referral card. The caller owns all data and decides what copying,
 * sharing and learning more actually do, because the card only reports which action was taken and
 * with which string.
 */
@Composable
fun ReferralView(
    shortURL: String,
    refMessage: String,
    waiverText: String,
    creditAmount: Double,
    revive: Boolean,
    buttonCopyClickCallback: (String) -> Unit,
    buttonClickCallback: (String) -> Unit,
    buttonLearnMoreClickCallback: (String) -> Unit
) {

    // The card takes the share callback before the copy callback, the reverse of this function's
    // parameter order. The arguments are therefore passed in swapped positions so that copy stays
    // wired to copy and the plain click goes to the share button. Reordering either parameter list
    // without the other would wire the buttons to the wrong actions.
    ReferralCard(
        shortURL, refMessage, waiverText, creditAmount, revive,
        buttonClickCallback, buttonCopyClickCallback, buttonLearnMoreClickCallback
    )
}

/**
 * Lays out the card in a fixed vertical order. Both columns use zero spacing, so every gap between
 * items comes from padding on the individual items.
 */
@Composable
private fun ReferralCard(
    shortURL: String,
    refMessage: String,
    waiverText: String,
    creditAmount: Double,
    revive: Boolean,
    refMessageClickCallback: (String) -> Unit,
    copyClickCallback: (String) -> Unit,
    learnMoreClickCallback: (String) -> Unit
) {

    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        // The inner column carries the 16dp side and top padding and a smaller 8dp bottom padding,
        // while the outer column supplies the full-width white background.
        Column(
            modifier = Modifier
                .background(Color.White)
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                modifier = Modifier.padding(bottom = 9.dp),
                text = "Refer & Earn",
                style = TextStyle(fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.montserrat_medium)),
                    color = vsTextText,
                )
            )

            // Built as three styled runs so that only the credit phrase is drawn in red, between
            // two runs in the regular text colour.
            val text = buildAnnotatedString {
                withStyle(style = SpanStyle(fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                    color = vsTextText,
                )){
                    append("Refer a friend and get a")
                }
                withStyle(style = SpanStyle(fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                    color = vsRed,
                )){
                    // The first dollar sign is followed by another dollar sign, so it stays a
                    // literal before the template, and toInt truncates toward zero. For example,
                    // 25.0 with revive false reads " $25 ACCOUNT CREDIT", and 25.9 with revive
                    // true reads " $25 REVIVE CREDIT".
                    append(" $${creditAmount.toInt()} ${if(revive) "REVIVE" else "ACCOUNT"} CREDIT")
                }
                withStyle(style = SpanStyle(fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                    color = vsTextText,
                )){
                    append(" on your next bill when they join!")
                }
            }

            // Every run of the annotated text sets its own colour, and span styles take precedence
            // over this TextStyle, so the medium gray given here is not what shows for these runs.
            Text(
                text = text,
                style = TextStyle(fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                    color = vsMediumGray,
                )
            )

            // The 11dp top and 9dp bottom padding set this label apart from the offer sentence
            // above and the link row below.
            Text(
                modifier = Modifier.padding(top = 11.dp, bottom = 9.dp),
                text = "YOUR REFERRAL LINK",
                style = TextStyle(fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                    color = vsTextText,
                )
            )

            // The negative 3dp spacing pulls the copy button over the right edge of the link's
            // border so the two read as one control. With weights 1 and 0.5, the link takes about
            // two thirds of the row's width and the button about one third.
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
                horizontalArrangement = Arrangement.spacedBy((-3).dp, Alignment.Start),
                verticalAlignment = Alignment.Top
            ) {
                // The referral link, framed on the left so it joins the copy button
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .border(0.5.dp, vsTextBorderColor, RoundedCornerShape(topStart = 4.dp, bottomStart = 4.dp))
                        .fillMaxWidth(1f)
                        .padding(start = 8.dp, top = 14.dp, end = 8.dp, bottom = 14.dp),
                    text = shortURL,
                    style = TextStyle(fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.montserrat_light)),
                        color = vsTextText,
                        lineHeight = 16.sp,
                    )
                )
                // The copy callback receives exactly the string shown in the link field, so what
                // the user sees is what gets copied.
                Button(
                    modifier = Modifier
                        .weight(0.5f)
                        .background(color = vsRed, shape = RoundedCornerShape(4.dp)),
                    onClick = { copyClickCallback(shortURL) },
                    content = {
                        Icon(
                            Icons.Filled.ContentCopy,
                            contentDescription = "Copy",
                            modifier = Modifier
                                .size(24.dp),
                            tint = vsWhite
                        )
                    },
                    colors = ButtonDefaults.elevatedButtonColors(
                        containerColor = vsRed,
                        contentColor = vsWhite
                    )
                )
            }

            // The share button hands the caller the referral message, not the link. The 23dp top
            // padding comes first in the modifier chain, so that gap sits outside the clipped,
            // red-backed button area.
            Button(
                onClick = { refMessageClickCallback(refMessage) },
                modifier = Modifier
                    .padding(0.dp, 23.dp, 0.dp, 0.dp)
                    .fillMaxWidth()
                    .widthIn(max = 320.dp)
                    .height(48.dp)
                    .clip(MaterialTheme.shapes.extraSmall)
                    .background(color = vsRed, shape = RoundedCornerShape(4.dp)),

                content = {
                    Text(
                        text = "Share Referral",
                        fontFamily = FontFamily(Font(R.font.montserrat_medium)),
                        color = Color.White
                    )
                },
                colors = ButtonDefaults.elevatedButtonColors(
                    containerColor = vsRed,
                    contentColor = vsWhite
                )
            )

            // Padding is applied before clickable, so the 28dp gap above the text is not tappable,
            // and only the text itself triggers the callback.
            Text(
                modifier = Modifier
                    .padding(0.dp, 28.dp, 0.dp, 0.dp)
                    .clickable {
                        // Passes the waiver text so the caller decides how the referral terms are
                        // presented.
                        learnMoreClickCallback(waiverText)
                    },
                text = buildAnnotatedString {
                    // A single underlined red run is what makes this plain Text look like a link.
                    // The tap handling comes from the clickable modifier, not from the span.
                    withStyle(style = SpanStyle(
                        fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.montserrat_light)),
                        color = vsRed,
                        textDecoration = TextDecoration.Underline,
                    )){
                        append("Learn more about referrals")
                    }
                }
            )
        }
    }
}

/**
 * The two previews share the same 1280 by 800dp spec at 480dpi and differ only in orientation, so
 * the card can be checked both ways.
 */
@Preview(apiLevel = 31, device = "spec:width=1280dp,height=800dp,orientation=landscape,dpi=480",
    showBackground = true,
    showSystemUi = true,
    name = "landscape", )
@Preview(apiLevel = 31, device = "spec:width=1280dp,height=800dp,orientation=portrait,dpi=480",
    showBackground = true,
    showSystemUi = true,
    name = "portrait", )
@Composable
private fun ReferralPreview() {
    VsTheme {
        // The sample inputs, credit 25.0 and revive false, render the offer as " $25 ACCOUNT
        // CREDIT". The three empty lambdas make every button a no-op in preview.
        ReferralView(
            "http://share.example/sdk/ref?1234",
            "Hi [firstname], you can join my gym! My referral code is 1234. My referring email is [email]",
            "5% off your remaining Account Credit payments if you refer someone and they sign up for a membership.",
            25.0,
            false,
            {},
            {},
            {}
        )
    }
}
