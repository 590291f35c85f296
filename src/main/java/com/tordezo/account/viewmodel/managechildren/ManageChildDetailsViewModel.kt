/*
 * Loads the signed-in member's demographics and deletes a child record through PACService,
 * exposing loading and result states as LiveData. Each user-state emission from the data manager
 * is stored and starts a background load, whose result travels through internalData into
 * getGuardianData. deleteChild publishes a loading state, then the delete outcome, on
 * childDeletedData. Both network calls read userState, so a call made before the first emission
 * fails inside its try block and is reported as an empty list or false.
 */
package com.tordezo.account.viewmodel.managechildren

import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.account.model.managechildren.EmergencyContact
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.PACGetMemberDemoResponse
import com.tordezo.pac.models.members.Member
import com.tordezo.pac.models.members.MemberKids
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ManageChildDetailsViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager
) : ViewModel() {
    /**
     * Set on every user-state emission and read by both network calls.
     */
    private lateinit var userState: UserState

    private val externalOnDeleteData = MediatorLiveData<OnDeleteSuccessViewState>()
    val childDeletedData: LiveData<OnDeleteSuccessViewState>
        get() = externalOnDeleteData

    private val externalData = MediatorLiveData<MemberStatusViewState>()
    val getGuardianData: LiveData<MemberStatusViewState>
        get() = externalData

    private val internalData = MutableLiveData<MemberStatusViewState>()

    init {
        // The non-null assertion throws on a null emission; every non-null emission starts a fresh
        // member load.
        externalData.addSource(userDataManager.getStateData()) { state ->
            onUserDataReceived(state!!)
        }
        // Loading state shown until the first load result is forwarded from internalData.
        externalData.value = MemberStatusViewState(true)
        // internalData is written from IO threads with postValue; forwarding it here republishes
        // each result through the mediator.
        externalData.addSource(internalData) { viewState ->
            externalData.value = viewState
        }
    }


    private fun onUserDataReceived(state: UserState) {
        this.userState = state
        viewModelScope.launch(Dispatchers.IO) {
            // Awaiting straight after async makes this a sequential call inside the coroutine.
            val data = async {
                loadMemberInformation()
            }
            onDataReceived(data.await())
        }
    }

    private fun onDataReceived(list: List<Member>) {
        // postValue is used because this runs on Dispatchers.IO, not the main thread.
        internalData.postValue(MemberStatusViewState(false, list))
    }

    /**
     * Blocks the calling thread through execute(), so callers must keep it off the main thread.
     */
    @VisibleForTesting
    internal fun loadMemberInformation(): List<Member> {

        try {
            val response = service.getMemberDemographics(
                userState.clubId,
                userState.memberNumber, userState.clubAt, "Bearer " + userState.sessionKey
            ).execute()
            if (response.isSuccessful) {
                val body = response.body()
                if (!body.isNullOrEmpty())
                    // Only the first element of the response body is mapped; any further entries
                    // are ignored.
                    return listOf(PACGetMemberDemoResponse.fromDto(body[0]))
            } else {
                Log.d("ChildDetailsViewModel", "Response call was not successful for member information")
            }
        } catch (e: Exception) {
            Log.e("ChildDetailsViewModel", "Response call was not successful for member information")
        }

        // Reached on a non-successful response, a null or empty body, or any exception.
        return emptyList()
    }

    /**
     * Splits each non-null contact name on single spaces, passing the first token and the
     * remaining tokens rejoined, so "Ana Maria Lopez" gives "Ana" and "Maria Lopez". Numbers run
     * from 1 in the order contacts are present, so if only the third contact is set it gets number
     * 1.
     */
    fun parseEmergencyContactsFromChild(selectedChild: MemberKids): List<EmergencyContact> {
        val contactsList: MutableList<EmergencyContact> = mutableListOf()
        var contactCount = 0
        if (selectedChild.emergencyContact != null) {
            // An empty name splits to one empty token, giving two empty strings.
            val parts = selectedChild.emergencyContact!!.split(" ")
            contactsList.add(
                EmergencyContact(
                    ++contactCount,
                    if (parts.isNotEmpty()) parts[0] else "",
                    if (parts.size > 1) parts.subList(1, parts.size)
                        .joinToString(" ") else "",
                    selectedChild.emergencyContactPhone,
                    selectedChild.emergencyContactCity
                )
            )
        }

        if (selectedChild.emergencyContact2 != null) {
            val parts = selectedChild.emergencyContact2!!.split(" ")
            contactsList.add(
                EmergencyContact(
                    ++contactCount,
                    if (parts.isNotEmpty()) parts[0] else "",
                    if (parts.size > 1) parts.subList(1, parts.size)
                        .joinToString(" ") else "",
                    selectedChild.emergencyContactPhone2,
                    selectedChild.emergencyContactCity2
                )
            )
        }

        if (selectedChild.emergencyContact3 != null) {
            val parts = selectedChild.emergencyContact3!!.split(" ")
            contactsList.add(
                EmergencyContact(
                    ++contactCount,
                    if (parts.isNotEmpty()) parts[0] else "",
                    if (parts.size > 1) parts.subList(1, parts.size)
                        .joinToString(" ") else "",
                    selectedChild.emergencyContactPhone3,
                    selectedChild.emergencyContactCity3
                )
            )
        }
        return contactsList
    }


    /**
     * isLoading defaults to true, so the no-argument form means loading.
     */
    class MemberStatusViewState(
        val isLoading: Boolean = true,
        val guardianInfo: List<Member> = emptyList()
    )

    /**
     * Returns true only for a successful HTTP response; failures and exceptions are logged and
     * give false.
     */
    @VisibleForTesting
    internal fun deleteMembersKid(kidId: Int): Boolean {
        try {
            val response = service.deleteMembersKid(
                userState.clubId,
                userState.memberNumber,
                userState.clubAt,
                "Bearer " + userState.sessionKey, kidId
            ).execute()
            if (response.isSuccessful)
                return true
            else {
                Log.e(
                    "ChildDetailsViewModel",
                    "Response was unsuccessful for deleteMembersKid"
                )
            }
        } catch (e: Exception) {
            Log.e(
                "ChildDetailsViewModel", "Response was unsuccessful for deleteMembersKid", e
            )
        }
        return false
    }

    fun deleteChild(kidId: Int) {
        // Uses setValue, so deleteChild must be called on the main thread.
        externalOnDeleteData.value = OnDeleteSuccessViewState(true)
        viewModelScope.launch(Dispatchers.IO) {
            val data = async {
                deleteMembersKid(kidId)
            }
            // postValue because the result arrives on an IO thread; loading is cleared whether or
            // not the delete succeeded.
            externalOnDeleteData.postValue(OnDeleteSuccessViewState(false, data.await()))
        }
    }

    /**
     * isSuccessful is meaningful only once isLoading is false.
     */
    class OnDeleteSuccessViewState(
        val isLoading: Boolean,
        val isSuccessful: Boolean = false
    )

    companion object {
        private const val TAG = "ManageChildDetailsViewModel"
    }
}
