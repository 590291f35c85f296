/*
 * Draws the check-in card for a frozen membership. A red-bordered box stacks a fixed heading, the
 * status text from StatusContainer and, when the status asks for it, a row with the remaining
 * freeze days. A red full-width button sits below the card and passes taps to the caller's
 * callback. The button's content comes from CheckInFrozenViewSingletons.resumeButtonText. The view
 * keeps no state of its own and redraws only from its three parameters.
 */
package com.tordezo.checkin.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tordezo.checkin.R
import com.tordezo.model.StatusContainer
import com.tordezo.ui.ui.theme.VsMediumGray
import com.tordezo.ui.ui.theme.VsRed
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.VsWhite

/**
 * daysLeft is printed only when statusData.showDaysLeft is true and is not range-checked, so 0 or
 * a negative number is shown as given.
 */
@Composable
fun CheckInFrozenView(daysLeft: Int, statusData: StatusContainer, buttonClickCallback: () -> Unit) {
    /**
     *  Text shows X many days left on membership freeze, FROZEN message to be shown for user suspended
     */
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The first padding is applied before the border, so it acts as a margin outside the red
        // outline. The second padding insets the text inside the outline. Swapping their order
        // would change which padding sits inside the border.
        Box(
            modifier = Modifier
                .padding(16.dp) // Outer padding for spacing
                .border(
                    BorderStroke(2.dp, VsRed),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(16.dp), // Inner padding
        ) {

            // Align content to top-start
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "MEMBERSHIP STATUS",
                    fontSize = 16.sp,  // Smaller font size for "MEMBERSHIP STATUS"
                    fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                    color = VsMediumGray
                )
                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = "FROZEN",
                    fontSize = 24.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_bold)),
                    color = VsRed
                )

                Spacer(modifier = Modifier.height(8.dp))

                // Kotlin's toString turns a null value into the literal text null, so a missing
                // message would show that word instead of leaving the line blank.
                Text(
                    text = statusData.message.toString(),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                    color = Color.Gray,

                    )
                // This gap is larger than the earlier 8.dp spacers. It separates the message from
                // the optional days row, and it is still added when that row is hidden.
                Spacer(modifier = Modifier.height(16.dp))

                // When this is false, daysLeft is ignored entirely and the card ends after the
                // message and spacer.
                if (statusData.showDaysLeft) {

                    // Horizontal row to align the days left properly
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(
                            12.dp,
                            Alignment.Start
                        ), // 12.dp space between elements
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // weight(1f) gives this label all the width left over, which pushes the
                        // count text to the right edge. spacedBy keeps at least 12.dp between the
                        // two.
                        Text(
                            text = "Days left on freeze: ",
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.montserrat_medium)),
                            color = VsMediumGray,
                            modifier = Modifier.weight(1f)
                        )

                        // The suffix is never pluralised, so a daysLeft of 1 renders as "1 days".
                        Text(
                            text = "$daysLeft days",
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.montserrat_medium)),
                            color = VsMediumGray
                        )
                    }
                }
            }
        }
        // The button is painted red twice: by the clipped background behind it and by
        // containerColor.
        Button(
            onClick = {
                buttonClickCallback()
            },
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
                .fillMaxWidth()
                .widthIn(max = 320.dp)
                .height(48.dp)
                .clip(MaterialTheme.shapes.extraSmall)
                .background(VsRed, shape = RoundedCornerShape(4.dp)),
            colors = ButtonDefaults.elevatedButtonColors(
                containerColor = VsRed,
                contentColor = VsWhite
            ),
            content = CheckInFrozenViewSingletons.resumeButtonText
        )
    }
}

@Preview(showBackground = true)
@Composable
fun GreetingFrozenPreview() {
    // The preview wraps the content in VsTheme, so Android Studio shows the app's theme.
    VsTheme(content = CheckInFrozenViewSingletons.preview as @Composable () -> Unit)
}
