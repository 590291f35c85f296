package com.tordezo.account

import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account hub from the bottom bar: its header and the tabs the account type allows. */
@RunWith(RobolectricTestRunner::class)
class AccountHubTest {
    @get:Rule
    val app = AppDriver()

    private fun tabLabels(account: androidx.fragment.app.Fragment): List<String> {
        val tabs = account.requireView().findViewById<TabLayout>(R.id.tabs)
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    /** The Plans tab opens first, and its calls finish. */
    private fun plansTabLoads(account: androidx.fragment.app.Fragment) {
        val plans = app.waitFor { account.childFragmentManager.findFragmentByTag("PlansFragment")?.view }
        app.waitFor { plans.findViewById<TextView>(R.id.membershipType).text.takeIf { it.isNotBlank() } }
    }

    @Test
    fun aMemberSeesTheHeaderAndEveryMemberTab() {
        val account = app.accountScreen("alex.rivera@example.com", "Member#2024")
        val view = account.requireView()
        assertEquals("Alex Rivera", view.findViewById<TextView>(R.id.memberName).text.toString())
        assertEquals("Studio", view.findViewById<TextView>(R.id.membershipLevel).text.toString())
        assertEquals("Yesterday", view.findViewById<TextView>(R.id.lastCheckInDate).text.toString())
        assertTrue(view.findViewById<TextView>(R.id.memberSinceDate).text.contains("2021"))
        assertEquals(listOf("Plans", "Kid Care", "Guests", "Linked Members", "Billing", "My Info"), tabLabels(account))
        plansTabLoads(account)
    }

    @Test
    fun aGuestSeesOnlyPlansAndMyInfo() {
        val account = app.accountScreen("pat.morgan@example.com", "Guest#2024")
        assertEquals("Pat Morgan", account.requireView().findViewById<TextView>(R.id.memberName).text.toString())
        assertEquals(listOf("Plans", "My Info"), tabLabels(account))
        plansTabLoads(account)
    }

    @Test
    fun aBillingLinkOpensTheHubOnItsBillingTab() {
        app.mainScreen("alex.rivera@example.com", "Member#2024")
        val main = app.open(app.launch(android.net.Uri.parse("https://gym-app.example/billing"))) as androidx.fragment.app.FragmentActivity
        val account = app.waitFor { main.supportFragmentManager.findFragmentByTag("AccountFragment")?.takeIf { it.view != null } }
        val tabs = account.requireView().findViewById<TabLayout>(R.id.tabs)
        app.waitFor { account.childFragmentManager.findFragmentByTag("BillingFragment")?.view }
        assertEquals("Billing", tabs.getTabAt(tabs.selectedTabPosition)!!.text.toString())
    }
}
