/*
 * Renders a card that asks the user to add a payment method before a countdown runs out.
 * UpdateBillingView stacks three private composables: a calendar graphic with the remaining day
 * count drawn over it, a message whose deadline date is built from the same day count, and a
 * button that calls the caller's callback. No state is held, so each recomposition reads the
 * current clock again to build the date. The preview shows the card inside VsTheme with five days
 * left.
 */
package com.tordezo.home.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tordezo.home.R
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.vsMediumGray
import com.tordezo.ui.ui.theme.vsPrimaryText
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsSecondaryText
import com.tordezo.ui.ui.theme.vsWhite
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * pendingUnlinkDays goes unchanged to both calendar and message, so the number on the calendar and
 * the deadline date in the text always come from the same value; addPaymentCallback only reaches
 * the button.
 */
@Composable
fun UpdateBillingView(
    addPaymentCallback: () -> Unit,
    pendingUnlinkDays: Int,
) {
    Card(
        shape = RoundedCornerShape(4.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        modifier = Modifier
            .shadow(
                elevation = 4.dp,
                spotColor = Color(0x1F000000),
                ambientColor = Color(0x1F000000)
            )
            .fillMaxWidth()
            .padding(start = 18.dp, top = 8.dp, end = 18.dp, bottom = 8.dp)
    ) {
        // The background comes before the padding in the chain, so the white fill also covers the
        // 16dp padding area; spacedBy puts 24dp between the three sections.
        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp, alignment = Alignment.Top),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .background(color = Color.White)
                .padding(16.dp)
        ) {

            // The call order sets the layout from top to bottom: calendar, message, then the
            // button.
            calendar(pendingUnlinkDays = pendingUnlinkDays)

            message(pendingUnlinkDays = pendingUnlinkDays)

            action(addPaymentCallback = addPaymentCallback)

        }
    }

}

/**
 * Shows a fixed title and then a body paragraph that ends with the computed deadline date, with
 * 16dp between the two rows.
 */
@Composable
private fun message(
    pendingUnlinkDays: Int
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp, alignment = Alignment.Top),
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp, alignment = Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "Update Billing To Continue Membership",
                color = vsSecondaryText,
                style = TextStyle(
                    fontSize = 20.sp,
                    lineHeight = 26.sp,
                    fontWeight = FontWeight(700),
                    fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
                    letterSpacing = 0.4.sp
                ),
                modifier = Modifier.fillMaxWidth()
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp, alignment = Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            // Plain runs take the Text's regular medium-gray style, and the two withStyle blocks
            // overlay bold semibold on " host account. " and on the date. For example, with
            // pendingUnlinkDays = 5 the bold tail is the date five days from now in MM/dd/yyyy,
            // followed by a period.
            val text = buildAnnotatedString {
                append("Your membership has been unlinked from the")
                withStyle(
                    SpanStyle(
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(
                            Font(R.font.montserrat_semibold)
                        )
                    )
                ) {
                    // The leading space is needed because the text appended before it ends in
                    // "the" with no trailing space.
                    append(" host account. ")
                }
                append("To continue your membership, please add a payment method by ")
                withStyle(
                    SpanStyle(
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(
                            Font(R.font.montserrat_semibold)
                        )
                    )
                ) {
                    // The date is computed during composition and is not remembered, so it can
                    // move forward if the screen recomposes after midnight.
                    append(getDateAfterDays(days = pendingUnlinkDays) + ".")
                }
            }
            Text(
                text = text,
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight(500),
                    color = vsMediumGray,
                    fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                )
            )
        }
    }
}

/**
 * The outer box is fixed at 132x102dp with the image centred in it. The inner 60x53dp box is
 * offset 32dp right and 34dp down from the top-left corner to place the count over a fixed region
 * of the image, so these numbers must change if the drawable's layout changes.
 */
@Composable
private fun calendar(
    pendingUnlinkDays: Int
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .requiredWidth(width = 132.dp)
                .requiredHeight(height = 102.dp)
        ) {
            Image(
                painter = painterResource(id = R.drawable.calendar_days_left),
                contentDescription = "Calendar"
            )

            // Day count overlaid on the calendar image
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset(x = 32.dp, y = 34.dp)
                    .requiredWidth(width = 60.dp)
                    .requiredHeight(height = 53.dp)
            ) {

                // The value is shown as given, with no clamping: zero and negative counts appear
                // as they are. A wide number can spill past the 60dp box because its width is
                // required rather than flexible.
                Text(
                    text = pendingUnlinkDays.toString(),
                    textAlign = TextAlign.Center,
                    color = vsRed,
                    style = TextStyle(
                        fontSize = 32.sp,
                        fontWeight = FontWeight(700),
                        fontFamily = FontFamily(Font(R.font.montserrat_bold))
                    ),
                    modifier = Modifier.align(Alignment.TopCenter)
                )
                // The label sits at the bottom centre of the 53dp box, under the number. With a
                // count of 1 it reads "DAY LEFT", and with 5 or 0 it reads "DAYS LEFT".
                Text(
                    text = "${getDaysLabel(pendingUnlinkDays)} LEFT",
                    color = vsPrimaryText,
                    style = TextStyle(
                        fontSize = 10.sp,
                        fontWeight = FontWeight(700),
                        fontFamily = FontFamily(Font(R.font.montserrat_semibold))
                    ),
                    modifier = Modifier.align(Alignment.BottomCenter)
                )
            }
        }
    }
}

/**
 * widthIn(max = 320dp) follows fillMaxWidth, so the button fills the column only up to 320dp. The
 * red shows both from the background modifier and from containerColor.
 */
@Composable
private fun action(
    addPaymentCallback: () -> Unit
) {
    Button(
        onClick = { addPaymentCallback() },
        modifier = Modifier
            .fillMaxWidth()
            .widthIn(max = 320.dp)
            .height(48.dp)
            .clip(shape = MaterialTheme.shapes.extraSmall)
            .background(color = vsRed, shape = RoundedCornerShape(4.dp)),
        colors = ButtonDefaults.elevatedButtonColors(
            containerColor = vsRed, contentColor = vsWhite
        )
    ) {
        Text(text = "Add Payment Method")
    }
}

/**
 * Only exactly 1 takes the singular; 0, negative and larger counts all get "DAYS".
 */
private fun getDaysLabel(numberOfDays: Int): String {
    return if (numberOfDays == 1) "DAY" else "DAYS"
}

/**
 * Calendar.getInstance uses the device's default time zone and locale. Adding to DAY_OF_YEAR
 * carries over month and year ends, so 5 days added near the end of a year gives a date in the
 * next year, and a negative count gives a past date.
 */
private fun getDateAfterDays(days: Int): String {
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.DAY_OF_YEAR, days)
    val date = calendar.time
    // A new formatter is created on each call, so the non-thread-safe SimpleDateFormat is never
    // shared between calls.
    val format = SimpleDateFormat("MM/dd/yyyy")
    return format.format(date)
}

/**
 * This preview passes an empty callback and 5 days, so it shows "DAYS LEFT" and a deadline five
 * days after the current date.
 */
@Preview("Update Billing")
@Composable
fun UpdateBillingPreview() {
    VsTheme {
        UpdateBillingView(addPaymentCallback = {}, pendingUnlinkDays = 5)
    }
}
