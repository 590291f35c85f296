/*
 * Fetches the member's linked add-on members and exposes them as a loading/data state. Each user
 * state emitted by the data manager launches an IO coroutine that calls the suspending service
 * method and maps each DTO. Success posts the list, and any failure other than cancellation posts
 * a not-loading, no-data state. Posted states reach observers by being forwarded from internalData
 * into the mediator returned by data.
 */
package com.tordezo.account.viewmodel.linkedmember

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.models.linkedMember.LinkedMemberItem
import com.tordezo.pac.models.linkedMember.LinkedMemberListResponseItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class LinkedMemberListViewModel(private val service: PACService, userDataManager: PACUserDataManager) : ViewModel()  {

    // ============
    // == FIELDS ==
    // ============

    // The value we give to callers
    private val externalData = MediatorLiveData<LinkedMemberListViewState>()

    // Our internal state machine
    private val internalData = MutableLiveData<LinkedMemberListViewState>()

    // ============
    // == CTORS ===
    // ============

    init {
        // Set up the pipeline.
        externalData.addSource(userDataManager.stateData) { onUserDataReceived(it!!) }
        // The initial state is loading, with no data and an empty list.
        externalData.value = LinkedMemberListViewState(true, false)
        // Forwarding internalData into the mediator lets background code use postValue while
        // observers read a single LiveData.
        externalData.addSource(internalData) { externalData.value = it }

    }

    // ===========
    // == PROPS ==
    // ===========

    // Getting external data
    val data: LiveData<LinkedMemberListViewState>
        get() = externalData


    // ===============
    // == CALLBACKS ==
    // ===============

    private fun onUserDataReceived(state: UserState) {
        onMemberReceived(state)
    }

    private fun onMemberReceived(userState: UserState){
        viewModelScope.launch(Dispatchers.IO) {
            val response = async {
                try {
                    loadLinkedMembers(userState)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that clearing the ViewModel stops the coroutine
                    // instead of turning into an error state.
                    throw e
                } catch (e: Exception) {
                    // Any other exception becomes null, which is reported below as a finished load
                    // with no data.
                    null
                }
            }.await()
            if (response == null) {
                internalData.postValue(LinkedMemberListViewState(false, false))
                return@launch
            }
            onDataReceived(response)
        }
    }

    /**
     * This is called from the IO thread, so postValue is required; hasData is true even for an
     * empty list.
     */
    private fun onDataReceived(linkedMemberList: List<LinkedMemberItem>) {
        // Push the final output state

        internalData.postValue(LinkedMemberListViewState(false, true, linkedMemberList)
        )
    }

    // ===========
    // == CALLS ==
    // ===========



    suspend fun loadLinkedMembers(userState: UserState) : List<LinkedMemberItem>{
        // The session key is sent as a Bearer token, and each response DTO is converted with
        // fromDto in its original order.
        return service.getAddonLinkedMemberList(userState.clubId, userState.memberNumber, userState.clubAt, "Bearer " + userState.sessionKey).map { LinkedMemberListResponseItem.fromDto(it) }
    }

    // ===============
    // == INTERFACE ==
    // ===============
    class LinkedMemberListViewState(val isLoading: Boolean, val hasData: Boolean, val addOnLinkedMembers: List<LinkedMemberItem> = listOf())
    /**
     * This is the state for a delete result; isSuccessful defaults to false.
     */
    class OnDeleteSuccessViewState(val isLoading: Boolean, val isSuccessful: Boolean = false)

    companion object {
        private const val TAG = "LinkedMemberListViewModel"
    }

}
