/*
 * Builds a Jetpack Compose check-in summary screen. It shows a centered membership heading and
 * amenities text, then an uppercase activity header next to the current month name. Below that
 * comes one HistoryRow per UserHistory entry, or an empty-state message, and finally a tappable
 * "More check-in History" link. CheckInActivitiesView does no loading or filtering, so the caller
 * decides which entries match the month displayed.
 */
package com.tordezo.checkin.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tordezo.checkin.R
import com.tordezo.myactivity.model.UserHistory
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.vsGray
import com.tordezo.ui.ui.theme.vsMediumGray
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsSecondaryText

import org.joda.time.LocalDate

/**
 * Shows membershipType and amenitiesList verbatim, so any line breaks in them appear as written;
 * historyButtonClick runs only when the bottom link is tapped.
 */
@Composable
fun CheckInActivitiesView(
    membershipType: String,
    amenitiesList: String,
    models: List<UserHistory>,
    historyButtonClick: () -> Unit
) {
    // The Column centers every child horizontally, so the empty-state message must override this
    // with fillMaxWidth and align(Start) to sit on the left.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp,top = 40.dp, end = 16.dp)
        , verticalArrangement = Arrangement.Top
        , horizontalAlignment = Alignment.CenterHorizontally ) {


        Text(
            modifier = Modifier,
            text = membershipType,
            color = vsRed,
            fontFamily = FontFamily(Font(R.font.montserrat_medium)),
            fontSize = 24.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            modifier = Modifier,
            text = amenitiesList,
            color = vsMediumGray,
            fontFamily = FontFamily(Font(R.font.montserrat_regular)),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Giving the title weight(1f) lets it take all leftover width, which pushes the month name
        // to the right edge, while spacedBy keeps at least 12dp between them.
        Row (
            modifier = Modifier.fillMaxWidth().padding(0.dp, 40.dp, 0.dp, 0.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
            verticalAlignment = Alignment.Top,
        )
        {
            Text(
                modifier = Modifier.weight(1f, true),
                text = "check-in activity".uppercase(),
                color = vsSecondaryText,
                fontFamily = FontFamily(Font(R.font.montserrat_medium)),
                fontSize = 18.sp,
            )

            // Joda's LocalDate() is today's date in the default time zone, and "MMMM" formats the
            // full month name in the default locale; for example, a March date becomes "MARCH".
            // This is recomputed on every recomposition and is not derived from the dates in
            // models.
            val strMonth = LocalDate().toString("MMMM")
            Text(
                modifier = Modifier,
                text = strMonth.uppercase(),
                color = vsMediumGray,
                fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                fontSize = 14.sp,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // An empty list shows the message instead of rows; otherwise rows appear in list order
        // with no sorting.
        if (models.isEmpty()) {
            Text(
                text = "No check-in data for this month.",
                modifier = Modifier.fillMaxWidth().align(alignment = Alignment.Start),
                color = vsMediumGray,
                fontFamily = FontFamily(Font(R.font.montserrat_medium)),
                fontSize = 14.sp,
                textAlign = TextAlign.Start
            )
        }
        else {
            models.forEach {
                // Each field goes through a string template, so its toString() form is what gets
                // displayed.
                HistoryRow("${it.date}", "${it.description}", "${it.time}")
            }
        }

        // clickable comes before padding, so the 25dp above and 50dp below the text also respond
        // to taps.
        Text(
            modifier = Modifier
                .clickable {
                    historyButtonClick()
                }
                .padding(0.dp, 25.dp, 0.dp, 50.dp),
            text = "More check-in History",
            color = vsRed,
            fontFamily = FontFamily(Font(R.font.montserrat_medium)),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Lays out one history entry as a 90dp date column, a description that fills the remaining width,
 * and a right-aligned 71dp time column.
 */
@Composable
fun HistoryRow(date: String, desc: String, time: String) {
    Row (
        modifier = Modifier.fillMaxWidth().padding(0.dp, 15.dp, 0.dp, 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment  = Alignment.CenterVertically
    )
    {
        Text(
            modifier = Modifier.width(90.dp),
            text = date,
            color = vsGray,
            fontFamily = FontFamily(Font(R.font.montserrat_regular)),
            fontSize = 14.sp
        )
        Spacer(modifier = Modifier.width(2.dp))
        // The weight plus the one-line ellipsis keep a long description from wrapping or pushing
        // the time column off screen; the 10dp end padding separates it from the time.
        Text(
            modifier = Modifier.weight(1f, true).padding(0.dp, 0.dp,10.dp, 0.dp),
            text = desc,
            color = vsMediumGray,
            fontFamily = FontFamily(Font(R.font.montserrat_regular)),
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            modifier = Modifier.width(71.dp),
            text = time,
            color = vsGray,
            fontFamily = FontFamily(Font(R.font.montserrat_light)),
            fontSize = 14.sp,
            textAlign = TextAlign.End
        )
    }
}

/**
 * The empty list renders the empty-state message, and the trailing lambda is a no-op
 * historyButtonClick.
 */
@Preview(showBackground = true)
@Composable
fun GreetingCheckInActivitiesViewPreview() {
    VsTheme() {
        CheckInActivitiesView(
            membershipType = "Alex, we cannot find your membership type.\nregister for ONE OF ABC ACTIVITY to check-in.",
            amenitiesList = "31 day membership pass, 1 day visitor pass, CKO certified group class",
            models = arrayListOf()
        ){}
    }
}
