/*
 * Loads the data a plan-purchase flow needs from PACService and submits member and guest
 * contracts. The data covers locations, amenities, plans, terms, demographics, payment types,
 * services, emergency contacts, billing, contracts and account status. The view model mirrors the
 * user state from PACUserDataManager into a MediatorLiveData, and most calls take their session
 * key and club or member identifiers from that UserState. Suspending get and send methods read the
 * last mirrored state and run the matching load method on Dispatchers.IO, because most load
 * methods block on Call.execute. Most blocking loads catch exceptions and fall back to an empty
 * list or a default response. The suspend service calls and callAmenities let errors reach the
 * caller.
 */
package com.tordezo.account.viewmodel.plans

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.contracts.PACPlanResponse
import com.tordezo.pac.contracts.PACTermsAndConditionsResponse
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.guests.PACGetGuestDemoResponse
import com.tordezo.pac.locations.PACLocationResponse
import com.tordezo.pac.locations.PACPaymentTypesResponse
import com.tordezo.pac.members.PACEmergencyContactsResponse
import com.tordezo.pac.members.PACGetBillingDetailsResponse
import com.tordezo.pac.members.PACGetMemberDemoResponse
import com.tordezo.pac.members.PACMemberAccountStatus
import com.tordezo.pac.members.PACMemberAmenitiesResponse
import com.tordezo.pac.members.PACMemberContractsResponse
import com.tordezo.pac.members.epic.EpicAmenitiesResponse
import com.tordezo.pac.models.members.MemberAmenity
import com.tordezo.pac.secure.PACContractRequest
import com.tordezo.pac.secure.PACContractResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Response

/**
 * service handles every request. userDataManager is needed only in init to connect its stateData,
 * so it is not kept as a property.
 */
class PurchaseViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager
) : ViewModel() {
    /**
     * Holds each UserState that stateData emits. A MediatorLiveData only receives from its sources
     * while it has an active observer, so state must be observed for currentState to hold a value.
     */
    private val externalData = MediatorLiveData<UserState>()
    private val purchaseGson = Gson()

    init {
        // LiveData delivers this callback on the main thread, which assigning value requires.
        externalData.addSource(userDataManager.stateData) {
            externalData.value = it
        }
    }

    /**
     * Read-only view for UI observers. It is the same object as externalData, so observing it
     * keeps the stateData source connected.
     */
    val state: LiveData<UserState>
        get() = externalData

    /**
     * Suspending forms used by the web app bridge. Each reads the user state last received (the
     * fragment observes state before the page loads) and runs the matching load on Dispatchers.IO.
     */
    private val currentState: UserState
        get() = externalData.value!!

    /**
     * Uses the current state's region code and its session key without a Bearer prefix, as
     * loadRegionLocations builds the call.
     */
    suspend fun getLocations() = withContext(Dispatchers.IO) { loadRegionLocations(currentState) }

    /**
     * Does not read currentState. callAmenities has no try around execute, so a network exception
     * propagates out of this suspend call, while an unsuccessful response gives null.
     */
    suspend fun getAmenities(clubAt: String) = withContext(Dispatchers.IO) { callAmenities(clubAt)?.data }

    /**
     * Plan wrappers pass the caller's clubAt and promoCode through unchanged, next to the
     * identifiers taken from the state.
     */
    suspend fun getMemberPlans(clubAt: String, promoCode: String) =
        withContext(Dispatchers.IO) { loadMemberPlans(currentState, clubAt, promoCode) }

    suspend fun getGuestPlans(clubAt: String, promoCode: String) =
        withContext(Dispatchers.IO) { loadGuestPlans(currentState, clubAt, promoCode) }

    /**
     * clubId goes into the clubAt slot of the four-argument loadTerms and membNum becomes its
     * memberNumber. The state supplies only the session key.
     */
    suspend fun getTerms(contractType: String, clubId: String, membNum: String) =
        withContext(Dispatchers.IO) { loadTerms(currentState, contractType, clubId, membNum) }

    suspend fun getGuestDemographics() = withContext(Dispatchers.IO) { loadGuestDemoGraphics(currentState) }

    suspend fun getPaymentTypes() = withContext(Dispatchers.IO) { loadPaymentTypes(currentState) }

    /**
     * getMemberServices, getMemberContracts and getMemberStatus wrap suspend service calls, so
     * their failures reach the caller as exceptions instead of becoming empty lists.
     */
    suspend fun getMemberServices() = withContext(Dispatchers.IO) { loadServicesProvided(currentState) }

    suspend fun getMemberDemographics() = withContext(Dispatchers.IO) { loadMemberDemoGraphics(currentState) }

    suspend fun getMemberEmergencyContact() = withContext(Dispatchers.IO) { loadEmergencyContacts(currentState) }

    suspend fun getBillingDetails() = withContext(Dispatchers.IO) { loadBillingDetails(currentState) }

    /**
     * internal, like loadMemberContracts, so it can only be called from within the same module.
     */
    internal suspend fun getMemberContracts() = withContext(Dispatchers.IO) { loadMemberContracts(currentState) }

    suspend fun getMemberStatus() = withContext(Dispatchers.IO) { loadMemberStatus(currentState) }

    /**
     * Both send wrappers return a default PACContractResponse rather than throw when the blocking
     * call fails.
     */
    suspend fun sendMemberContract(request: PACContractRequest) =
        withContext(Dispatchers.IO) { loadSendMemberContract(currentState, request) }

    suspend fun sendGuestContract(request: PACContractRequest) =
        withContext(Dispatchers.IO) { loadSendGuestContract(currentState, request) }

    /**
     * Blocks on call.execute, so it must run off the main thread, as getLocations arranges. The
     * session key is sent without the Bearer prefix that most other calls add.
     */
    fun loadRegionLocations(userState: UserState): List<PACLocationResponse> {
        val call = service.getLocations(
            userState.sessionKey,
            userState.regionCode
        )
        var response: Response<List<PACLocationResponse>?>? = null
        var output: List<PACLocationResponse> = emptyList()
        try {
            response = call.execute()

            if (response.isSuccessful) {
                // A successful response with a null body returns the empty list at once. An
                // unsuccessful response or an exception also leaves output empty, so callers
                // cannot tell an error from a region with no locations.
                output = response.body() ?: return output
            }
        } catch (e: Exception) {
            Log.e("PurchaseViewModel", "Response call was not successful for location service")
        }

        return output
    }

    /**
     * Builds the full URL by appending the club id unescaped as the club_id value, so clubId 12
     * gives club_id=12. No session key is sent. Unlike the other blocking loads there is no try,
     * so an exception from execute reaches the caller.
     */
    fun callAmenities(clubId: String) : EpicAmenitiesResponse? {
        val url = "https://gym.example/wp-json/api/v1/amenities?club_id=$clubId"
        val call = service.getEpicAmenities(
            url
        )
        val response = call.execute()
        if (response.isSuccessful) {
            response.body()?.let {
                return it
            }
        } else {
            Log.d("PurchaseViewModel", "Response was unsuccessful for getGuestStatus")
        }

        return null
    }

    /**
     * Sends the Bearer session key, the caller's clubAt and promoCode, then the state's clubId and
     * memberNumber, in that order. For a session key abc the first argument is Bearer abc. A null
     * body, an unsuccessful response or an exception all give an empty list.
     */
    fun loadMemberPlans(userState: UserState, clubAt: String, promoCode: String): List<PACPlanResponse> {
        val call = service.getMemberPlans(
            "Bearer ${userState.sessionKey}",
            clubAt,
            promoCode,
            userState.clubId,
            userState.memberNumber
        )
        var response: Response<List<PACPlanResponse>?>? = null
        var output: List<PACPlanResponse>? = null
        try {
            response = call.execute()

            if (response.isSuccessful) {
                output = response.body()
            }
        } catch (e: Exception) {
            Log.e("PurchaseViewModel", "Response call was not successful for member plans service")
        }

        return output ?: emptyList()
    }

    /**
     * Guest plans need no member identity, only the Bearer key, clubAt and promoCode. The fallback
     * to an empty list works as in loadMemberPlans.
     */
    fun loadGuestPlans(userState: UserState, clubAt: String, promoCode: String): List<PACPlanResponse> {
        val call = service.getPlans(
            "Bearer ${userState.sessionKey}",
            clubAt,
            promoCode
        )
        var response: Response<List<PACPlanResponse>?>? = null
        var output: List<PACPlanResponse>? = null
        try {
            response = call.execute()

            if (response.isSuccessful) {
                output = response.body()
            }
        } catch (e: Exception) {
            Log.e("PurchaseViewModel", "Response call was not successful for guest plans service")
        }

        return output ?: emptyList()
    }

    /**
     * Takes the club from the state's clubAt. getTerms calls the four-argument overload instead,
     * so no wrapper in this class reaches this one.
     */
    fun loadTerms(userState: UserState, contractType: String): List<PACTermsAndConditionsResponse> {
        val call = service.getTermsAndConditions(
            contractType,
            userState.clubAt,
            "Bearer ${userState.sessionKey}",
        )
        var response: Response<List<PACTermsAndConditionsResponse>?>? = null
        var output: List<PACTermsAndConditionsResponse>? = null
        try {
            response = call.execute()

            if (response.isSuccessful) {
                output = response.body()
            }
        } catch (e: Exception) {
            Log.e("PurchaseViewModel", "Response call was not successful for terms service")
        }

        return output ?: emptyList()
    }

    /**
     * Runs on Dispatchers.IO through getTerms, which supplies both clubAt and memberNumber from
     * its own arguments.
     */
    fun loadTerms(userState: UserState, contractType: String, clubAt: String, memberNumber: String): List<PACTermsAndConditionsResponse> {
        // Same as the other loadTerms, but for the given clubAt, with memberNumber sent as an extra argument.
        val call = service.getTermsAndConditions(
            contractType,
            clubAt,
            "Bearer ${userState.sessionKey}",
            memberNumber
        )
        var response: Response<List<PACTermsAndConditionsResponse>?>? = null
        var output: List<PACTermsAndConditionsResponse>? = null
        try {
            response = call.execute()

            if (response.isSuccessful) {
                output = response.body()
            }
        } catch (e: Exception) {
            Log.e("PurchaseViewModel", "Response call was not successful for terms service")
        }

        return output ?: emptyList()
    }

    /**
     * Identifies the guest by guestId converted with toString, together with the state's clubAt
     * and the Bearer key. Any failure gives an empty list.
     */
    fun loadGuestDemoGraphics(userState: UserState): List<PACGetGuestDemoResponse> {
        val call = service.getGuestDemographics(
            userState.guestId.toString(),
            userState.clubAt,
            "Bearer ${userState.sessionKey}",
        )
        var response: Response<List<PACGetGuestDemoResponse>?>? = null
        var output: List<PACGetGuestDemoResponse>? = null
        try {
            response = call.execute()

            if (response.isSuccessful) {
                output = response.body()
            }
        } catch (e: Exception) {
            Log.e("PurchaseViewModel", "Response call was not successful for guest demo service")
        }

        return output ?: emptyList()
    }

    /**
     * Sends clubId, memberNumber, clubAt and then the Bearer key. The emergency contact and
     * services calls use the same order, but loadMemberStatus does not.
     */
    fun loadMemberDemoGraphics(userState: UserState): List<PACGetMemberDemoResponse> {
        val call = service.getMemberDemographics(
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer ${userState.sessionKey}",
        )
        var response: Response<List<PACGetMemberDemoResponse>?>? = null
        var output: List<PACGetMemberDemoResponse>? = null
        try {
            response = call.execute()

            if (response.isSuccessful) {
                output = response.body()
            }
        } catch (e: Exception) {
            Log.e("PurchaseViewModel", "Response call was not successful for member demo service")
        }

        return output ?: emptyList()
    }

    /**
     * Payment types depend only on clubAt and the Bearer key, not on the member or guest.
     */
    fun loadPaymentTypes(userState: UserState): List<PACPaymentTypesResponse> {
        val call = service.getPaymentTypes(
            userState.clubAt,
            "Bearer ${userState.sessionKey}"
        )
        var response: Response<List<PACPaymentTypesResponse>?>? = null
        var output: List<PACPaymentTypesResponse>? = null
        try {
            response = call.execute()

            if (response.isSuccessful) {
                output = response.body()
            }
        } catch (e: Exception) {
            Log.e("PurchaseViewModel", "Response call was not successful for payment types service")
        }

        return output ?: emptyList()
    }
    
    /**
     * A suspend service call with no try, so any exception reaches the caller of
     * getMemberServices. Each returned item is converted with PACMemberAmenitiesResponse.fromDto
     * into a MemberAmenity, and map keeps the order.
     */
    suspend fun loadServicesProvided(userState: UserState) : List<MemberAmenity> {
        return service.getMemberServices(
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer ${userState.sessionKey}",
        ).map {
            PACMemberAmenitiesResponse.fromDto(it)
        }
    }

    /**
     * Same identifiers and empty-list fallback as loadMemberDemoGraphics, applied to the member's
     * emergency contacts.
     */
    fun loadEmergencyContacts(userState: UserState): List<PACEmergencyContactsResponse> {
        val call = service.getMemberEmergencyContacts(
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer ${userState.sessionKey}",
        )

        var response: Response<List<PACEmergencyContactsResponse>?>? = null
        var output: List<PACEmergencyContactsResponse>? = null
        try {
            response = call.execute()

            if (response.isSuccessful) {
                output = response.body()
            }
        } catch (e: Exception) {
            Log.e("PurchaseViewModel", "Response call was not successful for emergency contact service")
        }

        return output ?: emptyList()
    }

    /**
     * Like loadRegionLocations, passes sessionKey without the Bearer prefix. Any failure yields an
     * empty list.
     */
    fun loadBillingDetails(userState: UserState): List<PACGetBillingDetailsResponse> {
        val call = service.getCallBillingDetails(
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            userState.sessionKey
        )
        var response: Response<List<PACGetBillingDetailsResponse>?>? = null
        var output: List<PACGetBillingDetailsResponse>? = null
        try {
            response = call.execute()

            if (response.isSuccessful) {
                output = response.body()
            }
        } catch (e: Exception) {
            Log.e("PurchaseViewModel", "Response call was not successful for billing details service")
        }

        return output ?: emptyList()
    }
    
    /**
     * Returns the service result directly with no empty-list fallback, so failures surface as
     * exceptions in getMemberContracts.
     */
    internal suspend fun loadMemberContracts(userState: UserState): List<PACMemberContractsResponse> {
        return service.getMemberContracts(
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer ${userState.sessionKey}"
        )
    }
    
    /**
     * The Bearer key comes before clubAt here, unlike the other member calls, which end with the
     * key.
     */
    suspend fun loadMemberStatus(userState: UserState): List<PACMemberAccountStatus> {
        return service.getMemberAccountStatus(
            userState.clubId,
            userState.memberNumber,
            "Bearer ${userState.sessionKey}",
            userState.clubAt
        )
    }
    
    /**
     * Posts the request with the member's clubId, memberNumber and clubAt. On an exception, an
     * unsuccessful response or a null body it returns a newly built PACContractResponse. Callers
     * must therefore check its contents rather than test for null to detect failure.
     */
    fun loadSendMemberContract(
        userState: UserState,
        request: PACContractRequest
    ): PACContractResponse {
        val call = service.sendMemberContract(
            request,
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer ${userState.sessionKey}"
        )
        
        var response: Response<PACContractResponse?>? = null
        var output: PACContractResponse? = null
        
        try {
            response = call.execute()
            
            if (response.isSuccessful) {
                output = response.body()
            }
        } catch (e: Exception) {
            Log.e("PurchaseViewModel", "Response call was not successful for billing details service")
        }
        
        return output ?: PACContractResponse()
    }

    /**
     * Guest counterpart of loadSendMemberContract. It identifies the guest by guestId.toString()
     * instead of clubId and memberNumber, and falls back to a default PACContractResponse in the
     * same way.
     */
    fun loadSendGuestContract(
        userState: UserState,
        request: PACContractRequest
    ): PACContractResponse {
        val call = service.sendGuestContract(
            request,
            userState.guestId.toString(),
            userState.clubAt,
            "Bearer ${userState.sessionKey}"
        )
        purchaseGson.toJson(request)
        var response: Response<PACContractResponse?>? = null
        var output: PACContractResponse? = null

        try {
            response = call.execute()

            if (response.isSuccessful) {
                output = response.body()
            }
        } catch (e: Exception) {
            Log.e("PurchaseViewModel", "Response call was not successful for billing details service")
        }

        return output ?: PACContractResponse()
    }

    companion object {
        private const val TAG = "PurchaseViewModel"
    }
}
