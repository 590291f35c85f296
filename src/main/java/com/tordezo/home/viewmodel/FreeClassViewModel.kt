/*
 * Fetches a member's amenities each time the user state changes and reduces them to a count of
 * remaining free classes plus a team gym flag, published through a single LiveData. User state
 * emissions reach onUserDataReceived through the mediator set up in init. The loaded list passes
 * through onDataReceived into an inner LiveData, which the mediator forwards. The initial state
 * has an empty count, while any finished load, failed or not, yields a count of at least "0".
 */
package com.tordezo.home.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.home.R
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.PACMemberAmenitiesResponse
import com.tordezo.pac.models.members.MemberAmenity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FreeClassViewModel(
    private val service: PACService,
    application: Application,
    userDataManager: PACUserDataManager
) : AndroidViewModel(application) {
    private val internalData = MutableLiveData<FreeClassViewState>()
    private val externalData = MediatorLiveData<FreeClassViewState>()
    private lateinit var userState: UserState

    val data: LiveData<FreeClassViewState>
        get() = externalData

    /**
     * Throws until the first user state has arrived, because userState is lateinit.
     */
    val state
        get() = userState

    private fun onUserDataReceived(userState: UserState) {
        this.userState = userState
        viewModelScope.launch(Dispatchers.IO) {
            val data = try {
                loadServicesProvided()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            onDataReceived(data)
        }
    }
    private suspend fun loadServicesProvided(): List<MemberAmenity> =
        service.getMemberServices(userState.clubId,userState.memberNumber, userState.clubAt, "Bearer ${userState.sessionKey}").map { PACMemberAmenitiesResponse.fromDto(it) }

    private fun onDataReceived(data: List<MemberAmenity>?) {
        var remainingAllClassesCount = "0"
        var remainingTeamGymCount = false

        // A null list keeps "0" and false. Each match overwrites the count, so the last matching
        // amenity wins, and teamGym never resets once set. For a studio amenity with 3 available
        // followed by a team amenity with 1, the result is "1" with teamGym true. In the reverse
        // order it is "3" with teamGym true.
        data?.forEach {ma ->
            if(ma.clubService?.contains(getApplication<Application>().resources.getString(R.string.free_studio_code)) == true){
                remainingAllClassesCount = ma.available.toString()
            }

            else if(ma.clubService?.contains(getApplication<Application>().resources.getString(R.string.free_team_code)) == true){
                remainingAllClassesCount = ma.available.toString()
                remainingTeamGymCount = true
            }
        }


        internalData.postValue(
            FreeClassViewState(
                remainingClasses = remainingAllClassesCount,
                teamGym = remainingTeamGymCount
            )
        )
    }

    init {
        val stateSource = userDataManager.stateData
        externalData.addSource(stateSource) { onUserDataReceived(it!!) }
        externalData.postValue(FreeClassViewState())
        externalData.addSource(internalData) { externalData.value = it }
    }

    class FreeClassViewState(
        val remainingClasses: String = "",
        val teamGym: Boolean = false
    )

    companion object {
        private const val TAG = "FreeClassViewModel"
    }
}
