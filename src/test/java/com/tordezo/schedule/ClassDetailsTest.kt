package com.tordezo.schedule

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.schedule.ui.ClassDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate

/** Class details from a schedule card: the class's facts, booking it there, and the result back
 *  on the schedule; cancelling it from the details again. */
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
        val booked = app.open(again) as FragmentActivity
        app.settle(5)
        val cancel = booked.findViewById<TextView>(R.id.cancelClass)
        assertTrue(cancel.isShown)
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
}
