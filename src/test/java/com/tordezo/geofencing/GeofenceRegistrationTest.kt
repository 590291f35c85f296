package com.tordezo.geofencing

import android.Manifest
import android.app.NotificationManager
import androidx.room.Room
import com.tordezo.AppDriver
import com.tordezo.PlayServicesStandIn
import com.tordezo.pac.data.account.AccountDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Geofence registration from the app's start, location and background location allowed, the
 *  device (Robolectric's location manager) in Pocatello: the main screen's fused client gives the
 *  fix, the main screen's view model gets the region's gyms and GeofenceHelper adds the home gym and
 *  the two nearest others to Play services. The device then walks into the Pocatello gym: Play
 *  services' ENTER reaches the receiver, which stores it and shows the reminder. */
@RunWith(RobolectricTestRunner::class)
class GeofenceRegistrationTest {
    @get:Rule
    val app = AppDriver()

    private val application = RuntimeEnvironment.getApplication()

    @Test
    fun theHomeGymAndTheTwoNearestGymsAreWatchedAndEnteringOneIsStoredAndReminded() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        app.moveDeviceTo(42.8600, -112.4300) // in Pocatello, 3 km from the gym
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        // the home gym, then the nearest two of the region's others (GET API/Locations), nearest first
        val geofences = app.waitFor { PlayServicesStandIn.geofences(main).takeIf { it.isNotEmpty() } }
        assertEquals(listOf("0101", "0103", "0102"), geofences.map { it.requestId })
        assertEquals(listOf(150f, 150f, 150f), geofences.map { it.radius })

        app.moveDeviceTo(42.8870, -112.4450) // at the Pocatello gym
        val db = Room.databaseBuilder(main.applicationContext, AccountDatabase::class.java, AccountDatabase::class.java.name).build()
        val events = app.waitFor { runBlocking { db.geofenceDao.getAllEvents() }.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("ENTER 0103 100234"), events.map { "${it.EventType} ${it.ClubID} ${it.MemberNum}" })
        val notifications = shadowOf(main.getSystemService(NotificationManager::class.java))
        assertEquals("Remember that fitness goal?", shadowOf(notifications.allNotifications.single()).contentTitle.toString())
        db.close()
    }
}
