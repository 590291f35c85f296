/*
 * Republishes user state from the data manager as LiveData, sends an account transfer request to
 * PACService, and looks up gyms in locationState. The init block subscribes to the manager's
 * stateData, and onUserStateReceived stores the state for later calls. transferAccount runs
 * transferAccountCall on a coroutine and then posts the outcome to getTransferAccountData(). The
 * request reads the stored userState, so a state must arrive before a transfer can succeed.
 */
package com.tordezo.location.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.tordezo.UserState
import com.tordezo.account.model.plans.AccountStatusDescription
import com.tordezo.location.model.LocationInfo
import com.tordezo.pac.PACErrorResponse
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.models.locations.GymLocation
import com.tordezo.pac.secure.PACTransferRequest
import com.tordezo.pac.secure.PACTransferResponse
import com.tordezo.payment.model.PaymentMethodModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import unnamed.LocationsState

class GymDetailsViewModel(
        userDataManager: PACUserDataManager,
        private val service: PACService,
        var locationState: LocationsState
) : ViewModel() {

    var userState: UserState? = null
    var homeGym: String? = null
    lateinit var homeOrDefaultGym: String
    /**
     * Written by transferAccountCall and read by transferAccount after it returns: the server
     * status on success, the server error message on an HTTP failure, and left as it was when an
     * exception is thrown.
     */
    private var successStatusTransfer: String = ""

    private val transferAccountData = MutableLiveData<TransferAccountViewState>()

    private val externalSystemError = MediatorLiveData<SystemErrorViewState>()
    val systemErrorData: LiveData<SystemErrorViewState>
        get() = externalSystemError

    private val externalUserState = MediatorLiveData<UserStateViewState>()

    val userStateData: LiveData<UserStateViewState>
        get() = externalUserState

    init {
        // Every emission is forwarded; a null value would throw at the non-null assertion.
        externalUserState.addSource(userDataManager.stateData) { state ->
            onUserStateReceived(state!!)
        }
    }

    private fun onUserStateReceived(state: UserState) {
        userState = state
        homeGym = userState!!.preferredClubId

        externalUserState.postValue(
                UserStateViewState(
                        false,
                        state
                )
        )
    }

    /**
     * Blocks on call.execute(), so it must run off the main thread. It returns true only for a
     * successful HTTP response with a non-null body; every other path returns false.
     */
    internal fun transferAccountCall(selectedClub:String, paymentInfo: PaymentMethodModel?, transferFee: Double): Boolean {

        try {

            // Built even when paymentInfo is null, which would give "null/null". That is why
            // expirationDate below only uses it when expirationMonth is non-null.
            val expiration = "${paymentInfo?.expirationMonth}/${paymentInfo?.expirationYear}"
            val transferItems = PACTransferRequest(
                selectedClub,
                accountNumber = paymentInfo?.accountNumber,
                routingNumber = paymentInfo?.routingNumber,
                nameOnAccount = paymentInfo?.accountName,
                eftType = paymentInfo?.eftType ?: "0",
                amount = transferFee,
                expirationDate = if (paymentInfo?.expirationMonth != null) expiration else null,
                token = paymentInfo?.pan
            )

            // Needs userState with non-null clubId, memberNumber and clubAt. Otherwise the
            // assertion throws, the outer catch logs it and the method returns false.
            val call = service.transferAccount(userState?.clubId!!, userState?.memberNumber!!, "Bearer ${userState?.sessionKey}", userState?.clubAt!!, userState?.memberNumber!!, transferItems)
            var response: Response<PACTransferResponse>? = null

            // A network exception only raises the system error dialog. response stays null, so
            // neither branch below runs and false is returned.
            try {
                response = call.execute()
            } catch (e: Exception) {
                externalSystemError.postValue(
                    SystemErrorViewState(
                        showSystemErrorDialog = true
                    )
                )
            }
            if (response != null && response.isSuccessful) {
                // A successful response with an empty body skips this block and ends in false.
                response.body()?.let { checkoutResponse ->
                    successStatusTransfer = "${checkoutResponse.status}"
                    return true
                }
            }else if (response != null) {
                // The error body is parsed as PACErrorResponse. If parsing throws or yields null,
                // the outer catch logs it and successStatusTransfer keeps its earlier value.
                successStatusTransfer = Gson().fromJson(response.errorBody()?.string(),
                    PACErrorResponse::class.java).message ?: ""
                Log.d(TAG, "Response call was not successful for transferAccount")

            }
        }catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for transferAccount", e)
        }

        return false
    }

    fun transferAccount(selectedClub:String, paymentInfo: PaymentMethodModel?, transferFee: Double) {
        // The coroutine starts on IO, but withContext moves the blocking call to Default.
        // postValue is used because neither dispatcher is the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val success = withContext(Dispatchers.Default) {
                transferAccountCall(selectedClub, paymentInfo, transferFee)
            }
            // isLoading is always false here, because the state is posted only after the call
            // finishes.
            transferAccountData.postValue(
                TransferAccountViewState(
                    isLoading = false,
                    success = success,
                    successStatus = successStatusTransfer
                )
            )
        }
    }

    fun getTransferAccountData(): LiveData<TransferAccountViewState> {
        return transferAccountData
    }

    /**
     * Matching is exact and case-sensitive after trimming: " Frozen " gives FROZEN, but "frozen"
     * gives NONE.
     */
    fun getStatusEnum(statusString: String): AccountStatusDescription =
            when (statusString.trim()) {
                "Delinquent" -> AccountStatusDescription.DELINQUENT
                "Frozen" -> AccountStatusDescription.FROZEN
                "Good" -> AccountStatusDescription.GOOD
                "Canceled" -> AccountStatusDescription.CANCELED
                else -> AccountStatusDescription.NONE
    }

    fun getGymDetailsByGymId(gymId: String): LocationInfo? {
        // Takes the first entry whose gymId matches; returns null when the list is empty or
        // nothing matches.
        val index = locationState.gymLocationList.indexOfFirst { it.gymId == gymId }

        return if (locationState.gymLocationList.isNullOrEmpty() || index < 0) null else locationState.gymLocationList[index]
    }

    fun getLocationObjectByGymId(clubAt: String): GymLocation? {
        // Matches the clubAt argument against each GymLocation's clubId and returns the first hit,
        // or null.
        val index = locationState.gymLocationObjectList.indexOfFirst { it.clubId == clubAt }

        return if (locationState.gymLocationObjectList.isNullOrEmpty() || index < 0) null else locationState.gymLocationObjectList[index]
    }

    companion object{
        private const val TAG = "GymDetailsViewModel"
    }

    class SystemErrorViewState(
        val showSystemErrorDialog: Boolean = false
    )

    /**
     * Posted by transferAccount; successStatus carries the successStatusTransfer text for either
     * outcome.
     */
    class TransferAccountViewState(
        val isLoading: Boolean = true,
        val success: Boolean = false,
        val successStatus: String = ""
    )

    class UserStateViewState(
        val isLoading: Boolean = true,
        val userState: UserState? = null
    )



}
