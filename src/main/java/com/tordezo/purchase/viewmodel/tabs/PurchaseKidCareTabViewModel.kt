/*
 * Fetches kid-care plans for the user known at construction and publishes them through a sealed
 * view state. Construction posts Loading. If the user data manager already holds a user state, it
 * requests plans by promo id, choosing the studio promo for studio or vasafit memberships. A
 * successful response moves the state to Ready with the user and the converted plans.
 */
package com.tordezo.purchase.viewmodel.tabs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.contracts.PACPlanResponse
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.models.contracts.MembershipPlan
import com.tordezo.purchase.model.PurchaseDataManager
import kotlinx.coroutines.launch
import java.io.IOException

class PurchaseKidCareTabViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager,
    val purchaseDataManager: PurchaseDataManager,
) : ViewModel() {

    sealed class KidCareViewState {
        class Ready(val user: UserState, val plans: List<MembershipPlan?>  = emptyList()) : KidCareViewState()
        object Loading : KidCareViewState()
        object Idle: KidCareViewState()
    }

    private val _kidCareViewState = MutableLiveData<KidCareViewState>(KidCareViewState.Idle)
    val kidCareViewState: MutableLiveData<KidCareViewState>
        get() = _kidCareViewState

    val purchaseData: LiveData<PurchaseDataManager.PurchaseState>
        get() = purchaseDataManager.purchaseState

    /* Other components/state/properties that are initialized by this ViewModel */
    private lateinit var userState: UserState

    init {
        _kidCareViewState.postValue(KidCareViewState.Loading)
        // Reads the current value once instead of observing, so a user state that arrives later
        // starts no fetch and the state stays Loading.
        userDataManager.stateData.value?.let { onUserDataReceived(it) }
    }
    private fun onUserDataReceived(state: UserState) {
        userState = state
        viewModelScope.launch {
                val sessionKey = "Bearer ${userState.sessionKey}"

                    val promoId =
                        if (state.membershipType == STUDIO_MEMBERSHIP || state.membershipType == VASAFIT_MEMBERSHIP)
                            promotionStudioId
                        else promotionId

                    // An IOException ends the coroutine without posting, leaving Loading; a
                    // non-successful response below also posts nothing.
                    val response = try {
                        service.getPlansByPromoId(sessionKey, userState.clubAt, promoId)
                    } catch (e: IOException) {
                        return@launch
                    }
                    if (response.isSuccessful) {
                        // A null body still yields Ready, with an empty plan list.
                        val plansResponse = response.body()?.map {
                            PACPlanResponse.fromDto(it)
                        } ?: emptyList()
                        _kidCareViewState.postValue(KidCareViewState.Ready(userState,plansResponse))
                    }
                }
        }
    }

const val promotionId = "KID"
const val promotionStudioId = "STUDIOKID"
const val STUDIO_MEMBERSHIP = "STUDIO"
const val VASAFIT_MEMBERSHIP = "VASAFIT"
