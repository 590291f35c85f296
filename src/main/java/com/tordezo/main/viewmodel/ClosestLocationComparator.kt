/*
 * Sorts items by straight-line distance from a fixed user location, measured in meters with
 * Location.distanceTo.
 */
package com.tordezo.main.viewmodel

import android.location.Location
import com.tordezo.pac.models.locations.GymLocation
import kotlin.comparisons.compareValues

// Orders gyms by their distance from the user's location.
class ClosestLocationComparator<T>(private val userLocation: Location) : Comparator<T> {

    override fun compare(gym1: T, gym2: T): Int {
        // Elements must be GymLocation with non-null coordinates; otherwise the cast or the !!
        // throws.
        val _gym1 = gym1 as GymLocation
        val dist1 = Location("").apply {
            latitude = _gym1.latitude!!
            longitude = _gym1.longitude!!
        }.let {
            userLocation.distanceTo(it)
        }

        val _gym2 = gym2 as GymLocation
        val dist2 = Location("").apply {
            latitude = _gym2.latitude!!
            longitude = _gym2.longitude!!
        }.let {
            userLocation.distanceTo(it)
        }

        // The nearer gym sorts first, and equal distances return 0.
        return compareValues(dist1, dist2)
    }

}
