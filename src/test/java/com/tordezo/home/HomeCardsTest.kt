package com.tordezo.home

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.account.ui.plans.purchase.PurchaseActivity
import com.tordezo.myactivity.ui.activitiy.BadgeDetailsActivity
import com.tordezo.payment.ui.AddPaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The cards of the home tab, each for a seeded account that has what the card is about. */
@RunWith(RobolectricTestRunner::class)
class HomeCardsTest {
    @get:Rule
    val app = AppDriver()

    private fun shown(main: android.app.Activity, vararg texts: String): List<String> = try {
        app.waitForDrawn { app.texts(main.window.decorView).takeIf { shown -> texts.all { it in shown } } }
    } catch (e: AssertionError) {
        throw AssertionError("${texts.toList()} not all in ${app.texts(main.window.decorView)}", e)
    }

    @Test
    fun aMemberSeesTheProTipAndTheCardsOfTheMembership() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        val tips = main.resources.getStringArray(R.array.pro_tips)
        val texts = shown(main, "First Visit", "Regular", "1 classes remaining", "Protein Bar", "REVIVE Credits", "\$5", ".00")
        assertTrue(texts.any { it in tips })
        assertEquals(View.GONE, main.findViewById<View>(R.id.progressBar).visibility)
        // no class booked today: the card offers the schedule
        assertTrue(main.findViewById<View>(R.id.noAppointmentsLayout).isShown)
        assertTrue(main.findViewById<View>(R.id.viewClassScheduleButton).isShown)
        // which opens the Schedule tab (destination 2)
        main.findViewById<View>(R.id.viewClassScheduleButton).performClick()
        val nav = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_nav)
        app.waitFor { nav.selectedItemId.takeIf { it == R.id.action_schedule } }
        app.waitFor { main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.scheduleTabs)?.takeIf { it.tabCount == 2 } }
    }

    @Test
    fun aBadgeRowOfTheTrackerOpensItsDetails() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        shown(main, "First Visit")
        val row = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.badge_progress_tracker_recyclerview)
        row.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = app.waitForDrawn { shadowOf(main).nextStartedActivity }
        assertEquals(BadgeDetailsActivity::class.java.name, details.component?.className)
    }

    @Test
    fun theReferralCardCopiesTheMembersLink() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        val link = app.server.baseUrl() + "r/100234"
        shown(main, "Refer & Earn", link)
        app.tapText(main.window.decorView, "Copy")
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(link, clipboard.primaryClip?.getItemAt(0)?.text?.toString())
        // the terms, and the device turns while they show: the rebuilt tab drops them, and shows them again on a tap
        fun terms(main: android.app.Activity) = (main as androidx.fragment.app.FragmentActivity).supportFragmentManager
            .findFragmentByTag("HomeFragment")!!.childFragmentManager.findFragmentByTag("htmlCustomDialog") as? androidx.fragment.app.DialogFragment
        app.tapText(main.window.decorView, "Learn more about referrals")
        app.waitFor { terms(main)?.view }
        val rebuilt = app.recreate(main)
        assertNull(terms(rebuilt))
        shown(rebuilt, "Refer & Earn", link)
        app.tapText(rebuilt.window.decorView, "Learn more about referrals")
        app.waitFor { terms(rebuilt)?.view }
    }

    @Test
    fun aGuestSeesTheGuestNumberAndCanPurchaseAMembership() {
        val main = app.mainScreen("pat.morgan@example.com", "Guest#2024")
        val number = app.waitForDrawn { main.findViewById<TextView>(R.id.guestMembershipNumberLabel)?.text?.toString() }
        assertEquals("5001", number)
        main.findViewById<View>(R.id.purchaseMembershipButton).performClick()
        val purchase = app.waitForDrawn { shadowOf(main).nextStartedActivity }
        assertEquals(PurchaseActivity::class.java.name, purchase.component?.className)
        assertEquals("gym", purchase.getStringExtra("arg_purchase_process"))
    }

    @Test
    fun aBasicMemberWithAPendingUnlinkIsOfferedToUpgradeAndToAddAPaymentMethod() {
        val main = app.mainScreen("robin.vale@example.com", "Selfie#2024")
        // no free studio class left: the card offers unlimited classes instead
        shown(main, main.getString(R.string.unlimited_studio_classes_title))
        assertTrue(main.findViewById<View>(R.id.upgrade_membership).isShown)
        app.tapText(main.window.decorView, "Add Payment Method")
        val add = app.waitForDrawn { shadowOf(main).nextStartedActivity }
        assertEquals(AddPaymentActivity::class.java.name, add.component?.className)
        assertEquals("HomeFragment", add.getStringExtra("visitFrom"))
        // the upgrade card opens the membership plans of the account tab
        app.tapText(main.window.decorView, "UPGRADE MEMBERSHIP")
        assertEquals(R.id.action_account, main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
    }

    @Test
    fun aNewMemberFollowsTheThirtyDayJourney() {
        val main = app.mainScreen("morgan.lee@example.com", "Welcome#2024")
        val texts = shown(main, "Book a free personal training consultation", "Get your first InBody scan")
        assertTrue(texts.any { it.endsWith("You are on day 6 of your journey.") })
    }

    /** Pins the app's clock (Joda's) at 6 in the morning of today, so that today's bookings are
     *  all still to come whenever the test runs. */
    private fun <T> atSixToday(steps: () -> T): T =
        app.atTime(org.joda.time.LocalDate.now().toLocalDateTime(org.joda.time.LocalTime(6, 0)).toDate().time, steps)

    @Test
    fun aMemberWithAClassAndKidCareTodaySeesThemOnTheCardWithTheStudioLeaderboard() = atSixToday {
        val main = app.mainScreen("drew.sato@example.com", "Today#2024")
        // today's kid care and class, by time, then the leaderboard of that Studio RED class: its
        // attendees, the gym and the month
        val card = app.waitFor { app.texts(main.findViewById<View>(R.id.layoutContainer)).takeIf { "DREW SATO" in it } }
        val month = java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.getDefault()).format(java.util.Date()).uppercase()
        assertEquals(listOf("KidCare", "10:00AM - 11:00AM", "Studio RED", "7:30PM - 8:20PM"), card.take(4))
        assertTrue(card.containsAll(listOf("DREW SATO", "ETHAN WARD", "OLIVIA GRANT", "Tordezo Lakeside", month)))
        assertTrue(main.findViewById<View>(R.id.viewFullClassScheduleButton).isShown)
        assertTrue(!main.findViewById<View>(R.id.noAppointmentsLayout).isShown)
    }

    @Test
    fun todaysAppointmentsAreCardsWithTheLeaderboardUnderTheStudioClass() = atSixToday {
        val main = app.mainScreen("drew.sato@example.com", "Today#2024")
        val cards = main.findViewById<View>(R.id.homeComposeView)
        val texts = app.waitForDrawn { app.texts(cards).takeIf { "DREW SATO" in it } }
        // a card for today's kid care and one for the class (station, instructor, gym, time)
        assertEquals(listOf("Kid Care", "KAI", "Tordezo Lakeside", ", 10:00 AM", "View in My Calendar",
            "Studio RED", "Station 4", "TARA COLE", "Tordezo Lakeside", ", 7:30 PM", "View in My Calendar"), texts.take(11))
        // under the Studio RED card, its leaderboard: the class's attendees ranked by the month's classes
        val month = java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.getDefault()).format(java.util.Date()).uppercase()
        assertEquals(listOf("STUDIO RED", "LEADERBOARD", "TORDEZO LAKESIDE", month), texts.subList(11, 15))
        assertTrue(texts.subList(15, texts.size).containsAll(listOf("OLIVIA GRANT", "ETHAN WARD", "DREW SATO")))

        // a card's button opens My Calendar on the Schedule tab (destination 3)
        app.tapText(cards, "View in My Calendar")
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        app.waitFor { nav.selectedItemId.takeIf { it == R.id.action_schedule } }
        val tabs = app.waitFor { main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.scheduleTabs)?.takeIf { it.tabCount == 2 } }
        assertEquals(0, tabs.selectedTabPosition)
    }
}
