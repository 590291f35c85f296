package com.tordezo.myactivity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.myactivity.ui.activitiy.BadgeDetailsActivity
import com.tordezo.myactivity.ui.activitiy.ReferralTermsAndConditionsActivity
import com.tordezo.myactivity.ui.tabs.BadgesFragment
import com.tordezo.myactivity.ui.activitiy.RulesAndFaqsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The My Activity tab: badges, rewards, referrals and history, and the screens they open. */
@RunWith(RobolectricTestRunner::class)
class MyActivityTest {
    @get:Rule
    val app = AppDriver()

    private fun shown(screen: Activity, vararg texts: String): List<String> = try {
        app.waitForDrawn { app.texts(screen.window.decorView).takeIf { shown -> texts.all { it in shown } } }
    } catch (e: AssertionError) {
        throw AssertionError("${texts.toList()} not all in ${app.texts(screen.window.decorView)}", e)
    }

    private fun activityTab(main: Activity, tab: String) {
        main.findViewById<View>(R.id.action_activity).performClick()
        val tabs = app.waitForDrawn { main.findViewById<TabLayout>(R.id.my_activity_tabs)?.takeIf { it.tabCount > 0 } }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == tab }.select()
    }

    private fun pickMonth(main: Activity, year: Int, month: Int) {
        val picker = app.waitForDrawn {
            (main as FragmentActivity).supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .flatMap { listOf(it) + it.childFragmentManager.fragments }
                .firstOrNull { it.tag == "DatePickerFragment" } as DialogFragment?
        }
        val dialog = picker.requireDialog() as DatePickerDialog
        dialog.updateDate(year, month - 1, 1)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun theRewardsOverviewOfTheHomeTabOpensTheRewardsTab() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        app.waitForDrawn { main.findViewById<View>(R.id.rewards_overview_button)?.takeIf { it.isShown } }.performClick()
        val tabs = app.waitForDrawn { main.findViewById<TabLayout>(R.id.my_activity_tabs)?.takeIf { it.tabCount > 0 } }
        app.waitForDrawn { tabs.getTabAt(tabs.selectedTabPosition)?.text?.takeIf { it == "Rewards" } }
    }

    @Test
    fun theBadgesTabShowsTheBadgesAndTheRules() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        activityTab(main, "Badges")
        shown(main, "This month", "Regular", "Monthly Mover", "Class Act")
        main.findViewById<View>(R.id.rules_and_faqs_button).performClick()
        val rules = app.waitForDrawn { shadowOf(main).nextStartedActivity }
        assertEquals(RulesAndFaqsActivity::class.java.name, rules.component?.className)
        shown(app.open(rules), "How do I earn a badge?")
    }

    @Test
    fun aBadgeRowOpensItsDetails() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        val list = app.waitForDrawn { main.findViewById<RecyclerView>(R.id.badge_progress_tracker_recyclerview)?.findViewHolderForAdapterPosition(0) }
        list.itemView.performClick()
        val intent = app.waitForDrawn { shadowOf(main).nextStartedActivity }
        assertEquals(BadgeDetailsActivity::class.java.name, intent.component?.className)
        val details = app.open(intent)
        shown(details, "First Visit", "Check in once.")
    }

    @Test
    fun aRewardIsRedeemedAtTheVendingMachineWithTheMemberBarcode() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        activityTab(main, "Rewards")
        shown(main, "Protein Bar")
        val list = main.findViewById<RecyclerView>(R.id.rewards_item_list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.redeem_Reward_Button).performClick()
        val dialog = app.waitForDrawn {
            (main as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it.childFragmentManager.fragments.flatMap { c -> c.childFragmentManager.fragments } }
                .firstOrNull { it is DialogFragment && it.isAdded } as DialogFragment?
        }
        assertEquals("0101100234", dialog.requireView().findViewById<TextView>(R.id.bar_code_number).text.toString())
        // until the machine hands it out the tab keeps asking the server, every second, and the barcode stays
        val asked = app.server.requestCount()
        repeat(30) { app.waitFor { true }; Thread.sleep(100) }
        assertTrue(app.server.requestCount() >= asked + 2)
        assertTrue(dialog.isAdded)
        val locked = generateSequence(list as View) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.studio_locked_layer_linear_layout) }
        assertTrue(locked.isShown)
        // the machine scans the barcode and hands out the bar; the tab learns it by asking again
        assertTrue(app.server.redeemAtMachine("0101100234", "R1"))
        app.waitForDrawn { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.reward_redeemed_layout)?.takeIf { it.isShown } }
        // the answer that says so closes the barcode
        assertFalse(dialog.isAdded)
        // Alex has no team training bundle: the studio rewards stay locked after the redemption
        assertTrue(locked.isShown)
    }

    @Test
    fun aMemberEnrollsInReferralsAndGetsTheLink() {
        val main = app.mainScreen("sam.patel@example.com", "Family#2024")
        activityTab(main, "Referrals")
        shown(main, "\$10 credit per referral")
        main.findViewById<View>(R.id.enrollNowButton).performClick()
        app.waitForDrawn { main.findViewById<View>(R.id.savePaymentButton)?.takeIf { it.isShown } }.performClick()
        val link = app.server.baseUrl() + "r/100512"
        shown(main, link)
        main.findViewById<View>(R.id.referral_fragment_copy_button).performClick()
    }

    @Test
    fun theHistoryTabShowsTheVisitsOfThePickedMonth() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        activityTab(main, "History")
        shown(main, "Member since March 14, 2021")
        main.findViewById<View>(R.id.date_picker).performClick()
        val lastMonth = org.joda.time.LocalDate.now().minusMonths(1)
        pickMonth(main, lastMonth.year, lastMonth.monthOfYear)
        // the visits of that month replace this month's
        shown(main, lastMonth.toString("MMMM yyyy"), "Tordezo Downtown")
    }

    @Test
    fun theBadgesTabShowsTheBadgesEarnedInThePickedMonth() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        activityTab(main, "Badges")
        shown(main, "This month", "Monthly Mover")
        val badges = app.waitForDrawn {
            (main as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .firstOrNull { it is BadgesFragment && it.view != null }
        }.requireView()
        badges.findViewById<View>(R.id.date_picker).performClick()
        val lastMonth = org.joda.time.LocalDate.now().minusMonths(1)
        pickMonth(main, lastMonth.year, lastMonth.monthOfYear)
        // last month's first check-in earned "First Visit" then; this month's badge is not listed
        shown(main, lastMonth.toString("MMMM yyyy"))
        val list = badges.findViewById<RecyclerView>(R.id.this_month_badges_recycler_view)
        val listed = app.waitForDrawn { app.layOut(list); app.texts(list).takeIf { "First Visit" in it } }
        assertFalse(listed.toString(), "Monthly Mover" in listed)
    }

    @Test
    fun anEnrolledMemberReadsTheReferralTermsAndClosesThem() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        activityTab(main, "Referrals")
        shown(main, app.server.baseUrl() + "r/100234")
        app.waitForDrawn { main.findViewById<View>(R.id.view_legal_agreement)?.takeIf { it.isShown } }.performClick()
        val intent = app.waitForDrawn { shadowOf(main).nextStartedActivity }
        assertEquals(ReferralTermsAndConditionsActivity::class.java.name, intent.component?.className)
        val terms = app.open(intent)
        val texts = shown(terms, main.getString(R.string.rules_and_faq))
        assertTrue(texts.toString(), texts.any { it.contains("Referral credit is applied after your friend's first paid month.") })
        terms.findViewById<View>(R.id.closeTermsAndConditionsButton).performClick()
        assertTrue(terms.isFinishing)
    }
}
