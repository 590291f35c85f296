/*
 * Renders a white column of appointment cards, one for each ScheduleCardInfo, in list order.
 * AppointmentListView passes the same attendees, gym name and click callback to every
 * AppointmentCard. Each card picks its title, cleans up its labels, formats the start time and may
 * show a red button that hands that card's own data back through the callback. All cards receive
 * the nullable attendees value, but a card draws StudioAttendeesView below its content only when
 * its classId equals attendees.classID.
 */
package com.tordezo.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tordezo.account.R
import com.tordezo.pac.models.classes.ScheduleAttendees
import com.tordezo.schedule.model.ScheduleCardInfo
import com.tordezo.ui.ui.theme.VsRed
import com.tordezo.ui.ui.theme.VsTextText
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.VsWhite

import java.util.Locale

import org.joda.time.LocalDateTime

@Composable
fun AppointmentListView(
    guests: List<ScheduleCardInfo>,
    attendees: ScheduleAttendees?,
    gymName: String,
    buttonClickCallback: (ScheduleCardInfo) -> Unit,
) {
    // Cards sit with zero spacing between them, so the card padding alone sets the gaps. An empty
    // guests list gives an empty white column.
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start,
    ) {
        guests.forEach { guest ->
            AppointmentCard(
                guest = guest,
                attendees = attendees,
                gymName = gymName,
                buttonClickCallback = buttonClickCallback,
            )
        }
    }
}

@Composable
private fun AppointmentCard(
    guest: ScheduleCardInfo,
    attendees: ScheduleAttendees?,
    gymName: String,
    buttonClickCallback: (ScheduleCardInfo) -> Unit,
) {
    // This padding is in the Card's own modifier, so it spaces cards apart rather than insetting
    // their text. Two adjacent cards end up 8dp + 8dp = 16dp apart vertically.
    Card(
        modifier = Modifier
            .shadow(
                elevation = 4.dp,
                ambientColor = Color(0x1F000000),
                spotColor = Color(0x1F000000),
            )
            .fillMaxWidth()
            .padding(start = 18.dp, top = 8.dp, end = 18.dp, bottom = 8.dp),
        shape = RoundedCornerShape(4.dp),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp,
        ),
    ) {
        Column(
            modifier = Modifier
                .background(Color.White)
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
            horizontalAlignment = Alignment.Start,
        ) {
            // Removes whitespace following '#' in equipment names.
            fun normalizeEquipmentName(name: String): String = Regex("#\\s+").replace(name, "#")

            // The title comes from classType only when isKidCare is exactly the string "isPT". Any
            // other value, including null, uses appointmentTitle. A null value in the chosen field
            // is shown as the text "null", because toString() turns it into that text.
            val title = if (guest.isKidCare == "isPT") {
                guest.classType.toString()
            } else {
                guest.appointmentTitle.toString()
            }
            Text(
                text = title,
                style = TextStyle(
                    color = VsTextText,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_light)),
                    lineHeight = 24.sp,
                ),
            )

            val stationLabel = guest.stationLabel
            // Only null and "" are skipped, so a label that is just spaces still draws a Text.
            if (stationLabel != null && stationLabel != "") {
                Text(
                    text = normalizeEquipmentName(stationLabel),
                    style = TextStyle(
                        color = VsTextText,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
                        lineHeight = 16.sp,
                    ),
                )
            }

            if (!guest.instructorOrRegisteredKidsLabel.isNullOrEmpty()) {
                val text = guest.instructorOrRegisteredKidsLabel
                    ?.let {
                        // "Instructor: Sam Lee" becomes "Sam Lee". A label without that exact
                        // prefix is shown unchanged.
                        if (it.startsWith("Instructor:")) it.removePrefix("Instructor:").trim() else it
                    }
                    ?: ""

                Text(
                    text = text,
                    modifier = Modifier.padding(top = 10.dp),
                    style = TextStyle(
                        color = VsTextText,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_light)),
                        lineHeight = 16.sp,
                    ),
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(1.dp, Alignment.Start),
                verticalAlignment = Alignment.Top,
            ) {
                // A null location drops only this Text, and the row then starts with ", 6:30 PM".
                guest.locationLabel?.trim()?.let { location ->
                    Text(
                        text = location,
                        style = TextStyle(
                            color = VsTextText,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.montserrat_light)),
                            lineHeight = 16.sp,
                        ),
                    )
                }
                // startDate is parsed as a Joda local date-time, and a value it cannot parse makes
                // parse throw while the card is being composed. A time of 18:30 formats as "6:30
                // PM", and Locale.US keeps the AM/PM marker in English.
                val time = LocalDateTime.parse(guest.startDate).toString("h:mm aa", Locale.US)
                Text(
                    text = ", $time",
                    style = TextStyle(
                        color = VsTextText,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_light)),
                        lineHeight = 16.sp,
                    ),
                )
            }

            // The button is hidden when appointmentTitle is "Kidcare" in any letter case, for
            // example "KIDCARE". A null title does not match, so the button shows. This test looks
            // at appointmentTitle, not at the isKidCare value used for the title.
            val showButton = !guest.appointmentTitle.equals("Kidcare", ignoreCase = true)
            if (showButton) {
                // A click passes the whole guest to the callback, so the caller decides what
                // happens based on that card's data.
                Button(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 23.dp, end = 0.dp, bottom = 0.dp)
                        .fillMaxWidth()
                        .widthIn(max = 320.dp)
                        .height(48.dp)
                        .clip(MaterialTheme.shapes.extraSmall)
                        .background(VsRed, RoundedCornerShape(4.dp)),
                    colors = ButtonDefaults.elevatedButtonColors(
                        containerColor = VsRed,
                        contentColor = VsWhite,
                    ),
                    onClick = { buttonClickCallback(guest) },
                ) {
                    Text(text = stringResource(R.string.appointment_view_in_calendar))
                }
            }

            // A null attendees value, or a different classID, leaves the card with no attendees
            // section and no spacer.
            if (attendees != null && guest.classId == attendees.classID) {
                // The 21dp box separates the button, or the time row when the button is hidden,
                // from the attendees view.
                Box(modifier = Modifier.height(21.dp))
                StudioAttendeesView(attendees = attendees, gymName = gymName)
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun AppointmentListPreview() {
    // VsTheme has no content here, so the preview shows only an empty background.
    VsTheme {
    }
}
