/*
 * Exposes the signed-in user's state, the result of a contract insert and a member's demographics
 * to the screen as LiveData. User states from the data manager are recorded in onUserStateReceived
 * and then forwarded through internalData into externalData, which backs userState.
 * onInsertContractService and makePurchase each run a service call on an IO coroutine and then
 * post a view state with isLoading false and hasData true. Failed calls still post a value: a
 * response whose success is "false", or an empty list.
 */
package com.tordezo.addmember.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.PACGetMemberDemoResponse
import com.tordezo.pac.models.linkedMember.insertcontract.InsertContractRequestModal
import com.tordezo.pac.models.members.BillingDetail
import com.tordezo.pac.secure.PACContractResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class InsertContractViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager,
) : ViewModel() {
    /**
     * Built only in onDataReceived, so isLoading is always false and hasData always true when
     * observers see it.
     */
    class InsertContractViewState(
        val isLoading: Boolean,
        val hasData: Boolean,
        val pacContractResponse: PACContractResponse
    )

    /**
     * Like InsertContractViewState, posted only with isLoading false and hasData true, even when
     * response is empty.
     */
    class HostMemberResponseViewState(
        val isLoading: Boolean,
        val hasData: Boolean,
        val response: List<PACGetMemberDemoResponse>
    )

    /**
     * Holds the latest state from the data manager; only onUserStateReceived writes it.
     */
    private var lastUserState: UserState? = null
    private var lastBillingMethod: BillingDetail? = null
    private var errorMessage: String = ""
    private var successMessage: String = ""
    private val externalData: MediatorLiveData<UserState> = MediatorLiveData()
    private val internalData: MediatorLiveData<UserState> = MediatorLiveData()
    private val externalInsertContractData: MediatorLiveData<InsertContractViewState> = MediatorLiveData()
    private val externalHostMemberData: MediatorLiveData<HostMemberResponseViewState> = MediatorLiveData()
    private val externalUnlinkPrimaryData: MediatorLiveData<InsertContractViewState> = MediatorLiveData()

    val userState: LiveData<UserState> = externalData

    val insertContractData: LiveData<InsertContractViewState> = externalInsertContractData

    val hostMemberData: LiveData<HostMemberResponseViewState> = externalHostMemberData


    init {
        externalData.addSource(userDataManager.stateData) { onUserStateReceived(it) }
        externalData.addSource(internalData) { externalData.value = it }
    }

    /**
     * postValue delivers the state on the main thread later, so externalData updates after this
     * method returns.
     */
    private fun onUserStateReceived(state: UserState) {
        lastUserState = state
        internalData.postValue(state)
    }

    fun onInsertContractService(userState: UserState, insertContractRequestModal: InsertContractRequestModal) {
        // Runs on the IO dispatcher, and the coroutine is cancelled when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            val contractResponse = async {
                try {
                    insertContractService(userState, insertContractRequestModal)
                } catch (e: Exception) {
                    // Any exception from the request turns into a response with success "false"
                    // and the exception message as error, so the observer always receives a
                    // result.
                    Log.e("TAG", "Response call was not successful for insert contract service", e)
                    // Not a success, so the screen shows its error dialog with a retry.
                    PACContractResponse(success = "false", error = e.message)
                }
            }
            onDataReceived(contractResponse.await())
        }
    }

    /**
     * Only loads the member's demographics and posts them to hostMemberData.
     */
    fun makePurchase(userState: UserState){
        viewModelScope.launch(Dispatchers.IO) {
            val purchaseDemographics = async {
                loadMemberDemoGraphics(userState)
            }
            onHostMemberDataReceived(purchaseDemographics.await())
        }
    }

    /**
     * call.execute blocks, so this runs only on the IO coroutine started in makePurchase.
     */
    private fun loadMemberDemoGraphics(userState: UserState): List<PACGetMemberDemoResponse> {
        val call = service.getMemberDemographics(
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer ${userState.sessionKey}"
        )

        var list = emptyList<PACGetMemberDemoResponse>()
        try {
            val response = call.execute()
            // An unsuccessful HTTP status, a null body or an exception all leave list empty, so
            // the observer can't tell failure from a member with no entries.
            if (response.isSuccessful) {
                list = response.body() ?: emptyList()
            }
        } catch (e: Exception) {
            Log.e("TAG", "Response call was not successful for member demo service", e)
        }
        return list
    }

    private fun onDataReceived(pacContractResponse: PACContractResponse) {
        val viewState = InsertContractViewState(
            isLoading = false,
            hasData = true,
            pacContractResponse
        )
        // postValue is used because this runs on an IO thread, where setting the value directly is
        // not allowed.
        externalInsertContractData.postValue(viewState)
    }

    private fun onHostMemberDataReceived(response: List<PACGetMemberDemoResponse>) {
        val viewState = HostMemberResponseViewState(
            isLoading = false,
            hasData = true,
            response
        )
        externalHostMemberData.postValue(viewState)
    }

    /**
     * Exceptions from postInsertContract are not caught here. They are caught and logged in
     * onInsertContractService, which posts a response that is not a success.
     */
    suspend fun insertContractService(
        userState: UserState,
        request: InsertContractRequestModal
    ): PACContractResponse {
        val clubId = userState.clubId
        // The session key is sent as a bearer token, as it also is in loadMemberDemoGraphics.
        val authorization = "Bearer ${userState.sessionKey}"
        val response = service.postInsertContract(
            request,
            "YOUR_PAC_API_KEY",
            clubId,
            authorization,
        )

        // Copies the response field by field into a new PACContractResponse.
        return PACContractResponse(
            success = response.success,
            contractNumber = response.contractNumber,
            barcode = response.barcode,
            addOnMembers = response.addOnMembers,
            error = response.error
        )
    }

}
