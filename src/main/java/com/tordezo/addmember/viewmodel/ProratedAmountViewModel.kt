/*
 * Loads a list of prorated amounts for the current user and exposes it as view state. Each user
 * state emitted by the data manager starts an IO coroutine that calls the service. The result is
 * posted to internalData, which externalData forwards to observers of data. A failed load becomes
 * a state with hasData false rather than an error.
 */
package com.tordezo.addmember.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.models.linkedMember.ProrateAmountResponseItem
import com.tordezo.pac.models.linkedMember.ProratedAmountItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ProratedAmountViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager
) : ViewModel() {

    class ProRatedAmountListViewState(
        val isLoading: Boolean,
        val hasData: Boolean,
        val proRatedAmountResponse: List<ProratedAmountItem> = emptyList()
    )
    private val externalData = MediatorLiveData<ProRatedAmountListViewState>()
    private val internalData = MutableLiveData<ProRatedAmountListViewState>()

    val data: LiveData<ProRatedAmountListViewState> get() = externalData

    init {
        // Combine user state and loaded data.
        externalData.addSource(userDataManager.stateData) { onUserDataReceived(it) }
        // Values posted from the IO thread arrive here on the main thread and are copied into the
        // exposed LiveData.
        externalData.addSource(internalData) { externalData.value = it }
    }

    private fun onUserDataReceived(userState: UserState) {
        // Because this runs on Dispatchers.IO, results are delivered with postValue instead of
        // setting value directly.
        viewModelScope.launch(Dispatchers.IO) {
            val proRatedAmountResponse = async {
                try {
                    loadProratedAmounts(userState)
                } catch (e: CancellationException) {
                    // Rethrowing keeps viewModelScope cancellation working when the ViewModel is
                    // cleared, instead of turning it into an empty state.
                    throw e
                } catch (e: Exception) {
                    // Any other failure, such as a network error, becomes null and leads to the
                    // no-data state below.
                    null
                }
            }
            val result = proRatedAmountResponse.await()
            if (result != null) {
                onDataReceived(result)
            } else {
                internalData.postValue(ProRatedAmountListViewState(isLoading = false, hasData = false))
            }
        }

    }
    private fun onDataReceived(proRatedAmountResponse: List<ProratedAmountItem>) {

        internalData.postValue(
            ProRatedAmountListViewState(
                isLoading = false,
                hasData = true,
                proRatedAmountResponse = proRatedAmountResponse
            )
        )
    }
    /**
     * Sends club id and member number twice each in this order, with the session key as a Bearer
     * token, then maps each returned item through fromDto.
     */
    private suspend fun loadProratedAmounts(
        userState: UserState
    ): List<ProratedAmountItem> =
        service.getProratedAmountList(
            userState.clubId,
            userState.memberNumber,
            userState.memberNumber,
            userState.clubId,
            "Bearer " + userState.sessionKey
        ).map { ProrateAmountResponseItem.fromDto(it) }
}
