package com.tordezo.geofencing

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.tordezo.pac.models.locations.GymLocation

/**
 * Extends ContextWrapper so the helper itself is the Context passed to Play services and the
 * permission check.
 */
class GeofenceHelper(base: Context) : ContextWrapper(base) {

    companion object {
        private const val TAG = "GeofenceHelper"
    }

    private var geofencingClient: GeofencingClient = LocationServices.getGeofencingClient(this)

    fun addGeofence(locations: List<GymLocation>) {


        try {

            // Locations missing latitude, longitude or radius, or with radius of 0 or less, are
            // skipped. Kept ones need a non-null clubId, or the !! throws and the catch abandons
            // the whole registration.
            val geofenceList = locations.mapNotNull { location ->
                if (location.latitude != null && location.longitude != null && location.radius != null) {
                    location.radius?.takeIf { it > 0f }?.let { radius ->

                        getGeofence(
                            id = location.clubId!!,
                            latLng = LatLng(location.latitude!!,location.longitude!!),
                            radius = radius,
                            transitionTypes = Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT
                        )
                    }
                } else {
                    null
                }
            }

            // With nothing to add, the current registrations are left as they are.
            if (geofenceList.isEmpty()) {
                return
            }

            val geofencingRequest = getGeofencingRequest(geofenceList)
            val geofencePendingIntent = geofencePendingIntent

            // Without fine location permission nothing is removed or added.
            if (ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {

                return
            }

            // Replace any previously registered geofences
            geofencingClient.removeGeofences(geofencePendingIntent)
                .addOnSuccessListener {
                    // Add runs only after the removal succeeds; if removal fails, the old set
                    // stays and the new list is not added.
                    geofencingClient.addGeofences(geofencingRequest, geofencePendingIntent)
                        .addOnSuccessListener {
                            Log.d(TAG, "onSuccess: Geofence Added...")
                        }.addOnFailureListener {
                            Log.d(TAG, "onFailure: ${getErrorString(it)}")
                        }
                }


        } catch (e: Exception) {
            Log.d(TAG, "Error happened while adding geofence", e)
        }
    }

    /**
     * Request code 0 with the same Intent returns the same PendingIntent on every call, which
     * removeGeofences relies on to match earlier registrations. FLAG_MUTABLE is needed on S and
     * later so Play services can attach the event extras.
     */
    val geofencePendingIntent: PendingIntent by lazy {
        val intent = Intent(base, GeofenceBroadcastReceiver::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                base, 0, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getBroadcast(
                base, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

    }

    fun getGeofencingRequest(geofences: List<Geofence>): GeofencingRequest {
        return GeofencingRequest.Builder().apply {
            addGeofences(geofences)
            //trigger ENTER right away if the device is already inside a geofence
            setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
        }.build()
    }

    fun getGeofence(
        id: String, latLng: LatLng, radius: Float, transitionTypes: Int
    ): Geofence {
        return Geofence.Builder().setCircularRegion(
            latLng.latitude, latLng.longitude, radius
        ).setRequestId(id).setTransitionTypes(transitionTypes)
            .setLoiteringDelay(5000).setExpirationDuration(Geofence.NEVER_EXPIRE).build()
    }

    /**
     * Names three geofencing status codes; any other error gives its localized message, or an
     * empty string.
     */
    fun getErrorString(e: java.lang.Exception): String {
        if (e is ApiException) {
            when (e.statusCode) {
                GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE -> return "GEOFENCE_NOT_AVAILABLE"
                GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES -> return "GEOFENCE_TOO_MANY_GEOFENCE"
                GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS -> return "GEOFENCE_TOO_MANY_PENDING_INTENTS"
            }
        }
        return e.localizedMessage ?: ""
    }


}
