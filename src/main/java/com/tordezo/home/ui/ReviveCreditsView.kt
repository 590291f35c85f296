/*
 * Draws a member's REVIVE credits card: a title, a fixed note on how credits work, and an image
 * with the credit balance written over it in large white text. The balance is split into whole
 * dollars and a smaller cents part that sits raised beside them. A missing credit object or a null
 * balance shows as $0 and .00. A preview builds a sample credit and renders the card inside the
 * app theme.
 */
package com.tordezo.home.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tordezo.home.R
import com.tordezo.pac.models.members.MemberClubCredit
import com.tordezo.pac.models.members.Transaction
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.VsWhite
import java.util.Locale

/**
 * Takes a nullable credit, so the card can be drawn before any credit data exists; null reads as
 * zero in both balance texts.
 */
@Composable
fun ReviveCreditsView(clubCredit: MemberClubCredit?) {

    Card(
        modifier = Modifier
            .shadow(4.dp, ambientColor = Color(0x1F000000), spotColor = Color(0x1F000000))
            .fillMaxWidth()
            .padding(start = 18.dp, top = 8.dp, end = 18.dp, bottom = 8.dp),

        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(
            containerColor = VsWhite
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        ),
        border = null,
    ) {
        // Content gets 20dp of inner padding, is stacked from the top and is left-aligned.
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "REVIVE Credits",
                style = TextStyle(fontFamily = FontFamily(Font(R.font.montserrat_medium)),
                    fontSize = 18.sp)
            )
            Text(
                "Use your REVIVE credits for in-club drink, snack, gear, and apparel purchases. Credits expire 30 days after they are awarded.",
                style = TextStyle(fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                    fontSize = 14.sp),
                modifier = Modifier.padding(top = 8.dp)
            )
            // Centers the balance image across the card's full width.
            Row(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Fixed 155 by 162 dp box. The image is added first and the balance row second, so
                // the Box draws the row on top of the image, and contentAlignment centers it
                // there.
                Box(
                    modifier = Modifier
                        .height(155.dp)
                        .width(162.dp)
                        .align(Alignment.Bottom) // Aligns the Box to the bottom
                        .background(VsWhite),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.revive_credits),
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                    // Whole dollars followed by the cents part
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top)
                    {
                        // The whole-dollar part comes from the balance's plain string form cut at
                        // the decimal point, so 5.0 gives "$5" and 1.65 gives "$1". Font padding
                        // is turned off so the 50sp digits sit tight against the top of their
                        // line, next to the cents text.
                        Text(
                            "$" + (clubCredit?.balance?.toString() ?: "0").split(".")[0],
                            color = VsWhite,
                            style = TextStyle(fontFamily = FontFamily(Font(R.font.montserrat_bold)),
                                fontSize = 50.sp,
                                lineHeight = 50.sp,
                                platformStyle = PlatformTextStyle(false)
                            )
                        )
                        // Cents part: the row aligns it to the top, and 7dp of top padding moves
                        // it down so it lines up near the top of the large digits.
                        Text(
                            if (clubCredit?.balance != null) {
                                    // Uses the US locale so the decimal separator is always a
                                    // period and the split below works under any device locale.
                                    // For example, 1.65 formats to "1.65" and becomes ".65", and
                                    // 5.0 formats to "5.00" and becomes ".00".
                                    String.format(Locale.US, "%.2f", clubCredit?.balance)
                                        .split(".")
                                        .let {
                                            // Falls back to ".00" when the formatted text has no
                                            // period.
                                            if (it.size > 1) ".${it[1]}" else ".00"}
                            } else {
                                ".00"
                            },
                            modifier = Modifier.padding(top=7.dp),
                            color = VsWhite,
                            textAlign = TextAlign.Center,
                            style = TextStyle(fontFamily = FontFamily(Font(R.font.montserrat_bold)),
                                fontSize = 15.sp))
                    }

                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ReviveCreditsPreview() {
    // Sample credit with a balance of 5.00 and three transactions; the card shows "$5" and ".00".
    val clubCredit: MemberClubCredit? = MemberClubCredit(
        5.00,
        listOf(
            Transaction("2024-01-01", "", 1.00, 1, 1),
            Transaction("2024-01-01", "", 1.65, 1, 1),
            Transaction("2024-01-01", "", 3.00, 1, 1)
        )
    )

    // Wrapped in the app theme so the preview looks as it does in the app.
    VsTheme {
        ReviveCreditsView(clubCredit = clubCredit)
    }
}
