package com.tordezo.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.tapComposeText
import com.tordezo.location.ui.GymDetailsActivity
import com.tordezo.location.ui.LocationFilterActivity
import com.tordezo.location.ui.LocationsActivity
import com.tordezo.schedule.dialogViews
import com.tordezo.schedule.settle
import com.tordezo.schedule.shown
import com.tordezo.schedule.shownTexts
import com.tordezo.schedule.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Locations screen from the drawer: the home gym's details, the other gyms of the member's
 *  region (the person declines the location prompt, so they come by state and name), the state
 *  filter, and a gym's details with "Make home gym". */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class LocationsTest {
    @get:Rule
    val app = AppDriver()

    private fun locations(email: String, password: String): FragmentActivity {
        val main = app.mainScreen(email, password)
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.location_link, 0)
        val started = app.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(LocationsActivity::class.java.name, started.component?.className)
        val locations = app.open(started) as FragmentActivity
        app.waitFor { locations.shownTexts(R.id.gym_name_label).firstOrNull() }
        return locations
    }

    /** Opens "Other Gyms" and answers the location prompt with "Don't allow". */
    private fun otherGyms(locations: Activity): List<String> {
        locations.findViewById<TabLayout>(R.id.locationTabs).getTabAt(1)!!.select()
        app.settle(5)
        val prompt = shadowOf(locations).lastRequestedPermission
        assertTrue(prompt.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        locations.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
            IntArray(prompt.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        return app.waitFor { locations.shownTexts(R.id.gym_name_label).takeIf { it.size > 1 } }
    }

    @Test
    fun theHomeGymTabShowsItsDetailsAndOtherGymsListsTheRegionsGymsByState() {
        val locations = locations("alex.rivera@example.com", "Member#2024")
        assertEquals("TORDEZO DOWNTOWN", locations.shownTexts(R.id.gym_name_label).single())
        assertTrue(locations.shownTexts(R.id.address_label).single().startsWith("120 S Main St"))
        // the week's hours by weekday
        assertEquals("8am - 6pm", locations.shownTexts(R.id.sunday_time).single())
        assertEquals("6am - 8pm", locations.shownTexts(R.id.saturday_time).single())
        assertEquals("4am - 11pm", locations.shownTexts(R.id.monday_time).single())
        assertTrue(locations.shownTexts(R.id.text_label).containsAll(listOf("Cycle", "Yoga Flow")))

        assertEquals(listOf("TORDEZO POCATELLO", "TORDEZO DOWNTOWN", "TORDEZO RIVERSIDE"), otherGyms(locations).map { it.uppercase() })
    }

    @Test
    fun theStateFilterLeavesThatStatesGymsOnly() {
        val locations = locations("alex.rivera@example.com", "Member#2024")
        otherGyms(locations)
        locations.findViewById<View>(R.id.filter_button).performClick()
        val toFilter = shadowOf(locations).nextStartedActivity
        assertEquals(LocationFilterActivity::class.java.name, toFilter.component?.className)
        val filter = app.open(toFilter)
        app.settle(3)
        app.tapComposeText(filter, "Idaho")
        app.tapComposeText(filter, "Apply")
        assertTrue(filter.isFinishing)
        shadowOf(locations).receiveResult(toFilter, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        app.settle(5)
        assertEquals(listOf("TORDEZO POCATELLO"), locations.shownTexts(R.id.gym_name_label).map { it.uppercase() })
    }

    @Test
    fun makingAnotherGymTheHomeGymTransfersTheMembershipThere() {
        val locations = locations("alex.rivera@example.com", "Member#2024")
        otherGyms(locations)
        var card = locations.shown(R.id.gym_name_label).first { (it as TextView).text.toString().uppercase() == "TORDEZO RIVERSIDE" }
        while (views(card).none { it.id == R.id.view_button }) card = card.parent as View
        views(card).first { it.id == R.id.view_button }.performClick()
        val toDetails = app.waitFor { shadowOf(locations).nextStartedActivity }
        assertEquals(GymDetailsActivity::class.java.name, toDetails.component?.className)
        val details = app.open(toDetails) as FragmentActivity
        app.waitFor { details.shownTexts(R.id.gym_name_label).firstOrNull() }
        assertEquals("TORDEZO RIVERSIDE", details.shownTexts(R.id.gym_name_label).single())
        assertEquals("Closed", details.shownTexts(R.id.sunday_time).single())

        details.findViewById<View>(R.id.make_home_gym_button).performClick()
        app.settle(3)
        details.dialogViews().first { it.id == R.id.popup_action_button }.performClick()
        app.waitFor { details.shown(R.id.my_home_gym_label).firstOrNull() }
        assertTrue(details.shown(R.id.make_home_gym_button).isEmpty())

        // the next read: the Locations screen opened again shows Riverside as the home gym
        val again = app.open(Intent(details, LocationsActivity::class.java))
        assertEquals("TORDEZO RIVERSIDE", app.waitFor { again.shownTexts(R.id.gym_name_label).firstOrNull() })
    }

    @Test
    fun aMoveThatTheServerRefusesShowsItsReason() {
        // a past-due basic member: the fee goes on the stored card, the server refuses the move
        val locations = locations("dana.brooks@example.com", "PastDue#2024")
        otherGyms(locations)
        var card = locations.shown(R.id.gym_name_label).first { (it as TextView).text.toString().uppercase() == "TORDEZO DOWNTOWN" }
        while (views(card).none { it.id == R.id.view_button }) card = card.parent as View
        views(card).first { it.id == R.id.view_button }.performClick()
        val details = app.open(app.waitFor { shadowOf(locations).nextStartedActivity }) as FragmentActivity
        app.waitFor { details.shownTexts(R.id.gym_name_label).firstOrNull() }
        details.findViewById<View>(R.id.make_home_gym_button).performClick()
        app.settle(3)
        details.dialogViews().first { it.id == R.id.popup_action_button }.performClick()
        assertEquals("ERR_PAST_DUE: Pay your past-due balance before transferring.",
            app.waitFor { details.shownTexts(R.id.snackbar_text).firstOrNull() })
        assertTrue(details.shown(R.id.make_home_gym_button).isNotEmpty())
    }
}
