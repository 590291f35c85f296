/*
 * Loads a member's reactivation options: each user state from the user data manager starts a
 * concurrent fetch of membership plans and billing details on the IO dispatcher. The two results
 * are combined into one view state. That state is posted to an internal LiveData, and the mediator
 * forwards it to observers of data. Either fetch that throws yields an empty list, so a state with
 * hasData true is still published when both fail.
 */
package com.tordezo.addmember.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.contracts.PACPlanResponse
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.models.contracts.MembershipPlan
import com.tordezo.pac.models.members.BillingDetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ReactivationPlanViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager,
) : ViewModel() {

    /**
     * Merges the user-state source with internalData; observers only ever see this mediator.
     */
    private val externalData = MediatorLiveData<ReactivationPlanViewState>()
    private val internalData = MutableLiveData<ReactivationPlanViewState>()
    val data: LiveData<ReactivationPlanViewState> get() = externalData

    init {
        // Mediator sources only fire while data has an active observer, so loading waits until the
        // screen observes.
        externalData.addSource(userDataManager.stateData) { onUserDataReceived(it!!) }
        externalData.addSource(internalData) { externalData.setValue(it) }
    }

    private fun onUserDataReceived(userState: UserState) {
        viewModelScope.launch(Dispatchers.IO) {
            val membershipPlans = async { loadMembershipPlans(userState) }
            val billingDetails = async { loadBillingDetails(userState) }

            // Both requests run in parallel, and nothing is published until both have finished.
            onDataReceived(membershipPlans.await(), billingDetails.await().orEmpty())
        }
    }

    private fun onDataReceived(
        membershipPlans: List<MembershipPlan>,
        billingDetails: List<BillingDetail>,
    ) {
        // postValue is required because this runs on an IO thread rather than the main thread.
        internalData.postValue(
            ReactivationPlanViewState(
                isLoading = false,
                hasData = true,
                membershipPlans,
                billingDetails
            )
        )
    }

    private suspend fun loadBillingDetails(userState: UserState): List<BillingDetail>? {
        return try {
            service.getBillingDetails(
                userState.clubId, userState.memberNumber, userState.clubAt, userState.sessionKey
            )
        } catch (ex: Exception) {
            emptyList()
        }
    }

    private fun loadMembershipPlans(userState: UserState): List<MembershipPlan> {
            return try {
                val response = service.getMemberPlans(
                    "Bearer ${userState.sessionKey}",
                    userState.clubAt
                ).execute()

                // A non-success status or a null body gives an empty list; otherwise each DTO is
                // mapped through fromDto.
                if (response.isSuccessful) response.body()?.map { PACPlanResponse.fromDto(it) }.orEmpty() else emptyList()
            } catch (ex: Exception) {
                emptyList()
            }
    }

    class ReactivationPlanViewState(
        val isLoading: Boolean,
        val hasData: Boolean,
        val memberPlans: List<MembershipPlan>,
        val billingDetails: List<BillingDetail>,
    )
}
