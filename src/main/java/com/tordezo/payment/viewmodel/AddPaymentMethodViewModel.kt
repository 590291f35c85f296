/*
 * Backs the add-payment-method screen by mirroring the user state from the data manager. Each
 * state update triggers a background fetch of plans, and the first plan's fee plus tax is
 * published as serviceCost. Saving builds a request from the form fields, sends it off the main
 * thread and reports progress through isSaving as an (in progress, succeeded) pair. Both network
 * calls read the lateinit userState, so they depend on a state having arrived first.
 */
package com.tordezo.payment.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.secure.PACAddPaymentMethodRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class AddPaymentMethodViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager
) : ViewModel() {
    companion object {
        private const val TAG: String = "AddPaymentMethodVM"
    }

    /**
     * The first value means a save is in flight and the second whether the last save succeeded;
     * the start of a save sets (true, true) before any outcome is known.
     */
    internal val savedData = MutableLiveData<Pair<Boolean, Boolean>>()
    private val data: MediatorLiveData<UserState> = MediatorLiveData()
    private val serviceCostData = MediatorLiveData<Float>()

    private lateinit var userState: UserState

    val state: LiveData<UserState>
        get() = data

    val serviceCost: LiveData<Float>
        get() = serviceCostData

    val isSaving: LiveData<Pair<Boolean, Boolean>>
        get() = savedData

    init {
        // userState must be assigned before onUserDataReceived, since the fee lookup reads it;
        // this callback fires only while state has an active observer.
        data.addSource(userDataManager.stateData) { newState ->
            userState = newState
            data.value = newState
            onUserDataReceived()
        }
    }

    fun onUserDataReceived() {
        // The IO dispatcher is used because getServiceFeeCost blocks on execute, and postValue
        // delivers the result to observers from that background thread.
        viewModelScope.launch(Dispatchers.IO) {
            val retrievedServiceCost = async { getServiceFeeCost() }

            serviceCostData.postValue(retrievedServiceCost.await())
        }
    }

    /**
     * Retrieve Plans and add the first plan's processing fee and processing fee tax.
     * This calculation is run whenever user data is received, using [PACService.getPlans]
     */
    internal fun getServiceFeeCost(): Float {
        val currentState = userState

        val authKey = "Bearer ${currentState.sessionKey}"
        val getPlans = service.getPlans(authKey, currentState.clubAt, "gym")

        // Any thrown error, non-success status, null body or empty list ends at 0, so no fee is
        // shown rather than an error. For example, processingFee 2.5 and processingFeeTax 0.25
        // give 2.75, and a null part counts as 0.
        try {
            val response = getPlans.execute()
            if (response.isSuccessful) {
                response.body()?.let { plans ->
                    return if (plans.isNotEmpty())
                        (plans[0].processingFee ?: 0f).plus(plans[0].processingFeeTax ?: 0f)
                    else 0.0f
                }
            }
        } catch (exception: Exception) {
            Log.e(TAG, "Response call was not successful for guest plans service", exception)
        }

        return 0.0f
    }


    /**
     * Call to [PACService.addSecurePaymentMethod] and return whether the call was successful
     */
    internal fun savePaymentMethodRequest(request: PACAddPaymentMethodRequest): Boolean {
        val currentState: UserState = userState
        val clubID = currentState.clubId
        val memberNumber = currentState.memberNumber
        val clubAt = currentState.clubAt

        val authKey = "Bearer ${currentState.sessionKey}"
        val addSecurePaymentMethod =
            service.addSecurePaymentMethod(request, clubID, memberNumber, clubAt, authKey,
                currentState.memberNumber
            )

        // Network errors are logged and reported as false, the same as a non-success response.
        return try {
            addSecurePaymentMethod.execute().isSuccessful
        } catch (exception: Exception) {
            Log.e(TAG, "Response call was not successful for add payment method service", exception)
            false
        }
    }

    fun savePaymentMethod(
        eftType: String,
        accountNumber: String,
        routingNumber: String?,
        expirationDate: String?,
        nameOnAccount: String,
    ) {
        // This is set with value, so the caller must be on the main thread; observers see the save
        // start before the request is built.
        savedData.value = Pair(true, true)

        viewModelScope.launch(Dispatchers.IO) {
            val request = PACAddPaymentMethodRequest(
                eftType,
                accountNumber, routingNumber, expirationDate, nameOnAccount
            )

            val saveResponse = async { savePaymentMethodRequest(request) }

            this@AddPaymentMethodViewModel.savedData.postValue(Pair(false, saveResponse.await()))
        }
    }
}
