/*
 * Renders a bordered light-gray notice with an info icon and one sentence saying monthly payments
 * are managed by the given host name. The composable holds no state; its only input is hostName,
 * and it reads the shared theme colors vsBorderGray and vsMediumGray. The sentence is a single
 * annotated string, so the host name can take a bold semibold font while the lead-in stays light.
 * A preview renders it inside VsTheme.
 */
package com.tordezo.account.ui.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tordezo.account.R
import com.tordezo.ui.ui.theme.vsBorderGray
import com.tordezo.ui.ui.theme.vsMediumGray
import com.tordezo.ui.ui.theme.VsTheme

// Banner that explains billing for a linked member is handled by their host.
@Composable
fun LinkedMemberBillingInfoView(hostName: String) {
    // Background and border come before padding, so the fill and 1dp outline cover the whole box
    // and the 16dp inset applies only to the content.
    Column(modifier = Modifier
        .background(Color(0xFFF6F7F9))
        .border(BorderStroke(1.dp, vsBorderGray))
        .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        // Top alignment keeps the icon level with the first line of text when the sentence wraps.
        Row(
            Modifier,
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start)
        ) {
            Image(
                painter = painterResource(R.drawable.info_icon),
                contentDescription = "Info"
            )
            // fillMaxWidth gives the text the row's width left after the icon and 12dp gap, so
            // long host names wrap rather than overflow.
            Text(
                text = buildAnnotatedString {
                    // Each span overrides only the fields it sets; color, size and line height
                    // still come from the TextStyle below, while Light replaces its weight of 500.
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Light
                        )
                    ) {
                        append("Your monthly payments are managed by ")
                    }
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.montserrat_semibold))
                        )
                    ) {
                        // The period sits inside the bold span, so it is bold too; an empty
                        // hostName leaves only a bold "." after the lead-in.
                        append("$hostName.")
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(Alignment.CenterVertically),
                style = TextStyle(
                    color = vsMediumGray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                    lineHeight = 24.sp,
                )
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun LinkedMemberBillingInfoPreview() {
    // VsTheme wraps the preview so theme values resolve as they do in the app.
    VsTheme {
        LinkedMemberBillingInfoView(hostName = "Sam Sample")
    }
}
