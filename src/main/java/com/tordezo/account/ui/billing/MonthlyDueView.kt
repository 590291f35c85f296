/*
 * Renders a billing breakdown of dues grouped by due date, with an optional discount line at the
 * end. For each group it draws a header row with the date and the group's unpaid amount, then one
 * row per due with its label and unpaid amount. Groups and dues appear in the order the caller's
 * lists give them; the view neither sorts nor sums anything, so the header amount is whatever the
 * group carries. Every amount goes through one US-dollar formatter built at the start of each
 * composition. The preview below feeds the view sample groups inside the app theme.
 */
package com.tordezo.account.ui.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tordezo.account.R
import com.tordezo.account.viewmodel.billing.BillingViewModel
import com.tordezo.pac.models.members.Due
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.vsMediumGray

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import org.joda.time.LocalDate

/**
 * Takes the groups ready to display and a discount amount; nothing is remembered, so the whole
 * layout is rebuilt from these arguments on each recomposition.
 */
@Composable
fun MonthlyDueView(
    groupedDues: List<BillingViewModel.DueGroupedByDate>,
    membershipDiscount: Double,
) {
    // Created on every recomposition rather than remembered; with the US locale, 1.1 formats as
    // "$1.10" and 20.0 as "$20.00".
    val format = NumberFormat.getCurrencyInstance(Locale.US)
    // Pins the currency explicitly so the symbol and two fraction digits stay US dollars
    // regardless of any other setting.
    format.currency = Currency.getInstance(Locale.US)
    Column (modifier = Modifier.fillMaxSize()) {

        // An empty list draws no groups, leaving only the discount row if it applies.
        for (date in groupedDues) {
            // SpaceBetween pushes the date to the left edge and the amount to the right; the top
            // padding separates each group from the one above it.
            Row(modifier = Modifier
                .padding(top = 12.dp, start = 0.dp, end = 0.dp, bottom = 0.dp)
                .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top){
                // The !! assertion means every group must carry a non-null date, or composition
                // throws. With the pattern "MMM dd", 1990-10-10 renders as "Oct 10" in an English
                // default locale, since Joda formats with the default locale.
                Text(
                    text = date.dateDue!!.toString("MMM dd"),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 19.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                        fontWeight = FontWeight(300),
                        color = vsMediumGray,
                    )
                )

                // Shows the group-level amount as given, not a total computed from the dues below
                // it.
                Text(
                    text = format.format(date.amountUnpaid).toString(),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 18.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
                        fontWeight = FontWeight(100),
                        color = vsMediumGray,
                        textAlign = TextAlign.Right,
                    )
                )
            }
            // Gap between the group header and its list of dues.
            Spacer(modifier = Modifier.height(8.dp))
            // Inner column keeps the due rows stacked directly under their header inside the outer
            // column.
            Column() {
                for(due in date.dues) {
                    // Label joins two fields of the due with " - ", so the preview's data shows
                    // "test - test", with its amount formatted like the header, e.g. "$1.10".
                    DataRowView("${due.addOnName} - ${due.description}", format.format(due.amountUnpaid).toString())
                    // Spacer follows every row, including the last in a group, so each group ends
                    // with a 4dp gap before the next header's 12dp padding.
                    Spacer (modifier = Modifier.height(4.dp))
                }
            }

        }

        // Only strictly positive discounts are shown; zero, negative or NaN values skip the row,
        // since each fails the comparison.
        if (membershipDiscount > 0.0) {
            // Minus sign is prepended to the formatted positive value, so 5.0 displays as
            // "-$5.00". It appears once after all groups, not per group.
            DataRowView("Linked Membership Discount", "-${format.format(membershipDiscount)}")
        }

    }
}

/**
 * Preview entry point only. It composes the view with fixed sample data and is not called from the
 * view itself.
 */
@Preview
@Composable
fun MonthlyDuePreview() {
    // Two groups with different dates, the first holding four identical dues and the second two.
    // This exercises both the repeated-row layout and the spacing between groups.
    val dateGroup = listOf(
        BillingViewModel.DueGroupedByDate(LocalDate(1990,10,10),
            listOf(
                Due(
                    1.1,
                    "test",
                    "test",
                    "test",
                    "test",
                    LocalDate(1990, 10, 10),
                    1.1,
                    1.1,
                    1.1,
                    1.1,
                    1.1,
                    1.1,
                    false,
                    false,
                    false,
                    1.1,
                    "test",
                    "test",
                    "test",
                    false,
                    false,
                    false,
                    1.1,
                    false,
                    "test",
                    "test",
                    "test",
                    1.2,
                    1.0
                ),
                Due(
                    1.1,
                    "test",
                    "test",
                    "test",
                    "test",
                    LocalDate(1990, 10, 10),
                    1.1,
                    1.1,
                    1.1,
                    1.1,
                    1.1,
                    1.1,
                    false,
                    false,
                    false,
                    1.1,
                    "test",
                    "test",
                    "test",
                    false,
                    false,
                    false,
                    1.1,
                    false,
                    "test",
                    "test",
                    "test",
                    1.2,
                    1.0
                ),
                Due(
                    1.1,
                    "test",
                    "test",
                    "test",
                    "test",
                    LocalDate(1990, 10, 10),
                    1.1,
                    1.1,
                    1.1,
                    1.1,
                    1.1,
                    1.1,
                    false,
                    false,
                    false,
                    1.1,
                    "test",
                    "test",
                    "test",
                    false,
                    false,
                    false,
                    1.1,
                    false,
                    "test",
                    "test",
                    "test",
                    1.2,
                    1.0
                ),
                Due(
                    1.1,
                    "test",
                    "test",
                    "test",
                    "test",
                    LocalDate(1990, 10, 10),
                    1.1,
                    1.1,
                    1.1,
                    1.1,
                    1.1,
                    1.1,
                    false,
                    false,
                    false,
                    1.1,
                    "test",
                    "test",
                    "test",
                    false,
                    false,
                    false,
                    1.1,
                    false,
                    "test",
                    "test",
                    "test",
                    1.2,
                    1.0
                )
            ),20.0),
        BillingViewModel.DueGroupedByDate(LocalDate(1990,10,20),
            listOf(
                Due(
                    1.1,
                    "test",
                    "test",
                    "test",
                    "test",
                    LocalDate(1990, 10, 10),
                    1.1,
                    1.1,
                    1.1,
                    1.1,
                    1.1,
                    1.1,
                    false,
                    false,
                    false,
                    1.1,
                    "test",
                    "test",
                    "test",
                    false,
                    false,
                    false,
                    1.1,
                    false,
                    "test",
                    "test",
                    "test",
                    1.2,
                    1.0
                ),
                Due(
                    1.1,
                    "test",
                    "test",
                    "test",
                    "test",
                    LocalDate(1990, 10, 10),
                    1.1,
                    1.1,
                    1.1,
                    1.1,
                    1.1,
                    1.1,
                    false,
                    false,
                    false,
                    1.1,
                    "test",
                    "test",
                    "test",
                    false,
                    false,
                    false,
                    1.1,
                    false,
                    "test",
                    "test",
                    "test",
                    1.2,
                    1.0
                )
            ),20.0)
    )
    // Wraps the view in the app theme so the preview is drawn with the same theming as the real
    // screen.
    VsTheme {
        // Discount is 5.0 here, which is above zero, so the preview also shows the discount row as
        // "-$5.00".
        MonthlyDueView(
            groupedDues = dateGroup,
            membershipDiscount = 5.0)
    }
}
