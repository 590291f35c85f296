/*
 * Loads amenity names for a membership type from a club-specific endpoint and exposes them as one
 * LiveData view state. User state changes reset the state to empty, and load results replace it.
 * getAmenities needs a user state to have arrived first, because the load builds its URL from
 * userState.
 */
package com.tordezo.addmember.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.addmember.model.Amenity
import com.tordezo.addmember.model.AmenityData
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.epic.EpicAmenitiesResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.IOException

class ViewAmenitiesViewModel
internal constructor(private val service: PACService, userDataManager: PACUserDataManager) :
    ViewModel() {

  // Set only by the stateData source, so calling getAmenities before the first user state arrives
  // fails on access.
  private lateinit var userState: UserState

  private val internalData = MutableLiveData<AmenitiesViewState>()
  private val externalData = MediatorLiveData<AmenitiesViewState>()
  val amenitiesState: LiveData<AmenitiesViewState>
    get() = externalData

  init {
    externalData.addSource(userDataManager.stateData) {
      userState = it
      // Post an Empty state when we get a new user state
      externalData.postValue(AmenitiesViewState())
    }
    // Load results pass straight through, so the latest event from either source wins.
    externalData.addSource(internalData) { externalData.value = it }
  }

  fun getAmenities(membershipType: String) {
    // Runs the blocking execute() call on the IO dispatcher, which is why results are posted
    // rather than set.
    viewModelScope.launch(Dispatchers.IO) {
      val amenities = async { loadAmenities(membershipType) }.await()
      internalData.postValue(AmenitiesViewState(isLoading = false, amenitiesData = amenities))
    }
  }

  // Returns null on an IOException, a non-success status, or a null or empty data list; otherwise
  // returns the mapped lists.
  private fun loadAmenities(membershipType: String): AmenityData? {
    val url = "https://club.example/wp-json/api/v1/amenities?club_id=${userState.clubId}"

    val response =
        try {
          service.getEpicAmenities(url).execute()
        } catch (e: IOException) {
          Log.d(TAG, "Request failed for getEpicAmenities", e)
          return null
        }
    if (response.isSuccessful) {
      if (!response.body()?.data.isNullOrEmpty()) {
        return response.body()?.toAmenityData(membershipType)
      }
    } else {
      Log.d(TAG, "Response was unsuccessful for getGuestStatus")
      return null
    }
    return null
  }

  // Checks every element so the unchecked cast below yields only Strings.
  private fun Any?.isListString(): Boolean = this is List<*> && all { it is String }

  // Missing fields become "" or 0, and nameless entries are dropped. For example, "Pool" with
  // order 2, "Gym" with order 1 and an "AddOn" called "Sauna", all listing the plan, give standard
  // [Gym, Pool] and add-ons [Sauna].
  private fun EpicAmenitiesResponse.toAmenityData(membershipType: String): AmenityData {
    val amenities =
        data.map { a ->
          Amenity(
              name = a.name ?: "",
              type = a.type ?: "",
              orderBy = a.order ?: 0,
              plans = if (a.plans.isListString()) a.plans as List<String> else emptyList())
        }
    // Add-ons are listed apart from the standard entries, so each amenity shows in one list.
    val stdAmenities = amenities.filter { it.name.isNotEmpty() && !it.type.equals("addon", true) && it.plans.contains(membershipType) }
    val addOnAmenities = amenities.filter { it.name.isNotEmpty() && it.type.equals("addon", true) && it.plans.contains(membershipType) }
    return AmenityData(
        stdAmenities.sortedBy { it.orderBy }.map { it.name },
        addOnAmenities.sortedBy { it.orderBy }.map { it.name })
  }

  // Defaults are the empty loading state; a finished load with null data means failure or nothing
  // found.
  class AmenitiesViewState(
      val isLoading: Boolean = true,
      val amenitiesData: AmenityData? = null
  )

  companion object {
    private const val TAG = "ViewAmenitiesVM"
  }
}
