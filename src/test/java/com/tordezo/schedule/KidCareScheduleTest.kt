package com.tordezo.schedule

import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.schedule.ui.ScheduleFiltersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.DayOfWeek
import java.time.LocalDate

/** Kid care from the Schedule tab: the filters' Kid Care tab (a child and a duration), the day's
 *  slots from the club's availability, the confirm popup and the booking; a child's third booking
 *  on one day is refused as the screen checks it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class KidCareScheduleTest {
    @get:Rule
    val app = AppDriver()

    /** The filters' Kid Care tab: [child] only, for 30 minutes, applied. */
    private fun kidCareFor(main: android.app.Activity, child: String) {
        main.findViewById<View>(R.id.filters_button).performClick()
        val toFilters = shadowOf(main).nextStartedActivity
        assertEquals(ScheduleFiltersActivity::class.java.name, toFilters.component?.className)
        var filters = app.open(toFilters)
        // the filters' tabs are set up once the screen's data (the kids on file) has come
        app.waitFor { filters.findViewById<android.view.ViewGroup>(R.id.filterContainer)?.takeIf { it.childCount > 0 } }
        filters.findViewById<View>(R.id.kidcare_filter_button).performClick()
        app.settle(5)
        // the device turns on the Kid Care tab: the rebuilt tab still lists the member's kids
        filters = app.recreate(filters)
        app.settle(5)
        assertTrue(filters.shownTexts(R.id.name_label).toString(), child in filters.shownTexts(R.id.name_label))
        for (name in filters.shown(R.id.name_label)) {
            var row = name.parent as View
            while (views(row).none { it.id == R.id.check_box }) row = row.parent as View
            val box = views(row).first { it.id == R.id.check_box } as CheckBox
            if (box.isChecked != ((name as TextView).text.toString() == child)) box.performClick()
        }
        val duration = filters.findViewById<Spinner>(R.id.time_duration_dropdown)
        duration.setSelection((0 until duration.adapter.count).first { duration.adapter.getItem(it).toString() == "30 minutes" })
        app.settle(3)
        filters.findViewById<View>(R.id.apply_filters_button).performClick()
        app.settle(3)
        assertTrue(filters.isFinishing)
    }

    /** The Schedule tab's kid care on [day] of the month shown, or of the next with [nextMonth]. */
    private fun kidCareOn(main: android.app.Activity, day: LocalDate, nextMonth: Boolean = false) {
        app.subTab(main, 1)
        assertEquals("Kid Care", main.shownTexts(R.id.appointment_or_class_label).single())
        if (nextMonth) {
            main.findViewById<View>(R.id.nextMonthArrow).performClick()
            app.settle()
        }
        (main.shown(R.id.dayText).first { (it as TextView).text.toString() == day.dayOfMonth.toString() }.parent as View).performClick()
        app.settle()
    }

    /** Book on the day's latest open slot, confirmed for [child]; returns its button. */
    private fun bookLatestSlot(main: androidx.fragment.app.FragmentActivity, child: String): TextView {
        val book = main.shown(R.id.book_button).last { (it as TextView).text.toString() == "Book" } as TextView
        book.performClick()
        app.settle(3)
        assertEquals(child, main.dialogText(R.id.kids_list))
        main.dialogViews().first { it.id == R.id.kidcare_confirmation_confirm_button }.performClick()
        app.settle()
        return book
    }

    @Test
    fun kidCareSlotsOfTheFilteredChildBookUpToTwoADay() {
        var main = app.scheduleTab("sam.patel@example.com", "Family#2024")
        kidCareFor(main, "Mia Patel")

        // the Schedule tab now shows kid care: the first open day from tomorrow on
        val tomorrow = LocalDate.now().plusDays(1)
        val day = if (tomorrow.dayOfWeek == DayOfWeek.SUNDAY) tomorrow.plusDays(1) else tomorrow
        kidCareOn(main, day, day.monthValue != LocalDate.now().monthValue)
        assertTrue(main.shownTexts(R.id.appointment_title).all { it == "Kid Care availability" })
        assertEquals("Infants: 0/3    Kids: 0/12", main.shownTexts(R.id.instructor_or_registered_kids_label).last())

        // the device turns while the confirm popup shows: the rebuilt screen drops it, and kid care is picked again
        main.shown(R.id.book_button).last { (it as TextView).text.toString() == "Book" }.performClick()
        app.settle(3)
        assertEquals("Mia Patel", main.dialogText(R.id.kids_list))
        main = app.recreate(main) as FragmentActivity
        assertNull(main.dialogText(R.id.kids_list))
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.action_schedule
        app.waitFor { main.findViewById<TabLayout>(R.id.scheduleTabs)?.takeIf { it.tabCount == 2 } }
        app.settle()
        kidCareOn(main, day, day.monthValue != LocalDate.now().monthValue)

        // Mia has one booking tomorrow already (seeded); book the latest slots up to two that day
        val already = if (day == tomorrow) 1 else 0
        repeat(3 - already) { attempt ->
            val book = bookLatestSlot(main, "Mia Patel")
            if (attempt < 2 - already) {
                assertEquals("BOOKED", book.text.toString())
            } else {
                assertEquals(main.getString(R.string.kid_class_duration_exceeded), main.shownTexts(R.id.snackbar_text).last())
            }
        }

        // the next read: My Calendar lists Mia's two bookings of that day (and tomorrow's seeded one)
        app.subTab(main, 0)
        assertEquals(if (day == tomorrow) 2 else 3, main.shownTexts(R.id.appointment_title).count { it == "Kid Care" })

        // Mia's two bookings that day don't count against Leo
        kidCareFor(main, "Leo Patel")
        kidCareOn(main, day)
        assertEquals("BOOKED", bookLatestSlot(main, "Leo Patel").text.toString())
    }
}
