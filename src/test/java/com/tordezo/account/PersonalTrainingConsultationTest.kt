package com.tordezo.account

import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.launch
import com.tordezo.account.ui.plans.ptc.PTCConfirmationDialog
import com.tordezo.account.ui.plans.ptc.PersonalTrainingConsultationFragment
import com.tordezo.schedule.card
import com.tordezo.schedule.dayAfterToday
import com.tordezo.schedule.pickConsultationDay
import com.tordezo.schedule.settle
import com.tordezo.schedule.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.DayOfWeek
import java.time.LocalDate

/** The Plans tab's personal-training consultation: a day without a trainer on duty has no times;
 *  a weekday's time, its trainer (bio and photo), confirm → the booking, its confirmation with
 *  add-to-calendar, and the consultation on the schedule's calendar; the /booking-calendar/ link
 *  opens the same sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class PersonalTrainingConsultationTest {
    @get:Rule
    val app = AppDriver()

    private fun shown(root: View, id: Int) = views(root).filter { it.id == id && it.isShown }

    @Test
    fun aConsultationIsBookedOnAWeekdayWithItsTrainerAndThenShowsOnTheCalendar() {
        // Sam has no consultation yet: the Plans tab offers one
        val account = app.accountScreen("sam.patel@example.com", "Family#2024")
        val main = account.requireActivity()
        val plans = app.waitFor { account.childFragmentManager.findFragmentByTag("PlansFragment")?.view }
        // the button answers once the plan has loaded
        app.waitFor { plans.findViewById<TextView>(R.id.membershipType).text.takeIf { it.isNotBlank() } }
        app.settle(3)
        plans.findViewById<View>(R.id.ptcButton).performClick()
        val sheet = app.waitFor {
            (main.supportFragmentManager.findFragmentByTag(PersonalTrainingConsultationFragment.TAG) as? PersonalTrainingConsultationFragment)?.view
        }
        app.settle(5)

        // Jordan Lee, the Downtown trainer, works weekdays only: a Saturday has no times
        app.pickConsultationDay(sheet, dayAfterToday { it == DayOfWeek.SATURDAY })
        assertEquals("No open appointments on this day.", shown(sheet, R.id.noOpenAppointments).single().let { (it as TextView).text.toString() })

        // not three days ahead, where Alex's consultation with him (data.json) takes 7:00 AM
        app.pickConsultationDay(sheet, generateSequence(java.time.LocalDate.now().plusDays(1)) { it.plusDays(1) }
            .first { it.dayOfWeek < DayOfWeek.SATURDAY && it != java.time.LocalDate.now().plusDays(3) })
        val times = sheet.findViewById<RecyclerView>(R.id.times)
        app.layOut(times)
        val labels = views(times).filter { it.id == R.id.slotTime }.map { (it as TextView).text.toString() }
        assertEquals(listOf("6:00 AM", "7:00 AM", "8:00 AM", "9:00 AM", "10:00 AM", "11:00 AM"), labels)
        views(times).first { it.id == R.id.container && views(it).any { t -> t.id == R.id.slotTime && (t as TextView).text.toString() == "10:00 AM" } }.performClick()
        app.settle()

        // the time's trainer, with the photo from the server and the bio behind "More about me"
        val trainers = sheet.findViewById<RecyclerView>(R.id.trainers)
        app.layOut(trainers)
        assertEquals(listOf("Jordan Lee"), views(trainers).filter { it.id == R.id.name }.map { (it as TextView).text.toString() })
        val more = views(trainers).first { it.id == R.id.moreAboutMeBtn }
        // the bio button is there only for a trainer with a photo
        assertEquals(View.VISIBLE, more.visibility)
        more.performClick()
        app.settle(3)
        val bio = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals("Jordan Lee", bio.findViewById<TextView>(R.id.trainer_name).text.toString())
        assertEquals("Simple programs, steady progress.", bio.findViewById<TextView>(R.id.trainer_coaching_style).text.toString())
        assertEquals("\u2022 NASM-CPT\n\u2022 CPR/AED", bio.findViewById<TextView>(R.id.trainer_credentials).text.toString())
        bio.findViewById<View>(R.id.book_button).performClick()
        app.settle()

        // confirm the time → the booking → its confirmation
        val confirm = app.waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.popup_action_button) != null } }
        assertTrue(confirm.findViewById<TextView>(R.id.message).text.toString().contains("10:00"))
        confirm.findViewById<View>(R.id.popup_action_button).performClick()
        val done = app.waitFor {
            (main.supportFragmentManager.findFragmentByTag(PTCConfirmationDialog::class.simpleName) as? PTCConfirmationDialog)
                ?.view?.takeIf { it.findViewById<View>(R.id.dateAndTime).isShown }
        }
        assertTrue(done.findViewById<TextView>(R.id.dateAndTime).text.toString().contains("10:00"))
        done.findViewById<View>(R.id.addToCalendar).performClick()
        app.settle()
        val calendar = app.waitFor { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_INSERT } }
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.data)

        // the schedule's calendar reads the new consultation from the server
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.action_schedule
        app.waitFor { main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.scheduleTabs)?.takeIf { it.tabCount == 2 } }
        app.settle()
        assertTrue(main.card("PT CONSULTATION").isShown)
    }

    @Test
    fun theBookingCalendarLinkOpensTheConsultationSheetOnThePlansTab() {
        app.mainScreen("sam.patel@example.com", "Family#2024")
        val toMain = app.launch(android.net.Uri.parse("https://gym-app.example/booking-calendar/"))
        assertTrue(toMain.getBooleanExtra("deepLinkBookPTC", false))
        val main = app.open(toMain) as androidx.fragment.app.FragmentActivity
        // destination 16: the Account tab, whose Plans tab opens the sheet once the plan has loaded
        assertEquals(R.id.action_account, main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
        val sheet = app.waitFor { main.supportFragmentManager.findFragmentByTag(PersonalTrainingConsultationFragment.TAG)?.view }
        assertTrue(sheet.findViewById<View>(R.id.vasaCalendarView).isShown)
    }
}
