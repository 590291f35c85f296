/*
 * Shows a read-only summary of one guest: name, date of birth, contact info and when their pass
 * was sent. The activity reads a JSON string from the guestDetails intent extra, turns it into a
 * GuestPrivileges with Gson, and hands it to GuestDetailsView with two callbacks that both finish
 * the activity. The view only reads the object's fields, formatting the birth date and the start
 * time for display. header supplies the logo and close controls at the top.
 */
package com.tordezo.account.ui.guest

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.toArgb
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.gson.Gson
import com.tordezo.AbstractVasaActivity
import com.tordezo.pac.models.guests.GuestPrivileges
import com.tordezo.ui.ui.theme.vsWhite
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.ModalTypography
import com.tordezo.ui.ui.theme.vsMediumGray
import com.tordezo.ui.ui.theme.vsSecondaryText
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Without the guestDetails extra, onCreate only sets the status bar colour and composes nothing.
 */
class GuestDetailsActivity : AbstractVasaActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar colour is set on the window before any content exists. It is set again
        // through the system UI controller once content is composed.
        window.statusBarColor = vsWhite.toArgb()

        if (intent.hasExtra("guestDetails")) {
            val guestDetails = intent.getStringExtra("guestDetails")
            // Gson fills GuestPrivileges from the JSON by matching keys to the class's fields, and
            // it ignores keys that have no matching field.
            val privileges: GuestPrivileges =
                Gson().fromJson(guestDetails, GuestPrivileges::class.java)
            setContent {
                val systemUiController = rememberSystemUiController()
                systemUiController.setSystemBarsColor(vsWhite)
                systemUiController.setNavigationBarColor(vsWhite, darkIcons = true)
                GuestDetailsView(privileges,
                    logoCallback = {
                        finish()
                    }) { finish() }
            }
        }
    }
}

/**
 * Lays the fields out top to bottom under header. birthDate, email and startTime fall back to
 * empty text when null, while the name and homePhone are concatenated as they come.
 */
@Composable
fun GuestDetailsView(guest: GuestPrivileges, logoCallback: () -> Unit, closeCallback: () -> Unit) {

    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start)
    {
        header(logoCallback, closeCallback)
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(36.dp))
            Text(
                text = "GUEST DETAILS",
                style = TextStyle(
                    fontSize = 18.sp,
                    lineHeight = 26.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
                    fontWeight = FontWeight(350),
                    color = vsSecondaryText)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = guest.firstName + " " +  guest.lastName,
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
                    fontWeight = FontWeight(350),
                    color = vsSecondaryText)
            )
            // The birth date is printed with a two-digit year, so a birth in 1990 ends in 90 after
            // MM/dd/yy. Locale.US keeps the digits in ASCII.
            Text(
                text = "Date of Birth: " +   (guest.birthDate?.let{SimpleDateFormat("MM/dd/yy", Locale.US).format(it)} ?: ""),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 19.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                    fontWeight = FontWeight(300),
                    color = vsMediumGray)
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = "Contact Info",
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
                    fontWeight = FontWeight(350),
                    color = vsSecondaryText)
            )
            Text(
                text = "Cell Phone: " + guest.homePhone,
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 19.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                    fontWeight = FontWeight(300),
                    color = vsMediumGray)
            )
            Text(
                text = guest.email ?: "",
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                    fontWeight = FontWeight(300),
                    color = vsMediumGray)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "Guest Pass Details",
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
                    fontWeight = FontWeight(350),
                    color = vsSecondaryText)
            )
            // startTime goes through convertToFormattedTime, which returns the raw string when it
            // cannot parse it. An unexpected format therefore shows as received rather than blank.
            Text(
                text = "Pass sent : " +  (guest.startTime?.let{convertToFormattedTime(it)} ?: ""),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 19.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                    fontWeight = FontWeight(300),
                    color = vsMediumGray)
            )
        }
    }
}

/**
 * Builds the same three-part row as the add-guest toolbar: logo, centred title and close icon,
 * with lambdas that call the callbacks. The logo here is loaded from the addmember resource
 * package.
 */
@Composable
fun header (logoCallback: () -> Unit, closeCallback: () -> Unit) {

    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = com.tordezo.addmember.R.drawable.ic_vasa_logo),
                contentDescription = "Vasa Logo Button",
                modifier = Modifier
                    .width(36.dp)
                    .height(36.dp)
                    .clickable {
                        logoCallback()
                    },
                contentScale = ContentScale.Fit,
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "GUEST DETAILS",
            modifier = Modifier.padding(0.dp, 18.dp, 0.dp, 0.dp),
            style = ModalTypography.titleSmall
        )
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(id = com.tordezo.core.R.drawable.ic_close),
            contentDescription = "Close Button",
            modifier = Modifier
                .width(40.dp)
                .height(52.dp)
                .clickable {
                    closeCallback()
                },
            contentScale = ContentScale.None,
        )
    }
}

/**
 * Reads a timestamp with a T separator and fractional seconds, then prints it as month/day/year
 * with a 12-hour clock, so 14:05 becomes 02:05 PM in an English locale. Both formats use the
 * device's default locale and time zone, so the hour and minute are shown as written. On a
 * ParseException the stack trace is printed and the input is returned unchanged.
 */
private fun convertToFormattedTime(originalTimeString: String): String {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS", Locale.getDefault())
    val outputFormat = SimpleDateFormat("MM/dd/yyyy, hh:mm a", Locale.getDefault())
    try {
        val date = inputFormat.parse(originalTimeString)
        return outputFormat.format(date)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return originalTimeString
}

/**
 * Renders the view inside VsTheme with a sample guest and no-op callbacks. The activity, by
 * contrast, composes GuestDetailsView without VsTheme.
 */
@Preview(showBackground = true)
@Composable
private fun GuestDetailsPreview() {
    val gp = GuestPrivileges("", Date(1990, 10, 10), "", Date(1990, 10, 10), "(555) 010-0100", "GUTS", "Alex", "Sample", "guest.sample@mail.example", 15945763.0)

    VsTheme {
        GuestDetailsView(gp, {}, {})
    }
}
