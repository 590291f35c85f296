package com.tordezo.location.adapter

// use to implement viewButton onClick
interface GymListInteractor {
    /**
     * Called with the position from the last bind and that gym's id.
     */
    fun getGymIdOnClick(position: Int, gymId: String)
}
