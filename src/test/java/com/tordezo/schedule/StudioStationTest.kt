package com.tordezo.schedule

import android.app.Activity
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.composeTexts
import com.tordezo.tapComposeText
import com.tordezo.schedule.ui.EditBookingScreen
import com.tordezo.composeTexts
import com.tordezo.schedule.ui.StudioBookStationScreen
import com.tordezo.schedule.ui.StudioLayoutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate

/** Studio classes with stations: BOOK on a Cycle card opens the station grid from the server,
 *  the picked bike is booked; "Edit booking" on the calendar card changes the station; a Stretch
 *  class's grid shows the studio's layout page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class StudioStationTest {
    @get:Rule
    val app = AppDriver()

    private fun stationCalendarLabel(main: Activity) = main.card("Cycle", main.shownTexts(R.id.appointment_title).count { it == "Cycle" } - 1)
        .button(R.id.station_label).let { (it as android.widget.TextView).text.toString() }

    @Test
    fun aStationIsPickedOnTheGridAndThenChangedFromEditBooking() {
        val main = app.scheduleTab("alex.rivera@example.com", "Member#2024")
        app.subTab(main, 1)
        // a Cycle class runs every day; the one two days on is not booked yet
        app.pickDay(main, LocalDate.now().plusDays(2))
        main.card("Cycle").button(R.id.book_button).performClick()
        val toStations = app.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(StudioBookStationScreen::class.java.name, toStations.component?.className)
        val stations = app.open(toStations)
        app.waitFor { app.composeTexts(stations).takeIf { "BIKE 3" in it } }
        assertEquals("SELECT YOUR STATION", app.composeTexts(stations)[1])
        app.tapComposeText(stations, "BIKE 3")
        app.tapComposeText(stations, "BOOK")
        assertNotNull(app.waitFor { (stations as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("modalPopup") })

        // the calendar reads the booking back, on the last Cycle card (two days on)
        app.subTab(main, 0)
        assertEquals("Bike 3", stationCalendarLabel(main))

        // Edit booking -> Change station -> the grid again, now moving the booking
        val cycle = main.card("Cycle", main.shownTexts(R.id.appointment_title).count { it == "Cycle" } - 1)
        cycle.button(R.id.edit_booking_button).performClick()
        val toEdit = app.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(EditBookingScreen::class.java.name, toEdit.component?.className)
        val edit = app.open(toEdit)
        assertTrue(app.composeTexts(edit).containsAll(listOf("EDIT BOOKING", "Cancel booking", "Change station")))
        app.tapComposeText(edit, "Change station")
        shadowOf(main).receiveResult(toEdit, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        val toChange = app.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(StudioBookStationScreen::class.java.name, toChange.component?.className)
        val change = app.open(toChange)
        app.waitFor { app.composeTexts(change).takeIf { "BIKE 5" in it } }
        app.tapComposeText(change, "BIKE 5")
        app.tapComposeText(change, "BOOK")
        app.settle(5)
        app.subTab(main, 1)
        app.subTab(main, 0)
        assertEquals("Bike 5", stationCalendarLabel(main))
    }

    @Test
    fun theStudioLayoutPageShowsTheServersLayoutOfTheClass() {
        val main = app.scheduleTab("theo.grant@example.com", "Stretch#2024")
        app.subTab(main, 1)
        app.pickDay(main, LocalDate.now().plusDays(1))
        main.card("Stretch").button(R.id.book_button).performClick()
        val stations = app.open(app.nextScreen(main, StudioBookStationScreen::class.java))
        app.waitForDrawn { app.composeTexts(stations).takeIf { "VIEW YOUR STUDIO" in it } }
        app.tapText(stations.window.decorView, "VIEW YOUR STUDIO")
        val toLayout = app.nextScreen(stations, StudioLayoutActivity::class.java)
        assertTrue(toLayout.getStringExtra("imageLayout")!!.contains("<h3>Mat layout</h3>"))
        val layout = app.open(toLayout)
        val page = app.waitForDrawn { views(layout.window.decorView).filterIsInstance<android.webkit.WebView>().firstOrNull() }
        assertTrue(app.composeTexts(layout).contains("Stretch LAYOUT"))
        val loaded = shadowOf(page).lastLoadDataWithBaseURL
        assertEquals("text/html", loaded.mimeType)
        assertTrue(loaded.data, loaded.data.contains("<img alt=\"Stretching mat\" src=\"data:image/png;base64,"))
    }
}
