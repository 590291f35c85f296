/*
 * Keeps one GymLocation in memory, and as a singleton every holder of this instance reads and
 * replaces the same value.
 */
package com.tordezo.pac

import com.tordezo.pac.models.locations.GymLocation
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GymLocationPersistence @Inject constructor() {
    private var mInstance: GymLocation? = null

    fun getGymLocation(): GymLocation? = mInstance

    /**
     * Called with no argument, it clears the stored location back to null.
     */
    fun setGymLocation(instance: GymLocation? = null) {
        mInstance = instance
    }
}
