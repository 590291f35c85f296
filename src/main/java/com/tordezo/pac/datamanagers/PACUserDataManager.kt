/*
 * Holds the current UserState in a singleton LiveData, loading it from local preferences on first
 * read and letting callers replace it afterwards.
 */
package com.tordezo.pac.datamanagers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tordezo.UserState
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PACUserDataManager @Inject constructor(
    private val localUserState: GetLocalUserState
) {
    private val userStateData: MutableLiveData<UserState> = MutableLiveData()

    /**
     * Property form of [getStateData] for callers that read it as `stateData`.
     */
    val stateData: LiveData<UserState>
        @JvmName("stateData") get() = getStateData()

    fun getStateData(): LiveData<UserState> {
        // Loads only while no value is set, and setValue here must run on the main thread.
        if (userStateData.value == null) {
            userStateData.value = localUserState.invoke()
        }

        return userStateData
    }

    fun setMemberState(state: UserState) {
        // postValue applies later on the main thread, so an immediate read may still see the old
        // value.
        userStateData.postValue(state)
    }
}
