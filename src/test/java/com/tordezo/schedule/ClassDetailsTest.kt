package com.tordezo.schedule

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.account.ui.plans.ptc.PersonalTrainingConsultationFragment
import com.tordezo.account.ui.plans.purchase.PurchaseActivity
import com.tordezo.composeTexts
import com.tordezo.schedule.ui.ClassDetailsActivity
import com.tordezo.schedule.ui.StudioBookStationScreen
import com.tordezo.tapComposeText
import com.tordezo.schedule.ui.VideoFullScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate

/** Class details from a schedule card: the class's facts, booking it there, and the result back
 *  on the schedule; cancelling it from the details again; adding a booked class to the calendar,
 *  the way there, the upgrade offer, rescheduling a PT appointment (or calling the gym when it is
 *  too close), and the class video full screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ClassDetailsTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun aClassIsBookedAndCancelledFromItsDetails() {
        val main = app.scheduleTab("alex.rivera@example.com", "Member#2024")
        app.subTab(main, 1)
        app.pickDay(main, LocalDate.now().plusDays(1))
        main.card("Yoga Flow").performClick()
        val toDetails = app.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(ClassDetailsActivity::class.java.name, toDetails.component?.className)
        val details = app.open(toDetails) as FragmentActivity
        app.settle(5)
        assertEquals("Yoga Flow", details.shownTexts(R.id.className).single())
        assertEquals("Noah Park", details.shownTexts(R.id.classInstructor).single())
        assertEquals("9:00 AM - 10:00 AM", details.shownTexts(R.id.classTime).single())
        assertFalse(details.findViewById<View>(R.id.rescheduleAppointment).isShown) // PT appointments only

        details.findViewById<View>(R.id.bookClass).performClick()
        app.waitFor { details.dialogText(R.id.title) }
        assertEquals("YOUR CLASS IS BOOKED", details.dialogText(R.id.title))
        assertEquals(56, shadowOf(details).resultCode)
        // closing the details hands the result back; the schedule card reads the booking from the server
        details.finish()
        shadowOf(main).receiveResult(toDetails, shadowOf(details).resultCode, shadowOf(details).resultIntent)
        app.settle()
        assertEquals("Booked", (main.card("Yoga Flow").button(R.id.book_button) as TextView).text.toString())

        // its details again: cancelling there, after the popup, drops the booking on the server
        main.card("Yoga Flow").performClick()
        val again = app.waitFor { shadowOf(main).nextStartedActivity }
        var booked = app.open(again) as FragmentActivity
        app.settle(5)
        var cancel = booked.findViewById<TextView>(R.id.cancelClass)
        assertTrue(cancel.isShown)
        cancel.performClick()
        app.settle(3)
        assertEquals("Cancel class?", booked.dialogText(R.id.title_label))
        // the device turns while it asks: the rebuilt details drop the question, and ask it again
        booked = app.recreate(booked) as FragmentActivity
        assertNull(booked.dialogText(R.id.title_label))
        app.settle(5)
        cancel = booked.findViewById(R.id.cancelClass)
        cancel.performClick()
        app.settle(3)
        assertEquals("Cancel class?", booked.dialogText(R.id.title_label))
        booked.dialogViews().first { it.id == R.id.delete_button }.performClick()
        app.waitFor { booked.takeIf { !cancel.isShown } }
        assertTrue(shadowOf(booked).resultIntent.hasExtra("class_deleted"))
        booked.finish()
        shadowOf(main).receiveResult(again, shadowOf(booked).resultCode, shadowOf(booked).resultIntent)
        app.settle()
        assertEquals("Book", (main.card("Yoga Flow").button(R.id.book_button) as TextView).text.toString())
    }

    @Test
    fun cancellingABookedCycleClassFromItsDetailsFreesItsSpot() {
        val main = app.scheduleTab("alex.rivera@example.com", "Member#2024")
        app.subTab(main, 1)
        // the Cycle class two days on, first booked on a station
        app.pickDay(main, LocalDate.now().plusDays(2))
        main.card("Cycle").button(R.id.book_button).performClick()
        val stations = app.open(app.nextScreen(main, StudioBookStationScreen::class.java)) as FragmentActivity
        app.waitFor { app.composeTexts(stations).takeIf { "BIKE 3" in it } }
        app.tapComposeText(stations, "BIKE 3")
        app.tapComposeText(stations, "BOOK")
        app.waitFor { stations.supportFragmentManager.findFragmentByTag("modalPopup") }
        app.subTab(main, 0)
        app.subTab(main, 1)
        app.pickDay(main, LocalDate.now().plusDays(2))
        val booked = details(main, "Cycle")
        val taken = booked.shownTexts(R.id.classSlots).single().substringBefore(" ").toInt()
        booked.findViewById<View>(R.id.cancelClass).performClick()
        app.settle(3)
        booked.dialogViews().first { it.id == R.id.delete_button }.performClick()
        app.waitFor { booked.shownTexts(R.id.classSlots).singleOrNull()?.takeIf { it == "${taken - 1} / 20" } }
    }

    /** Taps the card titled [title] and opens the class details it starts. */
    private fun details(main: FragmentActivity, title: String): FragmentActivity {
        main.card(title).performClick()
        val intent = app.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(ClassDetailsActivity::class.java.name, intent.component?.className)
        val details = app.open(intent) as FragmentActivity
        app.settle(5)
        return details
    }

    @Test
    fun aBookedClassIsAddedToTheCalendarAndItsGymFoundOnTheMap() {
        val main = app.scheduleTab("alex.rivera@example.com", "Member#2024")
        val details = details(main, "Yoga Flow")
        details.findViewById<View>(R.id.addToCalendar).performClick()
        val calendar = shadowOf(details).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_INSERT, calendar.action)
        assertEquals(android.provider.CalendarContract.Events.CONTENT_URI, calendar.data)
        assertEquals("Yoga Flow", calendar.getCharSequenceExtra(android.provider.CalendarContract.Events.TITLE).toString())
        val begin = java.time.Instant.ofEpochMilli(calendar.getLongExtra(android.provider.CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
            .atZone(java.time.ZoneId.systemDefault()).toLocalDateTime()
        assertEquals(LocalDate.now().plusDays(2).atTime(9, 0), begin.withSecond(0).withNano(0))

        details.findViewById<View>(R.id.directions_button).performClick()
        val map = shadowOf(details).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, map.action)
        assertTrue(map.dataString, map.dataString!!.contains("maps?q=120 S Main St"))
    }

    @Test
    fun aBasicMembersStudioClassOffersTheUpgradeThatOpensThePurchase() {
        val main = app.scheduleTab("morgan.hale@example.com", "Basic#2024")
        app.subTab(main, 1)
        // the schedule's own upgrade offer, put off for now
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_cancel).performClick()
        app.pickDay(main, LocalDate.now().plusDays(1))
        val details = details(main, "Row Sprint")
        val upgrade = details.findViewById<TextView>(R.id.upgradeMembership)
        assertTrue(upgrade.isShown)
        assertEquals(details.getString(R.string.upgrade_membership_description_studio), details.shownTexts(R.id.upgradeMembershipDescription).single())
        upgrade.performClick()
        val purchase = shadowOf(details).nextStartedActivity
        assertEquals(PurchaseActivity::class.java.name, purchase.component?.className)
        assertEquals("", purchase.getStringExtra("arg_purchase_process"))
    }

    @Test
    fun aPtAppointmentIsRescheduledFromItsDetailsOnTheConsultationCalendar() {
        val main = app.scheduleTab("alex.rivera@example.com", "Member#2024")
        val details = details(main, "PT CONSULTATION")
        assertEquals("Jordan Lee", details.shownTexts(R.id.trainer_name).single())
        details.findViewById<View>(R.id.rescheduleAppointment).apply { assertTrue(isShown) }.performClick()
        val sheet = app.waitFor {
            details.supportFragmentManager.findFragmentByTag(PersonalTrainingConsultationFragment.TAG) as? PersonalTrainingConsultationFragment
        }
        assertTrue(sheet.requireArguments().getBoolean(PersonalTrainingConsultationFragment.IS_RESCHEDULE))
        app.settle(5)
        // a weekday before the appointment: Jordan's open times to move it to
        app.pickConsultationDay(sheet.requireView(), dayAfterToday { it < java.time.DayOfWeek.SATURDAY })
        assertEquals(details.getString(R.string.reschedule_appointment_title),
            (sheet.requireView().findViewById<TextView>(R.id.title)).text.toString())
        assertEquals(details.getString(R.string.ptc_location, "Tordezo Downtown"),
            (sheet.requireView().findViewById<TextView>(R.id.location)).text.toString())
        val times = sheet.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.times)
        app.layOut(times)
        assertTrue(views(times).filter { it.id == R.id.slotTime }.map { (it as TextView).text.toString() }.contains("8:00 AM"))
    }

    @Test
    fun aPtAppointmentTooCloseToRescheduleOffersACallToTheGym() {
        // Nina's PT session starts three hours after the server starts
        val main = app.scheduleTab("nina.shah@example.com", "KidSoon#2024")
        val details = details(main, "PERSONAL TRAINING")
        details.findViewById<View>(R.id.rescheduleAppointment).performClick()
        val popup = app.waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals(details.getString(R.string.reschedule_warning_header), popup.findViewById<TextView>(R.id.title).text.toString())
        val message = popup.findViewById<TextView>(R.id.message)
        val number = (message.text as android.text.Spanned).getSpans(0, message.text.length, android.text.style.ClickableSpan::class.java).single()
        number.onClick(message)
        val dial = shadowOf(details).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_DIAL, dial.action)
        assertEquals("8015550101", dial.data!!.schemeSpecificPart.filter { it.isDigit() })
    }

    @Test
    fun theClassVideoPlaysFullScreen() {
        val main = app.scheduleTab("theo.grant@example.com", "Stretch#2024")
        app.subTab(main, 1)
        app.pickDay(main, LocalDate.now().plusDays(1))
        val details = details(main, "Stretch")
        val fullScreen = app.waitFor { details.shown(R.id.exo_fullscreen_button).firstOrNull() }
        fullScreen.performClick()
        val toVideo = shadowOf(details).nextStartedActivity
        assertEquals(VideoFullScreenActivity::class.java.name, toVideo.component?.className)
        val video = toVideo.getStringExtra("player")!!
        assertTrue(video, video.endsWith("/videos/stretch-intro.mp4"))
        val screen = app.open(toVideo)
        val player = screen.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.videoFullScreen).player!!
        assertEquals(android.net.Uri.parse(video), player.currentMediaItem!!.localConfiguration!!.uri)
        screen.findViewById<View>(R.id.exo_fullscreen_button).performClick()
        assertTrue(screen.isFinishing)
    }
}
