package com.tordezo

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for Google Play services' location under Robolectric (the device has no Play services
 * app), at the library's edge: LocationServices hands out a fused location client and a geofencing
 * client (the library's own interfaces) that work on Android's LocationManager, which Robolectric
 * gives the device. The fused client's last location is the manager's last fix and its updates are
 * the manager's; the geofencing client keeps the fences added under each PendingIntent and sends it
 * ENTER or EXIT, in the extras that GeofencingEvent.fromIntent reads, as the device's place enters or
 * leaves one (ENTER at once for a fence the place is in when the request's initial trigger asks).
 * Members the app doesn't call refuse. Set for every run in robolectric.properties.
 */
@Implements(LocationServices::class, isInAndroidSdk = false)
class PlayServicesStandIn {
    companion object {
        /** The clients of the app that runs now (Robolectric starts a new app for each test). */
        private var device: Device? = null

        private fun device(context: Context): Device {
            val app = context.applicationContext
            return device?.takeIf { it.app === app } ?: Device(app).also { device = it }
        }

        /** The fences that the app has added, all PendingIntents together. */
        fun geofences(context: Context): List<Geofence> = device(context).geofencing.kept.values.flatten().map { it.fence }

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = device(activity).fused

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = device(context).fused

        @JvmStatic @Implementation
        fun getGeofencingClient(activity: Activity): GeofencingClient = device(activity).geofencing

        @JvmStatic @Implementation
        fun getGeofencingClient(context: Context): GeofencingClient = device(context).geofencing
    }

    private class Device(val app: Context) {
        val manager: LocationManager = app.getSystemService(LocationManager::class.java)
        val fused = Fused(manager)
        val geofencing = Geofencing(app, manager)
    }

    private class Fused(private val manager: LocationManager) : FusedLocationProviderClient {
        private val listeners = mutableMapOf<LocationCallback, LocationListener>()

        override fun getLastLocation(): Task<Location> = Tasks.forResult(manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER))

        override fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> {
            val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
            listeners[callback] = listener
            manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, listener, looper ?: Looper.getMainLooper())
            return Tasks.forResult(null)
        }

        override fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
            listeners.remove(callback)?.let { manager.removeUpdates(it) }
            return Tasks.forResult(null)
        }

        override fun getApiKey() = refused()
        override fun flushLocations(): Task<Void> = refused()
        override fun getCurrentLocation(priority: Int, token: com.google.android.gms.tasks.CancellationToken?): Task<Location> = refused()
        override fun getCurrentLocation(request: com.google.android.gms.location.CurrentLocationRequest, token: com.google.android.gms.tasks.CancellationToken?): Task<Location> = refused()
        override fun getLastLocation(request: com.google.android.gms.location.LastLocationRequest): Task<Location> = refused()
        override fun getLocationAvailability(): Task<com.google.android.gms.location.LocationAvailability> = refused()
        override fun removeLocationUpdates(intent: PendingIntent): Task<Void> = refused()
        override fun removeLocationUpdates(listener: com.google.android.gms.location.LocationListener): Task<Void> = refused()
        override fun requestLocationUpdates(request: LocationRequest, intent: PendingIntent): Task<Void> = refused()
        override fun requestLocationUpdates(request: LocationRequest, listener: com.google.android.gms.location.LocationListener, looper: Looper?): Task<Void> = refused()
        override fun requestLocationUpdates(request: LocationRequest, executor: java.util.concurrent.Executor, callback: LocationCallback): Task<Void> = refused()
        override fun requestLocationUpdates(request: LocationRequest, executor: java.util.concurrent.Executor, listener: com.google.android.gms.location.LocationListener): Task<Void> = refused()
        override fun setMockLocation(location: Location): Task<Void> = refused()
        override fun setMockMode(mockMode: Boolean): Task<Void> = refused()
    }

    private class Kept(val fence: Geofence, var inside: Boolean)

    private class Geofencing(private val app: Context, private val manager: LocationManager) : GeofencingClient {
        val kept = mutableMapOf<PendingIntent, MutableList<Kept>>()
        private val listener = LocationListener { place -> kept.forEach { (intent, fences) -> moved(intent, fences, place) } }

        override fun addGeofences(request: GeofencingRequest, intent: PendingIntent): Task<Void> {
            val place = manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
            val added = request.geofences.map { Kept(it, place != null && it.holds(place)) }
            val fences = kept.getOrPut(intent) { mutableListOf() }
            fences.removeAll { old -> added.any { it.fence.requestId == old.fence.requestId } }
            fences += added
            manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
            if (request.initialTrigger and GeofencingRequest.INITIAL_TRIGGER_ENTER != 0) {
                send(intent, Geofence.GEOFENCE_TRANSITION_ENTER, added.filter { it.inside }, place)
            }
            return Tasks.forResult(null)
        }

        override fun removeGeofences(intent: PendingIntent): Task<Void> {
            kept.remove(intent)
            return Tasks.forResult(null)
        }

        override fun removeGeofences(ids: List<String>): Task<Void> = refused()
        override fun getApiKey() = refused()

        private fun moved(intent: PendingIntent, fences: List<Kept>, place: Location) {
            val changed = fences.filter { it.inside != it.fence.holds(place) }
            changed.forEach { it.inside = !it.inside }
            send(intent, Geofence.GEOFENCE_TRANSITION_ENTER, changed.filter { it.inside }, place)
            send(intent, Geofence.GEOFENCE_TRANSITION_EXIT, changed.filter { !it.inside }, place)
        }

        private fun send(intent: PendingIntent, transition: Int, fences: List<Kept>, place: Location?) {
            val triggering = fences.map { it.fence }.filter { it.transitionTypes and transition != 0 }
            if (triggering.isEmpty()) return
            intent.send(app, 0, Intent()
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list",
                    ArrayList(triggering.map { SafeParcelableSerializer.serializeToBytes(it as SafeParcelable) }))
                .putExtra("com.google.android.location.intent.extra.triggering_location", place))
        }

        private fun Geofence.holds(place: Location): Boolean {
            val distance = FloatArray(1)
            Location.distanceBetween(place.latitude, place.longitude, latitude, longitude, distance)
            return distance[0] <= radius
        }
    }
}

private fun refused(): Nothing = throw UnsupportedOperationException("not answered by the Play services stand-in")
