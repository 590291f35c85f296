/*
 * Loads the current member's gym locations, account status and billing methods, and publishes them
 * as one view state for the UI. When the user data manager emits a user state, it is stored, and a
 * coroutine on the IO dispatcher fetches gyms and billing concurrently while account status loads.
 * onDataReceived then formats every gym, including one blocking amenities request per gym,
 * collects the state names and picks the home or fallback gym. Results are posted to private
 * mutable LiveData, which feed the mediator LiveData that callers observe. userState is lateinit
 * and must be set before any loader or lookup runs.
 */
package com.tordezo.location.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tordezo.UserState
import com.tordezo.extensions.filterNumbers
import com.tordezo.extensions.toTitleCase
import com.tordezo.location.model.LocationInfo
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.domain.account.AccountRepository
import com.tordezo.pac.locations.PACLocationResponse
import com.tordezo.pac.mapToMemberAccountStatus
import com.tordezo.pac.members.PACMemberAccountStatus
import com.tordezo.pac.members.epic.EpicAmenitiesResponse
import com.tordezo.pac.models.locations.AmenitiesList
import com.tordezo.pac.models.locations.GymClass
import com.tordezo.pac.models.locations.GymLocation
import com.tordezo.pac.models.locations.LocationHours
import com.tordezo.pac.models.members.Address
import com.tordezo.pac.models.members.BillingDetail
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.payment.model.PaymentMethodModel

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.joda.time.format.DateTimeFormat

import retrofit2.Response

import unnamed.GymState
import unnamed.LocationsState

/**
 * allLocationsState is handed in from outside and receives both the raw and the formatted gym
 * lists on every load.
 */
