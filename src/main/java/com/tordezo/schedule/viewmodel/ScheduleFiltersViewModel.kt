package com.tordezo.schedule.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.classes.PACMasterClassTypesResponse
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.locations.PACLocationResponse
import com.tordezo.pac.members.PACGetMemberKidsResponse
import com.tordezo.pac.models.classes.MasterClassTypes
import com.tordezo.pac.models.locations.GymLocation
import com.tordezo.pac.models.members.MemberKids
import com.tordezo.schedule.model.FilterCriteria
import com.tordezo.schedule.model.FilterState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * @brief Primary view model for the filter page.
 *
 * This primary view model contains all the viewstate data exposed to the fragment and completes the
 * necessary data calls. The viewmodel also interfaces with the [FilterState] to update filter data
 * placed by the user.
 *
 * @property service PAC service
 * @property userDataManager User data manager to load user state
 * @property filterDelegate Filter state delegate to accept filter inputs
 *
 */
public class ScheduleFiltersViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager,
    private val filterDelegate: FilterState
) : ViewModel() {

    private val externalData: MediatorLiveData<ScheduleFilterViewState> = MediatorLiveData()
    private val internalData: MutableLiveData<ScheduleFilterViewState> = MutableLiveData()
    private var currentLocationsList: List<GymLocation> = emptyList()
    private val externalFilterData: MediatorLiveData<FilterCriteria> = MediatorLiveData()
    lateinit var userState: UserState
    private var loadJob: Job? = null
    private var selectedLocation: GymLocation = GymLocation()
    private var kidsOnFile: List<MemberKids> = emptyList()

    init {
        // Every user state emission reloads all filter data. A null emission throws here, so the
        // source must only emit non-null states.
        externalData.addSource(userDataManager.stateData) { onClassDataReceived(it!!) }
        // Observers first see a loading state with empty lists. This is set before internalData is
        // added, so loaded results always replace it.
        externalData.value = ScheduleFilterViewState(true, emptyList(), selectedLocation, kidsOnFile)
        // Loaded states are posted from the IO coroutine to internalData and forwarded here on the
        // main thread.
        externalData.addSource(internalData) { externalData.value = it }

        externalFilterData.addSource(filterDelegate.observable) { }
    }

    /**
     * @brief Set the current tab via pending change
     *
     * @param tab Tab position
     */
    public fun pushSelectedTab(tab: Int) {
        filterDelegate.pushPendingState(tab)
    }

    /**
     * @brief Set location for filters
     *
     * @param location Gym location
     */
    public fun setLocation(location: GymLocation) {
        filterDelegate.pushPendingChange(location)
    }

    /** Apply filters to filter state
     * */
    public fun applyFilters() {
        filterDelegate.applyPendingChanges()
    }

    /**
     * Get schedule view state
     * */
    public val data: LiveData<ScheduleFilterViewState>
        get() = externalData

    /**
     * Get current tab of the filter state
     * */
    public val currentTab: Int
        get() = filterDelegate.currentState.currentState

    /**
     * Get current selected location
     * */
    public val currentlySelectedLocation: GymLocation
        get() = filterDelegate.currentState.gymLocation

    /**
     * Clear all filters of previous state
     * */
    public fun clearFilters() {
        filterDelegate.clearAll()
    }


    /**
     * Get current list of locations
     * */
    public val locations: List<GymLocation>
        get() = currentLocationsList

    /**
     * Class to hold view state data for the filter page
     * */
    public class ScheduleFilterViewState(
        public val isLoading: Boolean,
        public val locations: List<GymLocation> = emptyList(),
        public val selectedLocation: GymLocation,
        public val kidsOnFile: List<MemberKids>
    )

    private fun receiveUpdatedFilterState(filterState: FilterCriteria) {
        onClassDataReceived(userState)
    }

    private fun onClassDataReceived(userState: UserState) {
        // Stored before launching because every loader reads userState. Reading it before the
        // first emission throws, since it is lateinit.
        this.userState = userState
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            // load api data
            val loadLocations = async { loadRegionLocations() }
            // The default location needs the region list to check the preferred club. The kids
            // request runs alongside both.
            val loadDefaultLocation = async { loadDefaultLocation(loadLocations.await()) }
            val loadKidsOnFile = async { loadKidsOnFile() }

            // Without a default location the lists are still posted, with the filter's current
            // location, so the view state does not stay loading.
            val defaultLocation = loadDefaultLocation.await() ?: return@launch onReceivedData(
                loadLocations.await(),
                filterDelegate.currentState.gymLocation,
                loadKidsOnFile.await()
            )

            Log.d(TAG, "Filter delegate info ${filterDelegate.currentState.gymLocation.clubId}")
            ensureActive()

            // on new instance, filter delegate passes clubId = "". Otherwise we use the filter's club id
            if (filterDelegate.currentState.gymLocation.clubId != "") {
                onReceivedData(
                    loadLocations.await(),
                    filterDelegate.currentState.gymLocation,
                    loadKidsOnFile.await()
                )
            } else {
                // The change is pushed and then applied, so the delegate's current state holds the
                // default. Later calls then take the branch above.
                filterDelegate.pushPendingChange(defaultLocation)
                filterDelegate.applyPendingChanges()
                onReceivedData(
                    loadLocations.await(),
                    defaultLocation,
                    loadKidsOnFile.await()
                )
            }
        }
    }

    private suspend fun loadDefaultLocation(locations: List<GymLocation>): GymLocation? {
        // True only when the preferred club appears in the region list. An empty list, for example
        // after a failed location call, gives false and the fixed fallback club.
        val isPreferredClubInRegion = locations.indexOfFirst { it.clubId == userState.preferredClubId } > -1

        // use the member's preferred club if it is in the region, otherwise a fallback club;
        // without a preferred club use the club the member is at
        if (userState.preferredClubId.isNotBlank()) {
            return if (isPreferredClubInRegion)
                service.getHomeGymLocation(userState.preferredClubId, userState.sessionKey)
            else
                service.getHomeGymLocation("5310", userState.sessionKey)
        } else {
            return service.getHomeGymLocation(userState.clubAt, userState.sessionKey)
        }
    }

    /**
     * True while the filter state's club id is still empty, before any location has been applied.
     */
    public fun hasDefaultLocation(): Boolean {
        return filterDelegate.currentState.gymLocation.clubId == ""
    }

    private fun onReceivedData(
        locations: List<GymLocation>,
        currentLocation: GymLocation,
        kidsOnFile: List<MemberKids>
    ) {
        Log.d(TAG, "current viewmodel location $currentLocation")
        this.currentLocationsList = locations
        this.selectedLocation = currentLocation
        this.kidsOnFile  = kidsOnFile
        // postValue is used because this runs on the IO dispatcher. Several posts before the main
        // thread runs deliver only the latest.
        internalData.postValue(ScheduleFilterViewState(false, locations, currentLocation, kidsOnFile))
    }

    private fun loadMasterClassTypes(): List<MasterClassTypes> {
        try {
            val classTypesResponse = service.getMasterClassTypes(
                "Bearer ${userState.sessionKey}",
                userState.clubAt
            ).execute()

            if (classTypesResponse.isSuccessful) {
                val result = mutableListOf<MasterClassTypes>()
                classTypesResponse.body()?.forEach {
                    result.add(PACMasterClassTypesResponse.fromDto(it))
                }
                return result.toList()
            } else {
                Log.e(TAG, "Response was unsuccessful for getMasterClassTypes")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getMasterClassTypes", e)
        }
        return emptyList()
    }

    /**
     * This never throws. A failed response or an exception gives an empty list, and a null body
     * also yields an empty list.
     */
    private fun loadRegionLocations(): List<GymLocation> {
        val locationCall = service.getLocations(userState.sessionKey, userState.regionCode)
        return try {
            val locations = locationCall.execute()
            if (locations.isSuccessful) {
                val locationList = mutableListOf<GymLocation>()
                locations.body()?.forEach { locationList.add(PACLocationResponse.fromDto(it)) }
                locationList.toList()
            } else {
                Log.e(TAG, "Response call was not successful for location service")
                emptyList()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for location service", e)
            emptyList()
        }
    }

    /**
     * As with locations, failures, exceptions and a null body all give an empty list rather than
     * an error.
     */
    private fun loadKidsOnFile(): List<MemberKids> {
        try {
            val kidsResponse = service.getMemberKids(
                userState.clubId,
                userState.memberNumber,
                userState.clubAt,
                "Bearer ${userState.sessionKey}"
            ).execute()

            if (kidsResponse.isSuccessful) {
                val kids = mutableListOf<MemberKids>()

                kidsResponse.body()?.forEach {
                    kids.add(PACGetMemberKidsResponse.fromDto(it))
                }
                return kids.toList()

            } else {
                Log.e(TAG, "Response was unsuccessful for getMemberKids")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getMemberKids", e)
        }
        return emptyList()
    }

    public companion object {
        private const val TAG = "ScheduleFilterViewModel"
    }
}
