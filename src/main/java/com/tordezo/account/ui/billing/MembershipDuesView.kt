/*
 * Renders a column of membership dues rows, each pairing a shortened description with its ongoing
 * dues amount in US dollars, and adds a negative discount row when the discount is positive.
 * MembershipDuesView builds one currency formatter and reuses it for every row and for the
 * discount. MembershipDuesPreview passes four identical sample Due objects into it inside the app
 * theme for design-time rendering.
 */
package com.tordezo.account.ui.billing

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.tordezo.pac.models.members.Due
import com.tordezo.ui.ui.theme.VsTheme

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import org.joda.time.LocalDate

@Composable
fun MembershipDuesView(dues: List<Due>, discount: Double) {
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {

        // One formatter serves every row and the discount, and it prints amounts with a dollar
        // sign and two decimals, so 1.2 becomes "$1.20".
        val numberFormat = NumberFormat.getCurrencyInstance(Locale.US)
        numberFormat.currency = Currency.getInstance(Locale.US)

        // An empty list draws no dues rows. Because of the !! below, a Due with a null description
        // throws and stops composition. A description without a comma is shown whole, since split
        // then returns the full string as element 0.
        dues.forEach {

            // Only the part of the description before the first comma is shown
            val description = "${it.addOnName} - ${it.description!!.split(",")[0]}"
            val value = numberFormat.format(it.fullOngoingDues)

            DataRowView(description, value)

            // The 4dp gap follows every row, including the last one, so it also separates the
            // final due from the discount row.
            Spacer(modifier = Modifier.height(4.dp))
        }

        // A zero or negative discount draws no row. The minus sign is added by hand, so 5.0 shows
        // as "-$5.00".
        if (discount > 0) {
            DataRowView(
                "Linked Membership Discount",
                "-${numberFormat.format(discount)}"
            )
        }

    }
}

/**
 * This composable exists only for the IDE preview and takes no arguments.
 */
@Preview(showBackground = true, backgroundColor = 0xffffff)
@Composable
fun MembershipDuesPreview() {

    // Every String argument is "test", so each of the four rows reads "test - test".
    val membershipDues = listOf(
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
            1.2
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
            1.2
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
            1.2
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
            1.2
        )
    )

    VsTheme {
        // A discount of 5.0 makes the preview also show the discount row.
        MembershipDuesView(membershipDues, 5.0)
    }
}
