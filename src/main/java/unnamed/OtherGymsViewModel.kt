/*
 * Turns a list of address records into Location objects by geocoding each address on the IO
 * dispatcher, then publishes the results through LiveData. getCoordinates splits lists of four or
 * more entries into four slices and geocodes them concurrently, and onDataReceived joins them back
 * in slice order before posting. Shorter lists are geocoded in one job. A failed lookup posts to a
 * separate error LiveData, and processing carries on with the next entry.
 */
package unnamed

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tordezo.location.model.LocationInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class OtherGymsViewModel(var locationState: LocationsState) : ViewModel() {

    /**
     * Every write to this backing source uses postValue, because all writes happen on background
     * coroutines.
     */
    private val externalData = MediatorLiveData<LocationDistanceViewState>()
    val distanceData: LiveData<LocationDistanceViewState> get() = externalData
    private val externalSystemError = MediatorLiveData<SystemErrorViewState>()
    val systemErrorData: LiveData<SystemErrorViewState> get() = externalSystemError

    fun getCoordinates(context: Context, locationInfo: List<LocationInfo>) {
        if (locationInfo.size >= 4) {
            // Geocode the list in four parallel chunks; the last chunk takes the remainder
            val quarterPoint = locationInfo.size / 4
            // With 10 entries, quarterPoint is 2, so the slices cover indices 0-1, 2-3, 4-5 and
            // 6-9.
            val locInfoListFirst = locationInfo.slice(0 until quarterPoint)
            val locInfoListSecond = locationInfo.slice(quarterPoint until 2 * quarterPoint)
            val locInfoListThree = locationInfo.slice(2 * quarterPoint until 3 * quarterPoint)
            val locInfoListFour = locationInfo.slice(3 * quarterPoint until locationInfo.size)
            viewModelScope.launch(Dispatchers.IO) {
                val one = async { getGymCoordinates(context, locInfoListFirst) }
                val two = async { getGymCoordinates(context, locInfoListSecond) }
                val three = async { getGymCoordinates(context, locInfoListThree) }
                val four = async { getGymCoordinates(context, locInfoListFour) }
                // Awaiting in fixed order keeps the combined list in input order, whichever job
                // finishes first.
                onDataReceived(one.await(), two.await(), three.await(), four.await())
            }
        } else {
            // This branch handles zero to three entries. An empty input posts an empty distances
            // list.
            viewModelScope.launch(Dispatchers.IO) {
                val allGymLocations = async { getGymCoordinates(context, locationInfo) }
                externalData.postValue(LocationDistanceViewState(false, allGymLocations.await()))
            }
        }
    }

    private fun onDataReceived(
        list1: List<Location>,
        list2: List<Location>,
        list3: List<Location>,
        list4: List<Location>,
    ) {
        val allList = mutableListOf(list1, list2, list3, list4).flatten()
        externalData.postValue(LocationDistanceViewState(false, allList))
    }
    /**
     * A lookup that throws yields no Location, so the result can be shorter than the input and its
     * indices may not match it. A lookup that returns no addresses still adds a Location, with its
     * coordinates left unset.
     */
    internal fun getGymCoordinates(context: Context, locationInfo: List<LocationInfo>): List<Location> {
        val locationList = mutableListOf<Location>()
        locationInfo.forEach {
            var addressList: MutableList<Address>? = null
            val geoCoder = Geocoder(context)
            try {
                addressList = geoCoder.getFromLocationName(it.address, 1)
            } catch (e: Exception) {
                // This is posted once per failing entry, and the loop then moves on to the next
                // entry.
                externalSystemError.postValue(SystemErrorViewState(true))
            }
            val location = Location("")
            addressList?.let { adrList ->
                if (adrList.size > 0) {
                    location.latitude = adrList[0].latitude
                    location.longitude = adrList[0].longitude
                }
                locationList.add(location)
            }
        }
        return locationList
    }

    /**
     * Every state posted by this view model has isLoading set to false.
     */
    class LocationDistanceViewState(
        val isLoading: Boolean = true,
        val distances: List<Location> = emptyList(),
    )

    class SystemErrorViewState(
        val showSystemErrorDialog: Boolean = false,
    )

    companion object {
        private const val TAG = "LocationsViewModel"
    }
}
