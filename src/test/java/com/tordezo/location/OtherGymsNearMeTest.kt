package com.tordezo.location

import android.Manifest
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.schedule.settle
import com.tordezo.schedule.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** "Gyms near me" on the Other Gyms tab: the person allows location, and the gyms come nearest
 *  first, with their distance. The device's place is Robolectric's location manager's, which Play
 *  services' fused client (its stand-in) reads; the gyms' addresses are geocoded by the device's
 *  geocoding service (its stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class OtherGymsNearMeTest {
    @get:Rule
    val app = AppDriver()

    private val nearest = listOf("TORDEZO RIVERSIDE", "TORDEZO DOWNTOWN", "TORDEZO POCATELLO")

    /** The device's place: Ogden, by the Riverside gym. */
    private fun inOgden() = app.moveDeviceTo(41.2230, -111.9738)

    /** Locations → Other Gyms → Allow, from the app's start. */
    private fun otherGymsAllowed(): FragmentActivity {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.location_link, 0)
        val locations = app.open(app.waitFor { shadowOf(main).nextStartedActivity }) as FragmentActivity
        app.waitFor { locations.shownTexts(R.id.gym_name_label).firstOrNull() }
        locations.findViewById<TabLayout>(R.id.locationTabs).getTabAt(1)!!.select()
        app.settle(5)
        val prompt = shadowOf(locations).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        locations.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
            IntArray(prompt.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        return locations
    }

    private fun nearestFirst(locations: FragmentActivity) = app.waitFor {
        locations.shownTexts(R.id.distance_label).takeIf { it.size == 3 }?.let { locations.shownTexts(R.id.gym_name_label).map { it.uppercase() } }
    }

    @Test
    fun allowingLocationListsTheGymsNearestFirst() {
        inOgden()
        val locations = otherGymsAllowed()
        assertEquals(nearest, nearestFirst(locations))
        assertEquals(listOf("3.1 miles\naway", "31.8 miles\naway", "117.4 miles\naway"), locations.shownTexts(R.id.distance_label))

        // "Gyms near me" (off until tapped) on: nearest first; off again: by name
        val nearMe = locations.findViewById<SwitchCompat>(R.id.gym_near_switch)
        assertEquals("Gyms near me", nearMe.text.toString())
        nearMe.performClick()
        app.settle(3)
        assertEquals(nearest, locations.shownTexts(R.id.gym_name_label).map { it.uppercase() })
        nearMe.performClick()
        app.settle(3)
        assertEquals(listOf("TORDEZO DOWNTOWN", "TORDEZO POCATELLO", "TORDEZO RIVERSIDE"), locations.shownTexts(R.id.gym_name_label).map { it.uppercase() })

        // the device turns: the rebuilt screen's Other Gyms tab lists the gyms nearest first again
        val turned = app.recreate(locations) as FragmentActivity
        app.waitFor { turned.findViewById<TabLayout>(R.id.locationTabs).getTabAt(1) }.select()
        assertEquals(nearest, nearestFirst(turned))
    }

    @Test
    fun withNoFixYetTheNextFixOrdersTheGyms() {
        val locations = otherGymsAllowed()
        app.settle(3)
        inOgden()
        assertEquals(nearest, nearestFirst(locations))
    }
}
