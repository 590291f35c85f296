/*
 * Renders a guest-pass section: a header with the guest count out of two, one of two
 * caller-supplied texts, one card per guest, and an add button while fewer than two guests exist.
 * Each card shows the guest's title-cased name and the pass start time reformatted for display. It
 * shows link and share icons only when both share fields are non-empty and the pass started no
 * more than a day ago, which timeDiff decides. No tap is handled here: each card and icon passes
 * its GuestPrivileges to the matching callback, and the button calls viewButton.
 */
package com.tordezo.account.ui.guest

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tordezo.account.R
import com.tordezo.extensions.toTitleCase
import com.tordezo.pac.models.guests.GuestPrivileges
import com.tordezo.ui.ui.theme.vsAddOnSmall
import com.tordezo.ui.ui.theme.vsPrimaryText
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsSecondaryText
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.vsWhite

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun GuestListView(
    textDescription: String,
    textPassesAdded: String,
    listGuests: List<GuestPrivileges>,
    viewDetails: (GuestPrivileges) -> Unit,
    viewCopy: (GuestPrivileges) -> Unit,
    viewShare: (GuestPrivileges) -> Unit,
    viewButton: () -> Unit,
) {

    Column(verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top)) {
        // The count is shown against a fixed limit of two, the same limit that decides whether the
        // add button appears below.
        Text(
            text = "YOUR GUESTS (" + listGuests.size + "/2)",
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp),
            style = TextStyle(
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
                fontWeight = FontWeight(350),
                color = vsPrimaryText,
            )
        )

        // Exactly one guest selects textDescription; zero, two or more guests select
        // textPassesAdded.
        if (listGuests.size == 1) {
            Text(
                text = textDescription,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
                style = vsAddOnSmall,
            )
        } else {
            Text(
                text = textPassesAdded,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
                style = vsAddOnSmall,
            )
        }


        // Cards follow list order, one per element, so a guest that appears twice in the list gets
        // two cards.
        for (guest in listGuests) {
            guestCard(guest, viewDetails, viewCopy, viewShare)
        }
        // With zero or one guest the button is shown; at two or more it is left out.
        if (listGuests.size < 2) {

            Button(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 10.dp)
                    .fillMaxWidth()
                    .widthIn(max = 320.dp)
                    .height(48.dp)
                    .clip(MaterialTheme.shapes.extraSmall)
                    .background(vsRed, RoundedCornerShape(4.dp)),
                onClick = { viewButton() },
                colors = ButtonDefaults.elevatedButtonColors(containerColor = vsRed, contentColor = vsWhite),
            ) {

            }
        }
    }
}

// True when more than a day has passed since startTime.
fun timeDiff(startTime: String): Boolean {
    // The pattern without milliseconds is tried first. parse(String) need not consume the whole
    // text, so a value with a fractional part usually parses here and the milliseconds are
    // ignored.
    val simpleDatesFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    val simpleDatesFormatMili = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
    var startDate: Date?
    try {
        startDate = simpleDatesFormat.parse(startTime)
    } catch (e: ParseException) {
        // This is reached only when the first pattern fails. A ParseException from this second
        // parse is not caught and propagates to the caller.
        startDate = simpleDatesFormatMili.parse(startTime)
    }
    // Neither formatter sets a time zone, so the text is read in the JVM default zone.
    startDate?.let {
        val sysTime = System.currentTimeMillis() - startDate.time
        // 86_400_000 ms is 24 hours. An age of exactly 24 hours returns false, and a start time in
        // the future gives a negative age and also returns false.
        if (sysTime > 86_400_000)
            return true
    }
    return false
}

@Composable
private fun guestCard(guest: GuestPrivileges, onGuestClick: (GuestPrivileges) -> Unit, onLinkClick: (GuestPrivileges) -> Unit, onShareClick: (GuestPrivileges) -> Unit) {

    // Expects a two-digit fraction after the seconds. Text that fails to parse is logged and
    // returned unchanged, so the card shows the raw value. Both patterns use the device locale, so
    // an hour of 14 prints as 02 with the locale's PM marker.
    fun convertToFormattedTime(inputTime: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS", Locale.getDefault())
        val outputFormat = SimpleDateFormat("MM/dd/yyyy, hh:mm a", Locale.getDefault())
        return try {
            val date = inputFormat.parse(inputTime)
            outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            inputTime
        }
    }

    // Both shareUrl and shareText must be non-null and non-empty; if either is missing, the icons
    // stay hidden.
    val isShareVisible = guest.shareUrl.isNullOrEmpty() == false && guest.shareText.isNullOrEmpty() == false
    // This is null when startTime is null. If startTime matches neither pattern in timeDiff, the
    // exception is not caught here.
    val timeValid = guest.startTime?.let { timeDiff(it) }
    Card(
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        shape = RoundedCornerShape(4.dp),
        modifier = Modifier
            .shadow(elevation = 4.dp, spotColor = Color(0x1F000000), ambientColor = Color(0x1F000000))
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
            .clickable {
                // A tap anywhere on the card goes to onGuestClick. The link and share icons have
                // their own clickable handlers for their taps.
                onGuestClick(guest)
            },
    ) {
        Column(
            modifier = Modifier
                .background(Color.White)
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top),
        ) {
            // row for name, link, share
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
                verticalAlignment = Alignment.Top,
            ) {

                // A null name becomes an empty string, so a missing first or last name leaves a
                // stray space around the other.
                var firstName = guest.firstName?.trim()?.toTitleCase() ?: ""
                var lastName = guest.lastName?.trim()?.toTitleCase() ?: ""
                Text(
                    text = firstName + " " + lastName,
                    modifier = Modifier.weight(1f), style = TextStyle(
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
                        fontWeight = FontWeight(350),
                        color = vsPrimaryText,
                    )
                )

                // The comparison is with false, not a negation, so a null timeValid (no start
                // time) hides the icons just as an age over a day does.
                if (isShareVisible && timeValid == false) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_link),
                        contentDescription = "image description",
                        contentScale = ContentScale.None,
                        modifier = Modifier.clickable { onLinkClick(guest) }
                    )

                    Image(
                        painter = painterResource(id = R.drawable.ic_share_icon),
                        contentDescription = "image description",
                        contentScale = ContentScale.None,
                        modifier = Modifier.clickable { onShareClick(guest) }
                    )
                }

            }
            // A null startTime leaves the label with nothing after it.
            Text(
                text = "Pass sent : " + (guest.startTime?.let { convertToFormattedTime(it) } ?: ""),
                style = TextStyle(
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                    fontWeight = FontWeight(600),
                    color = vsSecondaryText,
                    lineHeight = 18.sp,
                )
            )
        }
    }
}

@Preview
@Composable
private fun GuestListPreview() {
    // An empty list shows the 0/2 header, takes the textPassesAdded branch, and shows the add
    // button.
    val gpList = emptyList<GuestPrivileges>()
    VsTheme {
        GuestListView("", "", gpList, { }, { }, { }, { })
    }
}
