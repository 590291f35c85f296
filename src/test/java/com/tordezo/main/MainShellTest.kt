package com.tordezo.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.location.ui.LocationsActivity
import com.tordezo.main.ui.AirshipMessageActivity
import com.tordezo.main.ui.SettingsActivity
import com.tordezo.schedule.ui.ScheduleFiltersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen of a signed-in member: the bottom tabs, the drawer's header and items, the
 *  links to other apps and web pages that the drawer sends, and the tabs and screens that the
 *  home cards' buttons ask the main screen for. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    @get:Rule
    val app = AppDriver()

    private fun main(): FragmentActivity = app.mainScreen("alex.rivera@example.com", "Member#2024") as FragmentActivity

    private fun tapTab(main: Activity, id: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tapDrawer(main: Activity, id: Int): Intent? {
        main.findViewById<View>(R.id.rlHumbergurMenu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun eachBottomTabOpensItsScreen() {
        val main = main()
        val tabs = listOf(
            Triple(R.id.action_activity, "MyActivityFragment", R.string.activity),
            Triple(R.id.action_schedule, "ScheduleFragment", R.string.schedule),
            Triple(R.id.account_check_in, "CheckInFragment", R.string.check_in),
            Triple(R.id.action_account, "AccountFragment", R.string.my_account),
            Triple(R.id.action_home, "HomeFragment", R.string.home),
        )
        for ((id, tag, title) in tabs) {
            tapTab(main, id)
            assertNotNull(tag, main.supportFragmentManager.findFragmentByTag(tag))
            assertEquals(main.getString(title), main.findViewById<TextView>(R.id.toolbarText).text.toString())
        }
    }

    @Test
    fun theDrawerShowsTheMemberAndItsItemsOpenTheirScreens() {
        val main = main()
        val header = main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        assertEquals("Alex Rivera", app.waitFor { header.findViewById<TextView>(R.id.memberName).text?.toString()?.takeIf { it.isNotBlank() } })
        val since = header.findViewById<TextView>(R.id.memberSinceDate).text.toString()
        assertTrue(since, since.contains("2021"))

        assertEquals(SettingsActivity::class.java.name, tapDrawer(main, R.id.settings_item)?.component?.className)
        assertEquals(LocationsActivity::class.java.name, tapDrawer(main, R.id.location_link)?.component?.className)
        assertEquals(AirshipMessageActivity::class.java.name, tapDrawer(main, R.id.messageAirship)?.component?.className)
        tapDrawer(main, R.id.kidcare)
        assertNotNull(main.supportFragmentManager.findFragmentByTag("AccountFragment"))
        tapDrawer(main, R.id.referrals)
        assertNotNull(main.supportFragmentManager.findFragmentByTag("MyActivityFragment"))
    }

    @Test
    fun theDrawersOutsideLinksAskForTheStoreBlogHelpAndOtherApps() {
        val main = main()
        fun viewed(id: Int): Uri? = tapDrawer(main, id)!!.also { assertEquals(Intent.ACTION_VIEW, it.action) }.data
        assertEquals("myzone", viewed(R.id.my_zone)?.scheme)
        assertEquals(main.getString(R.string.in_body_play_store_url), viewed(R.id.in_body).toString())
        assertEquals("https://gym-app.example/blog/", viewed(R.id.vasa_life).toString())
        assertEquals("store.gym-app.example", viewed(R.id.vasa_store)?.host)
        assertEquals("https://support.gym-app.example", viewed(R.id.help).toString())
    }

    @Test
    fun theHomeCardsButtonsAreRoutedToTheirTabsAndScreens() {
        // a member with kids, who can book kid care
        val main = app.mainScreen("sam.patel@example.com", "Family#2024")
        // the badge tracker's overview: the Activity tab, on its Badges tab
        app.waitForDrawn { main.findViewById<View>(R.id.badges_overview_button)?.takeIf { it.isShown } }.performClick()
        val tabs = app.waitForDrawn { main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.my_activity_tabs)?.takeIf { it.tabCount > 0 } }
        app.waitForDrawn { tabs.getTabAt(tabs.selectedTabPosition)?.text?.takeIf { it == "Badges" } }
        assertEquals(main.getString(R.string.activity), main.findViewById<TextView>(R.id.toolbarText).text.toString())
        // home again, the member card's kid-care button: the Schedule tab and its filters on Kid Care
        tapTab(main, R.id.action_home)
        app.waitForDrawn { main.findViewById<View>(R.id.bookKidcareButton)?.takeIf { it.isShown } }.performClick()
        assertEquals(main.getString(R.string.schedule), main.findViewById<TextView>(R.id.toolbarText).text.toString())
        assertEquals(ScheduleFiltersActivity::class.java.name, app.waitFor { shadowOf(main).nextStartedActivity }.component?.className)
    }
}
