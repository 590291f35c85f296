/*
 * Draws a black leaderboard card that ranks a schedule's attendees by their premium class sign-ins
 * for the current month. The composable sorts the attendee list first. It then lays out a fixed
 * header above a scrolling list: the two-colour title, the gym name beside the month and year, and
 * the column labels. Each list row shows rank, name and count, followed by a thin divider. The
 * month label comes from a private helper that reads the device clock each time it is called. The
 * preview renders StudioAttendeesViewSingletons.preview inside VsTheme.
 */
package com.tordezo.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tordezo.home.R
import com.tordezo.pac.models.classes.ScheduleAttendees
import com.tordezo.ui.ui.theme.Black
import com.tordezo.ui.ui.theme.VsRed
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.VsWhite
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A null ScheduleAttendees or a null list becomes an empty list, so the card then shows only its
 * header and column labels. The local val shadows the parameter, so later code sees only the
 * sorted list.
 */
@Composable
fun StudioAttendeesView(attendees: ScheduleAttendees?, gymName: String) {
  // Highest number of premium class sign-ins this month first; missing or non-numeric counts as 0
  val attendees = attendees?.attendees.orEmpty().sortedByDescending {
    // sortedByDescending is stable, so equal counts keep their input order. For example, counts
    // "5", null, "abc", "7" sort to 7, 5, then null and "abc" as 0 in their original order.
    it.totalMTDPremiumClassSignIns?.toIntOrNull() ?: 0
  }
  // This connection lets the LazyColumn take part in nested scrolling with an enclosing View-based
  // scrolling parent when it is hosted in one.
  val connection = rememberNestedScrollInteropConnection()
  // Background comes before padding, so the black rounded fill covers the padded area. The fixed
  // 260dp height bounds the whole card, and the list gets whatever height the header rows leave.
  Box(
    modifier = Modifier
      .background(
        color = Black, shape = RoundedCornerShape(5.dp)
      )
      .height(260.dp)
      .padding(horizontal = 16.dp, vertical = 8.dp)
      .fillMaxWidth(),
    contentAlignment = Alignment.TopStart
  ) {
    Column(
      verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
      // The two colours share one TextStyle because each span overrides only the colour.
      Text(
        buildAnnotatedString {
          withStyle(style = SpanStyle(color = VsRed)) {
            append("STUDIO ")
          }
          withStyle(style = SpanStyle(color = VsWhite)) {
            append("RED")
          }
        }, style = TextStyle(
          fontSize = 28.sp,
          fontWeight = FontWeight.Black,
          fontFamily = FontFamily(Font(R.font.montserrat_bold)),
          lineHeight = 28.sp
        )
      )

      Text(
        text = "LEADERBOARD",
        modifier = Modifier.padding(bottom = 6.dp),
        style = TextStyle(
          color = VsWhite,
          fontSize = 24.sp,
          fontWeight = FontWeight.Thin,
          fontFamily = FontFamily(Font(R.font.montserrat_regular)),
          lineHeight = 24.sp
        )
      )
      // Weights 2 and 1 give the gym name two thirds of the row and the month one third. On a
      // 300dp row, that is 200dp and 100dp. The 8dp bottom padding leaves 17dp of the 25dp height
      // for the text.
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .height(25.dp)
          .background(color = Black)
          .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(
          text = gymName.uppercase(),
          style = TextStyle(
            color = VsWhite,
            fontSize = 14.sp,
            fontWeight = FontWeight.Thin,
            fontFamily = FontFamily(Font(R.font.montserrat_light)),
            lineHeight = 14.sp
          ),
          modifier = Modifier.weight(2f)
        )
        // The text is right-aligned so the month sits against the card's right edge, opposite the
        // gym name.
        Text(
          text = getMonthName(),
          textAlign = TextAlign.End,
          style = TextStyle(
            color = VsWhite,
            fontSize = 14.sp,
            fontWeight = FontWeight.Thin,
            fontFamily = FontFamily(Font(R.font.montserrat_light)),
            lineHeight = 14.sp
          ),
          modifier = Modifier.weight(1f)
        )
      }
      // The three labels use equal weight 1, the same as the three cells in each list row below,
      // so the headers line up with their columns.
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .height(35.dp)
          .background(color = Black)
          .padding(top = 4.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
      ) {
        Text(
          text = "POSITION",
          style = TextStyle(
            color = VsWhite,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.montserrat_bold)),
            textAlign = TextAlign.Start,
            lineHeight = 14.sp
          ),
          modifier = Modifier.weight(1f)
        )
        Text(
          text = "NAME",
          style = TextStyle(
            color = VsWhite,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.montserrat_bold)),
            textAlign = TextAlign.Start,
            lineHeight = 14.sp
          ),
          modifier = Modifier.weight(1f)
        )
        Text(
          text = "# OF CLASSES THIS MONTH",
          style = TextStyle(
            color = VsWhite,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.montserrat_bold)),
            textAlign = TextAlign.Center,
            lineHeight = 14.sp
          ),
          modifier = Modifier.weight(1f)
        )
      }

      LazyColumn(modifier = Modifier
        .fillMaxHeight()
        .nestedScroll(connection)) {
        // i is the zero-based position in the sorted list, so the rank shown is i + 1. Tied counts
        // still get distinct consecutive ranks.
        itemsIndexed(attendees) { i, it ->
          Row(
            modifier = Modifier
              .fillMaxWidth()
              .height(25.dp)
              .background(color = Black),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
          ) {
            // The 35dp start padding is applied inside the weighted third, which pushes the rank
            // number in toward the centre of its column.
            Text(
              text = "${i + 1}",
              style = TextStyle(
                color = VsRed,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.montserrat_bold)),
                textAlign = TextAlign.Start,
                lineHeight = 14.sp
              ),
              modifier = Modifier
                .weight(1f)
                .padding(start = 35.dp)
            )
            // A single line with an ellipsis keeps long names from growing past the row's fixed
            // 25dp height.
            Text(
              text = "${it.firstName} ${it.lastName}",
              overflow = TextOverflow.Ellipsis,
              maxLines = 1,
              style = TextStyle(
                color = VsWhite,
                fontSize = 14.sp,
                fontWeight = FontWeight.Thin,
                fontFamily = FontFamily(Font(R.font.montserrat_light)),
                textAlign = TextAlign.Start,
                lineHeight = 14.sp
              ),
              modifier = Modifier
                .weight(1f)
            )
            // This shows the stored string as it is, not the integer used for sorting. A value of
            // "abc" is ranked as 0 but displayed as "abc".
            Text(
              text = "${it.totalMTDPremiumClassSignIns}",
              textAlign = TextAlign.Center,
              style = TextStyle(
                color = VsRed,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.montserrat_bold)),
                lineHeight = 14.sp
              ),
              modifier = Modifier
                .weight(1f)
            )
          }
          // The half-dp white divider is part of each item, so it scrolls with its row and follows
          // every row, including the last.
          Box(
            modifier = Modifier
              .fillMaxWidth()
              .height(0.5.dp)
              .background(color = VsWhite)
          )
        }
      }

    }
  }
}

/**
 * Formats the current time as the full month name followed by a four-digit year in the default
 * locale. It then uppercases the result with that same locale, so locale-specific casing rules
 * apply. A new Calendar is read on each call, so the label changes when the month rolls over and
 * the card recomposes.
 */
private fun getMonthName(): String {
  val calendar = Calendar.getInstance()
  val monthName = SimpleDateFormat(
    "MMMM yyyy", Locale.getDefault()
  ).format(calendar.time)

  return monthName.uppercase(Locale.getDefault())
}

@Preview(showBackground = true)
@Composable
fun StudioAttendeesViewPreview() {
  // The preview supplies no arguments of its own. What it renders depends entirely on the content
  // lambda passed to VsTheme.
  VsTheme(content = StudioAttendeesViewSingletons.preview)
}
