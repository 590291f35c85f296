package com.tordezo.location

import android.Manifest
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.appcompat.widget.SwitchCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import unnamed.OtherGymsFragment
import java.util.Locale

/** "Gyms near me" on the Other Gyms tab: the person allows location, and the gyms come nearest
 *  first, with their distance. The device's place is Robolectric's location manager's. Play
 *  services' fused client can't answer here (no Play services app signed by Google on Robolectric's
 *  device: "LocationServices.API is not available", see GeofenceRegistrationTest), so its last-fix
 *  call hands over that place; the gyms' addresses are geocoded by [ClubAddresses]. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp", shadows = [OtherGymsNearMeTest.ClubAddresses::class])
class OtherGymsNearMeTest {
    @get:Rule
    val app = AppDriver()

    /** A geocoder for the seeded clubs' street addresses (Robolectric's own answers nothing to a
     *  place name). */
    @Implements(Geocoder::class)
    class ClubAddresses {
        @Implementation
        fun getFromLocationName(name: String, max: Int): List<Address> = listOfNotNull(mapOf(
            "120 S Main St" to (40.7661 to -111.8910), "4400 Riverside Dr" to (41.1780 to -111.9640),
            "1800 Yellowstone Ave" to (42.8870 to -112.4450),
        ).entries.firstOrNull { name.startsWith(it.key) }?.value?.let { (lat, long) ->
            Address(Locale.US).apply { latitude = lat; longitude = long }
        })
    }

    private fun otherGyms(fragment: Fragment): OtherGymsFragment? = fragment as? OtherGymsFragment
        ?: fragment.childFragmentManager.fragments.firstNotNullOfOrNull { otherGyms(it) }

    @Test
    fun allowingLocationListsTheGymsNearestFirst() {
        val application = RuntimeEnvironment.getApplication()
        // the device is in Ogden, by the Riverside gym
        val locationManager = application.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.2230; longitude = -111.9738; time = System.currentTimeMillis()
        })
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.location_link, 0)
        val locations = app.open(app.waitFor { shadowOf(main).nextStartedActivity }) as FragmentActivity
        app.waitFor { locations.shownTexts(R.id.gym_name_label).firstOrNull() }
        locations.findViewById<TabLayout>(R.id.locationTabs).getTabAt(1)!!.select()
        app.settle(5)
        val fragment = locations.supportFragmentManager.fragments.firstNotNullOf { otherGyms(it) }
        val fused = fragment.mFusedLocationClient
        fragment.mFusedLocationClient = object : FusedLocationProviderClient by fused {
            override fun getLastLocation(): Task<Location> =
                Tasks.forResult(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER))
        }

        // the location prompt: Allow
        val prompt = shadowOf(locations).lastRequestedPermission
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        locations.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
            IntArray(prompt.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        val nearest = listOf("TORDEZO RIVERSIDE", "TORDEZO DOWNTOWN", "TORDEZO POCATELLO")
        assertEquals(nearest, app.waitFor { locations.shownTexts(R.id.distance_label).takeIf { it.size == 3 }?.let { locations.shownTexts(R.id.gym_name_label).map { it.uppercase() } } })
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
    }
}
