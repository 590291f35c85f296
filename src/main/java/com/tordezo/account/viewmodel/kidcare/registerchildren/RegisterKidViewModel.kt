/*
 * Builds the view state for a screen that lists a member's registered kids, and handles deleting
 * one of them. Each user-state emission is stored; a Prospect account gets a guest state straight
 * away, and any other account has its kids fetched on the IO dispatcher and posted into
 * internalData. A second mediator source copies internalData into what getData exposes. Deletion
 * runs on its own stream: a loading state first, then the outcome from the IO call. refreshPage
 * and the two network helpers read the stored user state, so they need an earlier emission.
 */
package com.tordezo.account.viewmodel.kidcare.registerchildren

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.AccountType
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.PACGetMemberKidsResponse
import com.tordezo.pac.models.members.MemberKids
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class RegisterKidViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager
) : ViewModel() {

    /**
     * Assigned on every user-state emission; reading it before the first one throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userState: UserState

    private val externalOnDeleteData: MediatorLiveData<OnDeleteSuccessViewState> = MediatorLiveData()

    private val externalData: MediatorLiveData<KidCareViewState> = MediatorLiveData()
    private val internalData: MutableLiveData<KidCareViewState> = MutableLiveData()

    init {
        // Mediator sources only fire while externalData has an active observer, and the !! throws
        // if stateData emits null.
        externalData.addSource(userDataManager.stateData) {
            onUserDataReceived(it!!)
        }
        // internalData is posted from IO threads, and this source then sets externalData on the
        // main thread.
        externalData.addSource(internalData) {
            externalData.value = it
        }
    }

    fun childDeletedData(): LiveData<OnDeleteSuccessViewState> = externalOnDeleteData

    fun getData(): LiveData<KidCareViewState> = externalData

    private fun onUserDataReceived(state: UserState) {
        userState = state

        when (state.accountTypeIs(AccountType.Prospect)) {
            true -> onGuestReceived()
            false -> onMemberReceived()
        }
    }

    private fun onMemberReceived() {
        // The single async is awaited at once, so this is one sequential call; onDataReceived
        // destructures the one-element list.
        viewModelScope.launch(Dispatchers.IO) {
            val responses = listOf(
                async {
                    loadKidsOnFile()
                }.await()
            )

            onDataReceived(responses)
        }
    }

    /**
     * The first element is the kids list. hasData is true even when a failed fetch gave an empty
     * list.
     */
    private fun onDataReceived(responses: List<List<MemberKids>>) {
        val (kids) = responses

        internalData.postValue(
            KidCareViewState(
                isLoading = false,
                hasData = true,
                kids = kids,
            )
        )
    }

    private fun onGuestReceived() {
        // No network call is made, so kids stays at its empty default.
        internalData.postValue(KidCareViewState(isLoading = false, hasData = false, isGuestUser = true, accountType = AccountType.Prospect))
    }

    /**
     * The call blocks through execute(), so it has to run off the main thread. An error code, a
     * null body or any exception all fall through to emptyList(), so a failure looks the same as
     * having no kids.
     */
    internal fun loadKidsOnFile(): List<MemberKids> {
        return try {
            val response = service.getMemberKids(
                userState.clubId,
                userState.memberNumber,
                userState.clubAt,
                "Bearer ${userState.sessionKey}"
            ).execute()

            if (response.isSuccessful) {
                response.body()?.let { kids ->
                    kids.map {
                        PACGetMemberKidsResponse.fromDto(it)
                    }
                }
            } else {
                Log.d(TAG, "Response was unsuccessful for getMemberKids")
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getMemberKids")
            null
        } ?: emptyList()
    }

    /**
     * Returns true only for a successful response; an error code or any exception gives false.
     */
    internal fun deleteMembersKid(kidId: Int): Boolean {
        return try {
            val response = service.deleteMembersKid(
                userState.clubId,
                userState.memberNumber,
                userState.clubAt,
                "Bearer ${userState.sessionKey}",
                kidId
            ).execute()

            if (response.isSuccessful) {
                true
            } else {
                Log.e("ChildDetailsViewModel", "Response was unsuccessful for deleteMembersKid")
                false
            }
        } catch (e: Exception) {
            Log.e("ChildDetailsViewModel", "Response was unsuccessful for deleteMembersKid", e)
            false
        }
    }

    fun deleteChild(kidId: Int) {
        // Setting value directly means deleteChild must be called on the main thread; the result
        // arrives later via postValue from IO.
        externalOnDeleteData.value = OnDeleteSuccessViewState(
            isLoading = true
        )
        viewModelScope.launch(Dispatchers.IO) {
            val responses = listOf(
                async {
                    deleteMembersKid(kidId)
                }.await()
            )

            val (isDeleted) = responses
            externalOnDeleteData.postValue(
                OnDeleteSuccessViewState(
                    isSuccessful = isDeleted,
                    isLoading = false
                )
            )
        }
    }

    /**
     * Repeats the branch in onUserDataReceived using the stored state, without waiting for a new
     * emission.
     */
    fun refreshPage() {
        when (userState.accountTypeIs(AccountType.Prospect)) {
            true -> onGuestReceived()
            false -> onMemberReceived()
        }
    }

    class KidCareViewState(
        val isLoading: Boolean,
        val hasData: Boolean,
        val kids: List<MemberKids> = emptyList(),
        val isGuestUser: Boolean = false,
        val accountType: AccountType = AccountType.Other
    )

    /**
     * isSuccessful defaults to false, so the loading state also reads as not successful.
     */
    class OnDeleteSuccessViewState(
        val isLoading: Boolean,
        val isSuccessful: Boolean = false,
    )

    companion object {
        private const val TAG = "KidCareViewModel"
    }
}
