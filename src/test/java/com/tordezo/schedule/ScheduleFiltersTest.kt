package com.tordezo.schedule

import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.schedule.ui.ScheduleFiltersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The schedule filters' Classes tab: a class type picked and applied is the filter that the
 *  gym schedule then shows (and counts on the filters button). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ScheduleFiltersTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun aPickedClassTypeFiltersTheGymSchedule() {
        val main = app.scheduleTab("alex.rivera@example.com", "Member#2024")
        app.subTab(main, 1)
        main.findViewById<View>(R.id.filters_button).performClick()
        val toFilters = shadowOf(main).nextStartedActivity
        assertEquals(ScheduleFiltersActivity::class.java.name, toFilters.component?.className)
        var filters = app.open(toFilters)
        app.settle(5)
        // the device turns on the Classes tab: the rebuilt tab shows the class types, and applies them
        filters = app.recreate(filters)
        app.settle(5)
        val toggles = views(filters.window.decorView).filterIsInstance<ToggleButton>().filter { it.isShown }
        val names = toggles.map { it.text.toString() }
        toggles.first { it.text.toString() == "Yoga Flow" }.performClick()
        app.settle(3)
        filters.findViewById<View>(R.id.apply_filters_button).performClick()
        app.settle(3)
        assertTrue(filters.isFinishing)

        app.subTab(main, 1)
        assertEquals("Filters (1)", main.shownTexts(R.id.filters_button).single())
        val titles = main.shownTexts(R.id.appointment_title)
        assertEquals(names.toString(), listOf("Yoga Flow"), titles.distinct())
        assertEquals("1 Result", main.shownTexts(R.id.classes_results_label).single())
    }
}
