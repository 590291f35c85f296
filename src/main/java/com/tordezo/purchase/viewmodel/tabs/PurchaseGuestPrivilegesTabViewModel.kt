/*
 * Loads the guest membership plans for the current user and publishes them as a view state. Each
 * user state emitted by the user data manager triggers a background plan fetch with the fixed
 * promo code "GUEST". The result is posted into internalData, which externalData copies, and
 * viewers observe externalData through stateData. Purchase state comes straight from the purchase
 * data manager.
 */
package com.tordezo.purchase.viewmodel.tabs

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.contracts.PACPlanResponse
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.models.contracts.MembershipPlan
import com.tordezo.purchase.model.PurchaseDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

class PurchaseGuestPrivilegesTabViewModel(
    application: Application,
    private val service: PACService,
    userDataManager: PACUserDataManager,
    val purchaseDataManager: PurchaseDataManager,
) : AndroidViewModel (application) {

    /**
     * isLoading defaults to true and guestPlans to empty; the only state built here sets isLoading
     * to false, even when the fetch failed and the list is empty.
     */
    class GuestPrivilegesViewState(
        val isLoading: Boolean = true,
        val guestPlans: List<MembershipPlan?> = emptyList()
    )

    /* Data models and components that are exposed externally to viewers */
    private val externalData = MediatorLiveData<GuestPrivilegesViewState>()
    /**
     * Only written with postValue, so it can be fed from any thread; each value it takes is copied
     * into externalData by the source added in init.
     */
    private val internalData = MediatorLiveData<GuestPrivilegesViewState>()
    val stateData: LiveData<GuestPrivilegesViewState>
        get() = externalData

    val purchaseData: LiveData<PurchaseDataManager.PurchaseState>
        get() = purchaseDataManager.purchaseState

    /* Other components/state/properties that are initialized by this ViewModel */
    private lateinit var userState: UserState

    init {
        // Every new user state starts another fetch; earlier fetches are not cancelled, so their
        // results may also be posted.
        externalData.addSource(userDataManager.stateData) {
            onUserDataReceived(it)
        }
        externalData.addSource(internalData) {
            externalData.value = it
        }
    }

    private fun onUserDataReceived(state: UserState) {
        userState = state
        viewModelScope.launch(Dispatchers.IO) {
            // async runs the blocking getGuestPlans on the IO dispatcher, and the nested Main
            // launch awaits it so the result is handed over from the main thread.
            val planRequest = async { getGuestPlans("GUEST")  }
            viewModelScope.launch(Dispatchers.Main) {
                val memberPlansResults = planRequest.await()
                onPACResponsesReceived(memberPlansResults)
            }
        }
    }

    internal fun onPACResponsesReceived(memberPlanResults: List<MembershipPlan?>) {
        internalData.postValue(GuestPrivilegesViewState(false, memberPlanResults))
    }

    /**
     * Requires userState to be set first, or the lateinit read throws; blocks until the call
     * finishes. Returns an empty list on a non-successful response, a null body or any exception,
     * otherwise each DTO converted with fromDto.
     */
    internal fun getGuestPlans(promoCode: String): List<MembershipPlan?> {
        val sessionKey = "Bearer ${userState.sessionKey}"
        val memberPlansCall: Call<List<PACPlanResponse>> = service.getPlans(sessionKey, userState.clubAt, promoCode)
        try {
            val memberPlanResponse: Response<List<PACPlanResponse>> = memberPlansCall.execute()
            if(memberPlanResponse.isSuccessful) {
                memberPlanResponse.body()?.map {
                    PACPlanResponse.fromDto(it)
                }?.toList()?.let {
                    return it
                }
            }
        } catch (e: Exception) {
            Log.e("GuestPrivilegeVM", "Response call was not successful for member plans service", e)
        }
        return emptyList()
    }
}
