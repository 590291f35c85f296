/*
 * Shows a gray, bordered notice telling a member that their membership was unlinked from the host
 * account and must get a payment method by a deadline, with a red button below it. The deadline is
 * the `days` argument turned into a date string by getDateAfterDays, counted from the current
 * clock. The button only forwards clicks to the caller's callback, so the view keeps no state of
 * its own. The preview renders the notice inside VsTheme with a no-op callback.
 */
package com.tordezo.account.ui.billing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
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
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.vsBorderGray
import com.tordezo.ui.ui.theme.vsMediumGray
import com.tordezo.ui.ui.theme.vsPrimaryButton
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsWhite

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The caller owns both inputs. `days` is an offset from today, not a date, and
 * `addPaymentCallback` is the only way the view reports the user's action.
 */
@Composable
fun UnLinkedMemberBillingInfoView(addPaymentCallback: () -> Unit, days : Int) {
    Column(
        modifier = Modifier
            .background(Color(0xFFF6F7F9))
            .border(BorderStroke(1.dp, vsBorderGray))
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start), verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = R.drawable.info_icon), contentDescription = "Info"
            )
            // The message is four spans that alternate light and bold. The bold spans also switch
            // to the semibold font, and their span styles override the regular font family set in
            // `style` below for just those words.
            Text(
                text = buildAnnotatedString {
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Light)) {
                        append("Your membership has been unlinked from the ")
                    }
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.montserrat_semibold))
                        )
                    ) {
                        append("host account. ")
                    }
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Light)) {
                        append("To continue your membership, please add a payment method by ")

                    }
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.montserrat_semibold))
                        )
                    ) {
                        // The deadline is recomputed from the current clock every time this text
                        // is built, followed by a period. For example, `days` 0 gives today's date
                        // and a negative value gives a past date.
                        append(getDateAfterDays(days)+".")
                    }
                }, modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(Alignment.CenterVertically),
                style = TextStyle(
                    color = vsMediumGray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                    lineHeight = 24.sp
                ),
            )
        }


        // The clicked state is not handled here; tapping only invokes `addPaymentCallback`. The
        // red fill is set both by `containerColor` and by the clipped background modifier.
        Button(
            onClick = {
               addPaymentCallback.invoke()
            }, modifier = Modifier
                .fillMaxWidth()
                .widthIn(max = 320.dp)
                .height(48.dp)
                .clip(shape = MaterialTheme.shapes.extraSmall)
                .background(vsRed, shape = RoundedCornerShape(4.dp)),
            colors = ButtonDefaults.elevatedButtonColors(
                containerColor = vsRed,
                contentColor = vsWhite,
            ),
            content = {
                Text(
                    text = "Add Payment Method",
                    style = vsPrimaryButton(),
                )
            })
    }
}


/**
 * Adds `days` to the current moment in the default time zone, then formats it as two-digit month,
 * two-digit day and four-digit year. Adding to DAY_OF_YEAR carries into the month and year, so 6
 * days from the 28th of a 30-day month gives the 4th of the next month.
 */
fun getDateAfterDays(days: Int): String {
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.DAY_OF_YEAR, days)
    val futureDate = calendar.time
    val dateFormat = SimpleDateFormat("MM/dd/yyyy")
    return dateFormat.format(futureDate)
}


/**
 * Uses `days` = 6, so the date shown in the preview depends on the day it is rendered.
 */
@Preview(showBackground = true)
@Composable
fun UnLinkedMemberBillingInfoPreview(){
    VsTheme (){
        UnLinkedMemberBillingInfoView(addPaymentCallback = {}, days = 6)
    }
}
