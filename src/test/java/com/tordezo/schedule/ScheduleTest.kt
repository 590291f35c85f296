package com.tordezo.schedule

import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import com.tordezo.AppDriver
import com.tordezo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The Schedule tab: "My Calendar" (the member's bookings of the picked week, by day), the gym's
 *  schedule with booking, and cancelling from the calendar; against the server's own classes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp") // tall enough that every card of the week is laid out
class ScheduleTest {
    @get:Rule
    val app = AppDriver()

    private val dayLabel = DateTimeFormatter.ofPattern("EEEE, MMMM d", Locale.US)
    private val weekLabel = DateTimeFormatter.ofPattern("MMMM dd", Locale.US)

    @Test
    fun myCalendarShowsTheWeeksClassesAndAppointmentsByDay() {
        val main = app.scheduleTab("alex.rivera@example.com", "Member#2024")
        val today = LocalDate.now()
        assertEquals(weekLabel.format(today) + " to " + weekLabel.format(today.plusDays(6)), main.shownTexts(R.id.label).single())
        assertEquals("My appointments", main.shownTexts(R.id.appointment_or_class_label).single())
        val days = main.shownTexts(R.id.my_calendar_date_label)
        assertTrue(days.toString(), days.contains(dayLabel.format(today.plusDays(2))))
        assertTrue(days.toString(), days.contains(dayLabel.format(today.plusDays(3))))
        // the seeded Yoga Flow class two days on and the PT consultation three days on
        assertEquals("Instructor: Noah Park", main.card("Yoga Flow").button(R.id.instructor_or_registered_kids_label).let { (it as android.widget.TextView).text.toString() })
        assertTrue(main.card("PT CONSULTATION").button(R.id.cancel_button).isShown)
    }

    @Test
    fun bookingAClassShowsTheSuccessPopupAndTheBookingOnMyCalendar() {
        val main = app.scheduleTab("alex.rivera@example.com", "Member#2024")
        app.subTab(main, 1)
        assertEquals("Classes", main.shownTexts(R.id.appointment_or_class_label).single())
        // tomorrow in the month calendar (the next month's page when tomorrow is the 1st)
        val tomorrow = LocalDate.now().plusDays(1)
        if (tomorrow.monthValue != LocalDate.now().monthValue) {
            main.findViewById<android.view.View>(R.id.nextMonthArrow).performClick()
            app.settle()
        }
        val day = main.shown(R.id.dayText).first { (it as android.widget.TextView).text.toString() == tomorrow.dayOfMonth.toString() }
        (day.parent as android.view.View).performClick()
        app.settle()
        assertEquals(dayLabel.format(tomorrow),
            main.shownTexts(R.id.date_label).single().dropLast(2))

        val book = main.card("Yoga Flow").button(R.id.book_button) as RadioButton
        assertEquals("Book", book.text.toString())
        book.performClick()
        app.waitFor { main.dialogText(R.id.title) }
        assertEquals("YOUR CLASS IS BOOKED", main.dialogText(R.id.title))
        assertEquals("Booked", book.text.toString())
        assertFalse(book.isEnabled)

        app.subTab(main, 0)
        val days = main.shownTexts(R.id.my_calendar_date_label)
        assertEquals(dayLabel.format(tomorrow), days.first())
        // tomorrow's new booking and the seeded one the day after
        assertEquals(2, main.shownTexts(R.id.appointment_title).count { it == "Yoga Flow" })
        // the device turns with the popup still up: the rebuilt screen shows it no more
        assertEquals("YOUR CLASS IS BOOKED", main.dialogText(R.id.title))
        assertNull((app.recreate(main) as FragmentActivity).dialogText(R.id.title))
    }

    @Test
    fun cancellingAClassAndAPtAppointmentTakesTheirCardsOffMyCalendar() {
        val main = app.scheduleTab("alex.rivera@example.com", "Member#2024")
        main.card("Yoga Flow").button(R.id.cancel_button).performClick()
        app.settle(5)
        assertEquals("Cancel class?", main.dialogText(R.id.title_label))
        main.dialogViews().first { it.id == R.id.delete_button }.performClick()
        app.waitFor { main.shownTexts(R.id.appointment_title).takeIf { "Yoga Flow" !in it } }
        assertEquals("Your booking was cancelled.", app.waitFor { main.shownTexts(R.id.snackbar_text).firstOrNull() })

        main.card("PT CONSULTATION").button(R.id.cancel_button).performClick()
        app.settle(5)
        main.dialogViews().first { it.id == R.id.delete_button }.performClick()
        app.waitFor { main.shownTexts(R.id.appointment_title).takeIf { "PT CONSULTATION" !in it } }

        // a new read of the calendar (the week picked again) still leaves them out
        app.subTab(main, 1)
        app.subTab(main, 0)
        val titles = main.shownTexts(R.id.appointment_title)
        assertFalse(titles.toString(), "Yoga Flow" in titles || "PT CONSULTATION" in titles)
    }

    @Test
    fun cancellingAKidCareBookingTakesItsCardOffMyCalendar() {
        val main = app.scheduleTab("sam.patel@example.com", "Family#2024")
        assertEquals("MIA", main.card("Kid Care").button(R.id.instructor_or_registered_kids_label).let { (it as android.widget.TextView).text.toString() })
        main.card("Kid Care").button(R.id.cancel_button).performClick()
        app.settle(5)
        // tomorrow's booking is more than 4 hours away: the plain wording, not the late-cancel one
        assertEquals(main.getString(R.string.cancel_kidcare_message), main.dialogText(R.id.message_label))
        main.dialogViews().first { it.id == R.id.delete_button }.performClick()
        app.waitFor { main.shownTexts(R.id.appointment_title).takeIf { "Kid Care" !in it } }
        app.subTab(main, 1)
        app.subTab(main, 0)
        assertFalse("Kid Care" in main.shownTexts(R.id.appointment_title))
    }

    @Test
    fun cancellingKidCareThatStartsWithinFourHoursWarnsOfALateCancellation() {
        // Nina's kid care booking starts two hours after the server starts
        val main = app.scheduleTab("nina.shah@example.com", "KidSoon#2024")
        main.card("Kid Care").button(R.id.cancel_button).performClick()
        app.settle(5)
        assertEquals(main.getString(R.string.late_cancel_kidcare_message), main.dialogText(R.id.message_label))
        main.dialogViews().first { it.id == R.id.delete_button }.performClick()
        app.waitFor { main.shownTexts(R.id.appointment_title).takeIf { "Kid Care" !in it } }
    }

    @Test
    fun aBasicMemberWithoutServicesIsOfferedTheUpgradeThatOpensThePlans() {
        val main = app.scheduleTab("morgan.hale@example.com", "Basic#2024")
        app.subTab(main, 1)
        val popup = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        assertEquals("Upgrade membership", popup.findViewById<android.widget.TextView>(R.id.title).text.toString())
        popup.findViewById<android.view.View>(R.id.btn_ok).performClick()
        app.settle()
        assertFalse(popup.isShowing)
        // destination 11: the Account tab, opening the plans to buy
        assertEquals(R.id.action_account, main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_nav).selectedItemId)
    }

    @Test
    fun aFullStudioClassIsWaitlistedAndTheWaitlistSpotCancelledFromMyCalendar() {
        val main = app.scheduleTab("alex.rivera@example.com", "Member#2024")
        app.subTab(main, 1)
        app.pickDay(main, LocalDate.now().plusDays(1))
        // Row Sprint has two rowers, both taken
        val waitlist = main.card("Row Sprint").button(R.id.book_button) as RadioButton
        assertEquals("+ WAITLIST", waitlist.text.toString())
        waitlist.performClick()
        app.waitFor { main.dialogText(R.id.title) }
        assertEquals("WAITLISTED", main.dialogText(R.id.title))
        assertEquals("WAITLISTED", waitlist.text.toString())

        app.subTab(main, 0)
        val card = main.card("Row Sprint")
        assertEquals("#1 on Waitlist", (card.button(R.id.tv_waitlist_rank) as android.widget.TextView).text.toString())
        card.button(R.id.cancel_button).performClick()
        app.settle(5)
        main.dialogViews().first { it.id == R.id.delete_button }.performClick()
        app.waitFor { main.shownTexts(R.id.appointment_title).takeIf { "Row Sprint" !in it } }
    }
}
