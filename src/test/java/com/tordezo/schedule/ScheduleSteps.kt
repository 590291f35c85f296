package com.tordezo.schedule

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.tordezo.AppDriver
import com.tordezo.R
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The steps the schedule tests take on the Schedule tab's cards, tabs and popups. */

/** Lets the app's calls and the main looper (with its clock, for the screens' posted work) run. */
fun AppDriver.settle(times: Int = 20) = repeat(times) {
    waitFor { true }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    Thread.sleep(100)
}

fun views(root: View): List<View> =
    listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

fun Activity.shown(id: Int): List<View> = views(window.decorView).filter { it.id == id && it.isShown }

fun Activity.shownTexts(id: Int): List<String> = shown(id).map { (it as TextView).text.toString() }

/** Signs in and opens the Schedule tab of the bottom bar (it opens on "My Calendar"). */
fun AppDriver.scheduleTab(email: String, password: String): FragmentActivity {
    val main = mainScreen(email, password) as FragmentActivity
    main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.action_schedule
    // the tabs are made once the tab's data has come
    waitFor { main.findViewById<TabLayout>(R.id.scheduleTabs)?.takeIf { it.tabCount == 2 } }
    settle()
    return main
}

fun AppDriver.subTab(main: Activity, position: Int) {
    main.findViewById<TabLayout>(R.id.scheduleTabs).getTabAt(position)!!.select()
    settle()
}

/** The card whose title reads [title] (the [nth] one from the top). */
fun Activity.card(title: String, nth: Int = 0): View {
    var view: View = shown(R.id.appointment_title).filter { (it as TextView).text.toString() == title }[nth]
    while (view.id != R.id.class_card) view = view.parent as View
    return view
}

fun View.button(id: Int): View = views(this).first { it.id == id }

/** The views of the dialogs that the screen's fragments show. */
fun FragmentActivity.dialogViews(): List<View> =
    supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
        .filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.takeIf { d -> d.isShowing }?.window?.decorView }
        .flatMap { views(it) }.filter { it.isShown }

fun FragmentActivity.dialogText(id: Int): String? = (dialogViews().firstOrNull { it.id == id } as? TextView)?.text?.toString()

/** Picks [day] in the Schedule sub-tab's month calendar. */
fun AppDriver.pickDay(main: Activity, day: java.time.LocalDate) {
    if (day.monthValue != java.time.LocalDate.now().monthValue) {
        main.findViewById<View>(R.id.nextMonthArrow).performClick()
        settle()
    }
    (main.shown(R.id.dayText).first { (it as TextView).text.toString() == day.dayOfMonth.toString() }.parent as View).performClick()
    settle()
}

/** Taps [day] on the consultation sheet's month calendar ([sheet] is its view), turning to the
 *  day's month first. */
fun AppDriver.pickConsultationDay(sheet: View, day: java.time.LocalDate) {
    val title = java.time.format.DateTimeFormatter.ofPattern("MMMM yyyy", java.util.Locale.US).format(day)
    val shownTitle = sheet.findViewById<TextView>(R.id.calendarTitleText)
    if (shownTitle.text.toString() != title) {
        val nextMonth = day.isAfter(java.time.LocalDate.now().withDayOfMonth(1).plusMonths(1).minusDays(1))
        sheet.findViewById<View>(if (nextMonth) R.id.nextMonthArrow else R.id.previousMonthArrow).performClick()
        waitFor { shownTitle.takeIf { it.text.toString() == title } }
    }
    layOut(sheet.findViewById(R.id.calendarview))
    val text = views(sheet).first { it.id == R.id.dayText && it.isShown && (it as TextView).text.toString() == day.dayOfMonth.toString() }
    (text.parent as View).performClick()
    settle()
}

/** The first day after today that [wanted] accepts (e.g. the next weekday). */
fun dayAfterToday(wanted: (java.time.DayOfWeek) -> Boolean): java.time.LocalDate =
    generateSequence(java.time.LocalDate.now().plusDays(1)) { it.plusDays(1) }.first { wanted(it.dayOfWeek) }
