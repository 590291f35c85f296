package com.tordezo.geofencing

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.tordezo.AppDriver
import com.tordezo.main.viewmodel.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Geofence registration from the main screen, with location and background location granted.
 *  The device's place is Robolectric's location manager's. Play services' clients (fused location,
 *  geofencing) are the real library; Robolectric's device has no Play services app signed by
 *  Google, so the library's own check finds none (SERVICE_INVALID) and every call fails with
 *  "API: LocationServices.API is not available on this device" (API_NOT_CONNECTED): the test runs
 *  the app's part on both sides of those calls. */
@RunWith(RobolectricTestRunner::class)
class GeofenceRegistrationTest {
    @get:Rule
    val app = AppDriver()

    private fun <T> failureOf(task: Task<T>): ApiException = app.waitFor { task.takeIf { it.isComplete }?.exception } as ApiException

    @Test
    fun theHomeGymAndTheTwoNearestGymsAreTheGeofences() {
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // the device is in Pocatello
        val locationManager = application.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 42.8600; longitude = -112.4300; time = System.currentTimeMillis()
        })
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        // all granted, so the main screen asked nothing and asked the fused location provider for
        // the last fix: Play services' answer
        assertEquals(CommonStatusCodes.API_NOT_CONNECTED, failureOf(LocationServices.getFusedLocationProviderClient(main).lastLocation).statusCode)

        // what the main screen does with a fix, given the device's
        val viewModel = ViewModelProvider(main as ComponentActivity)[MainViewModel::class.java]
        viewModel.getGeofenceData(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER))
        val geofences = app.waitFor { viewModel.geofencingData.value }.locations
        // the home gym, then the nearest two of the region's others (GET API/Locations), nearest first
        assertEquals(listOf("0101", "0103", "0102"), geofences.map { it.clubId })
        assertEquals(listOf(150f, 150f, 150f), geofences.map { it.radius })
        // the main screen hands them to GeofenceHelper.addGeofence, which first removes the earlier
        // ones through its PendingIntent: Play services' geofencing client answers
        val helper = GeofenceHelper(main)
        assertEquals(CommonStatusCodes.API_NOT_CONNECTED, failureOf(LocationServices.getGeofencingClient(main).removeGeofences(helper.geofencePendingIntent)).statusCode)
    }
}