class LocationsViewModel(private val service : PACService,
                         private val accountRepository : AccountRepository,
                         userDataManager: PACUserDataManager,
                         private val allLocationsState: LocationsState
) : ViewModel() {

    /**
     * Set only by onUserDataReceived. Every loader and formatter reads it, so calling them before
     * the first user state arrives throws UninitializedPropertyAccessException.
     */
    private lateinit var userState: UserState

    /**
     * Assigned in onDataReceived, first to the preferred club id and then possibly to the
     * fallback. Reading it before the first load finishes throws.
     */
    lateinit var homeOrDefaultGym: String

    /**
     * Observers of this mediator are what activate the user-data source, so loading only starts
     * once something observes getData.
     */
    private val externalData = MediatorLiveData<UserStatusViewState>()
    private val internalData = MutableLiveData<UserStatusViewState>()

    private val externalDismissalData = MediatorLiveData<String>()
    private val internalDismissalData = MutableLiveData<String>()

    /**
     * Has no sources. getAllGymLocations posts to it directly.
     */
    private val externalSystemError = MediatorLiveData<SystemErrorViewState>()

    /**
     * Club id used in place of the preferred club when that club is not among the loaded gyms.
     */
    private val employeeCompOrCorpId = "5310"

    companion object {
        const val TAG = "LocationsViewModel"
    }

    init {
        // Every emission from the user data manager triggers a full reload. A null emission throws
        // on the non-null assertion.
        externalData.addSource(userDataManager.stateData) { onUserDataReceived(it!!) }
        externalData.addSource(internalData) {
            externalData.value = it
        }
        externalDismissalData.addSource(internalDismissalData) {
            externalDismissalData.value = it
        }
    }

    /**
     * The state must be stored before the services are called, because every loader reads it.
     */
    private fun onUserDataReceived(userState: UserState) {
        this.userState = userState
        callInitialServices()
    }

    private fun onDataReceived(
        allGyms: List<GymLocation>,
        accountStatus: MemberAccountStatus?,
        billingDetails: List<PaymentMethodModel>?
    ) {
        //set raw data to model for gym data
        allLocationsState.gymLocationObjectList = allGyms

        // Only distinct, non-null state names survive. Each becomes a GymState with the name as
        // its first two arguments and false as its third, sorted by name. For example, gyms in
        // Texas, Ohio, Texas and null give Ohio, then Texas.
        val states: List<GymState> = allGyms
            .groupBy { gymLocation -> gymLocation.address?.stateName }
            .keys
            .filterNotNull()
            .map { abbr -> GymState(abbr, abbr, false) }
            .sortedBy { gymState -> gymState.stateName }

        //formatted data for the UI
        val allGymsFormatted: ArrayList<LocationInfo> = arrayListOf()
        // Runs on the IO thread. Each formatGymInfo call makes a synchronous amenities request, so
        // total time grows with the number of gyms.
        allGyms.mapTo(allGymsFormatted) { formatGymInfo(it) }

        homeOrDefaultGym = userState.preferredClubId

        // postValue is required from this background thread. The internalData source then copies
        // the value into externalData on the main thread.
        internalData.postValue(
            UserStatusViewState(
                isLoading = false,
                accountStatus = accountStatus,
                billingDetails = billingDetails,
                locationInfo = allGymsFormatted,
                gymStates = states
            )
        )
        allLocationsState.gymLocationList = allGymsFormatted

        // Fall back to the corporate gym when the preferred club isn't in the list
        val employeeGym = allGyms.indexOfFirst { it.clubId == employeeCompOrCorpId }
        // Example: if the preferred id is not found in the list, homeOrDefaultGym becomes the
        // constant id, whether taken from the matching gym or from the constant itself.
        if (allGyms.indexOfFirst { it.clubId == homeOrDefaultGym } == -1) {
            homeOrDefaultGym =
                if(employeeGym == -1) employeeCompOrCorpId
                else allGyms[employeeGym].clubId!!
        }
    }

    /**
     * Executes synchronously on the caller's thread. It returns null if the call throws, if the
     * response is unsuccessful, or if the body's data list is null or empty. Otherwise the body is
     * mapped with EpicAmenitiesResponse.fromDto.
     */
    private fun callAmenities(clubId: String): AmenitiesList? {
        val url = "https://gym.example/wp-json/api/v1/amenities?club_id="+clubId
        val response = try {
            service.getEpicAmenities(url).execute()
        } catch (e: Exception) {
            Log.d(TAG, "Response was unsuccessful for getEpicAmenities")
            return null
        }

        return if(response.isSuccessful) {
            if (response.body()?.data?.isNotEmpty() == true)
                response.body()?.let { EpicAmenitiesResponse.fromDto(it) }
            else null
        } else {
            Log.d(TAG, "Response was unsuccessful for getGuestStatus")
            null
        }
    }

    /**
     * isHomeGym compares against preferredClubId, not homeOrDefaultGym, so a fallback gym is not
     * flagged here. A missing clubId becomes an empty string, and the amenities request is still
     * made with it.
     */
    private fun formatGymInfo(gymInfo: GymLocation): LocationInfo {
        return LocationInfo(
            gymId = gymInfo.clubId ?: "",
            gymName = gymInfo.name?.uppercase(Locale.US) ?: "",
            regionCode = gymInfo.regionCode ?: "",
            gymImageURL = gymInfo.image ?: "",
            isHomeGym = gymInfo.clubId == userState.preferredClubId,
            gymHours = formatGymHours(gymInfo.locationHours),
            address = formatAddress(gymInfo.address),
            state = gymInfo.address?.state ?: "",
            phoneNumber = formatAsPhoneNumber(gymInfo.phoneNumber),
            amenities = callAmenities(gymInfo.clubId ?: "")?.amenitiesNameList ?: emptyList(),
            classes = formatClassesList(gymInfo.gymClasses),
            distanceFromUser = null,
            stateName = gymInfo.address?.stateName ?: ""
        )
    }

    /**
     * billingDetails and gymStates have no defaults, and gymStates can be reassigned after
     * construction.
     */
    class UserStatusViewState(
        val isLoading: Boolean = true,
        val accountStatus: MemberAccountStatus? = null,
        val billingDetails: List<PaymentMethodModel>?,
        val locationInfo: List<LocationInfo>? = emptyList(),
        var gymStates: List<GymState>
    )

    class SystemErrorViewState(val showSystemErrorDialog: Boolean = false)

    fun getData() : LiveData<UserStatusViewState> = externalData
    fun getDismissalData() : LiveData<String> = externalDismissalData
    fun getSystemErrorData() : LiveData<SystemErrorViewState> = externalSystemError

    /**
     * Blocking call. If execute throws, a system-error state is posted and response stays null, so
     * the method falls through to an empty list. An unsuccessful response, or an exception while
     * mapping, is logged and also gives an empty list.
     */
    internal fun getAllGymLocations(): List<GymLocation> {
        val sessionKey = userState.sessionKey
        val regionCode = userState.regionCode
        var call = service.getLocations(sessionKey, regionCode)
        var response: Response<List<PACLocationResponse>>? = null

        try {
            response = call.execute()
        }catch (e: Exception){
            try {
                externalSystemError.postValue(SystemErrorViewState(true))
            }catch (e: Exception){
                Log.e(TAG, "Response call was not successful for location service", e)
                return emptyList()
            }
        }

        try {
            if (response?.isSuccessful == true) {
                val allGymsList = arrayListOf<GymLocation>()
                response.body()?.forEach {
                    allGymsList.add(PACLocationResponse.fromDto(it))
                }
                return allGymsList.toList()
            }else{
                Log.e(TAG, "Response call was not successful for location service")
            }
        } catch (e: Exception){
            Log.e(TAG, "Response call was not successful for location service", e)
        }

        return emptyList()
    }

    /**
     * A null response from getBillingDetails yields an empty list. Each BillingDetail is copied
     * field by field into a PaymentMethodModel, and any exception is logged and yields an empty
     * list.
     */
    internal fun loadBillingDetails(): List<PaymentMethodModel> {
        try {
            val response = service.getBillingDetails(
                clubId = userState.clubId,
                memberNumber = userState.memberNumber,
                clubAt = userState.clubAt,
                authorization = userState.sessionKey
            )

            val billingDetailsList: ArrayList<PaymentMethodModel> = arrayListOf()
            response?.forEach { billingDetails: BillingDetail ->
                billingDetailsList.add(
                    PaymentMethodModel(
                        eftType = billingDetails.eftType,
                        description = billingDetails.description,
                        accountNumber = billingDetails.accountNumber,
                        routingNumber = billingDetails.routingNumber,
                        expirationMonth = billingDetails.expirationMonth,
                        expirationYear = billingDetails.expirationYear,
                        accountName = billingDetails.accountName,
                        pan = billingDetails.pan,
                        defaultBilling = billingDetails.defaultBilling
                    )
                )
            }
            return billingDetailsList

        } catch (e: Exception){
            Log.e(TAG, "Response call for getBillingDetails was unsuccessful.")
            return arrayListOf()
        }
    }

    /**
     * Asks the repository first and returns its mapped result when it is non-null. Otherwise it
     * falls back to the service and maps that response. Both calls send the session key with a
     * "Bearer " prefix, whereas the location and billing calls pass it raw.
     */
    private suspend fun loadAccountStatus() : MemberAccountStatus? {
        val accountStatusNew =
            accountRepository.getMemberStatus(
            clubId = userState.clubId,
            memberNumber = userState.memberNumber,
            authorization = "Bearer ${userState.sessionKey}",
            clubAt = userState.clubAt
        )

        if (accountStatusNew != null) {
            return PACMemberAccountStatus.fromDto(accountStatusNew)
        }

        val accountStatus =
            service.getMemberAccountStatus(
                clubId = userState.clubId,
                memberNumber = userState.memberNumber,
                authorization = "Bearer ${userState.sessionKey}",
                clubAt = userState.clubAt
            )

        return accountStatus.mapToMemberAccountStatus()
    }

    fun getGymInfoByClubId(clubId: String): LocationInfo? {
        // Returns null when no state has been published yet, when the list is empty, or when no
        // gym has this id.
        val index = externalData.value?.locationInfo?.indexOfFirst { it.gymId == clubId }
        val locationList = externalData.value?.locationInfo

        return if(locationList?.isEmpty() == true) null
        else index?.takeIf { it >= 0 }?.let {
            externalData.value?.locationInfo?.get(it)
        }
    }

    /**
     * Requires homeOrDefaultGym to be set. If even the fallback id is not in the list, the result
     * is null.
     */
    fun getHomeGymInfo(): LocationInfo? {
        val index =
            externalData.value?.locationInfo?.indexOfFirst {
                it.gymId == homeOrDefaultGym
            }

        return index?.takeIf { it >= 0 }?.let {
            externalData.value?.locationInfo?.get(it)
        }
    }

    /**
     * If filterNumbers leaves "5551234567", the result is "(555) 123 - 4567". With fewer than
     * seven digits the regex does not match and the digits are returned unchanged.
     */
    private fun formatAsPhoneNumber(number: String?) =
        number?.filterNumbers()?.replaceFirst(
            "(\\d{3})(\\d{3})(\\d+)".toRegex(),
            "($1) $2 - $3"
        ) ?: ""

    /**
     * Produces one entry per LocationHours, in input order. Example: "06:00:00" and "22:30:00"
     * give "6am - 10pm", because minutes are dropped by the "ha" pattern. A time not in HH:mm:ss
     * form makes parseLocalTime throw.
     */
    private fun formatGymHours(locationHours: List<LocationHours>?) : List<String> {
        val gymHoursList = arrayListOf<String>()
        locationHours?.forEach { time ->
            if(time.isWorkingDay) {
                val timeFormatter = DateTimeFormat.forPattern("HH:mm:ss")
                    .withLocale(Locale.ENGLISH)
                val twelveHourFormatter = DateTimeFormat.forPattern("ha")
                    .withLocale(Locale.ENGLISH)
                val openTimeText = timeFormatter.parseLocalTime(time.openTime).toString(twelveHourFormatter).lowercase(
                    Locale.US)
                val closeTimeText = timeFormatter.parseLocalTime(time.closeTime).toString(twelveHourFormatter).lowercase(
                    Locale.US)
                gymHoursList.add("$openTimeText - $closeTimeText")
            } else {
                gymHoursList.add("Closed")
            }
        }
        return gymHoursList
    }

    /**
     * Needs non-empty street, city, state and zip; otherwise it returns an empty string. The
     * output is the title-cased street, a newline, then the title-cased city with a comma, the
     * upper-cased state and the zip.
     */
    private fun formatAddress(address: Address?): String {
        //street line, then "City, ST zip" on a second line
        return if (address?.addressLine1 != null && !address.city.isNullOrEmpty()
            && !address.state.isNullOrEmpty() && !address.zipCode.isNullOrEmpty()
            && !address.addressLine1.isNullOrEmpty()
        ) {
            val city = "${address.city!!.toTitleCase()},"
            val state = address.state!!.uppercase(Locale.US)
            val zipCode = address.zipCode

            val addressLine1 = address.addressLine1!!.toTitleCase()

            "$addressLine1\n$city $state $zipCode"
        } else ""
    }

    /**
     * Observers of getDismissalData receive the fixed string through the mediator.
     */
    fun dismissFragment(){
        internalDismissalData.postValue("dismiss")
    }

    /**
     * Classes with a null name are skipped, and order is kept.
     */
    private fun formatClassesList(classes: List<GymClass>?): List<String> {
        val classList = arrayListOf<String>()
        classes?.forEach {
            it.className?.let { className -> classList.add(className) }
        }
        return classList
    }

    private fun callInitialServices() {
        // Gyms and billing start as async children, while loadAccountStatus suspends in between.
        // Both results are awaited before onDataReceived, so the view state is published only once
        // all three are ready.
        viewModelScope.launch(Dispatchers.IO) {
            var gyms = async { getAllGymLocations() }
            val accountStatus = loadAccountStatus()

            var billingDetails = async { loadBillingDetails() }

            onDataReceived(
                allGyms = gyms.await(),
                accountStatus = accountStatus,
                billingDetails = billingDetails.await()
            )
        }
    }

    /**
     * Each call launches an independent load. Overlapping loads each post a state, and whichever
     * finishes last is the one observers keep.
     */
    fun refreshServices(){
        callInitialServices()
    }
}
