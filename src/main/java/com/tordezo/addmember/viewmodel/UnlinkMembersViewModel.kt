/*
 * Exposes a signed-in user's state and the results of unlink requests to the UI as LiveData. Each
 * stream is a pair: a private internal source that background work writes to, and an external
 * MediatorLiveData that copies it and is handed out by a getter. User state arrives from the data
 * manager's stateData. It is stored, reposted through internalData and then mirrored into
 * externalData. Unlink calls run a blocking Retrofit request on the IO dispatcher, then hop to
 * Main to post either the reply body or a parsed error message.
 */
package com.tordezo.addmember.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.tordezo.UserState
import com.tordezo.pac.PACErrorResponse
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.models.linkedMember.LinkedMemberItem
import com.tordezo.pac.models.linkedMember.LinkedMemberListResponseItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.IOException

class UnlinkMembersViewModel(
  private val service: PACService,
  userDataManager: PACUserDataManager
) : ViewModel() {

    private var userState: UserState? = null

    private var errorMessage: String? = ""

    private var successMessage: String = ""

    private val externalData = MediatorLiveData<UserState?>()
    private val internalData: MediatorLiveData<UserState?> = MediatorLiveData()

    private val externalLinkedMemberData = MediatorLiveData<LinkedMemberListViewState>()
    private val internalLinkedMemberData = MutableLiveData<LinkedMemberListViewState>()

    private val externalUnlinkData = MediatorLiveData<String?>()
    private val internalUnlinkData = MediatorLiveData<String?>()

    private val externalUnlinkPrimaryData = MediatorLiveData<String?>()
    private val internalUnlinkPrimaryData = MediatorLiveData<String?>()

    private val externalErrorPopupData = MediatorLiveData<String?>()
    private val internalErrorPopupData = MediatorLiveData<String?>()

    init {
        // Relies on stateData never emitting null, since the non-null assertion throws on a null
        // value.
        externalData.addSource(userDataManager.stateData) { onUserStateReceived(it!!) }
        // Manager updates reach externalData only through this bridge, one main-loop turn after
        // onUserStateReceived posts them.
        externalData.addSource(internalData) {
            externalData.value = it
        }
        externalUnlinkData.addSource(internalUnlinkData) {
            externalUnlinkData.value = it
        }

        externalUnlinkPrimaryData.addSource(internalUnlinkPrimaryData) {
            externalUnlinkPrimaryData.value = it
        }

        externalErrorPopupData.addSource(internalErrorPopupData) {
            externalErrorPopupData.value = it
        }

        // Set synchronously, so the first observer sees a loading state with no members.
        externalLinkedMemberData.value = LinkedMemberListViewState(isLoading = true, hasData = false)

    }

    fun getUserState(): LiveData<UserState?> = externalData
    fun getUserUnlinkData(): LiveData<String?> = externalUnlinkData
    fun getUserPrimaryUnlinkData(): LiveData<String?> = externalUnlinkPrimaryData
    fun getErrorPopupData(): LiveData<String?> = externalErrorPopupData

    /**
     * Keeps the latest state in userState and forwards it to internalData rather than writing
     * externalData directly.
     */
    private fun onUserStateReceived(state: UserState) {
        userState = state
        internalData.postValue(state)
    }

    private fun onMemberReceived(userState: UserState) {
        viewModelScope.launch(Dispatchers.IO) {

            // The deferred result is awaited at once, so the load runs sequentially on IO before
            // onDataReceived posts a non-loading view state.
            val linkedAddonMemberResponse = async { loadLinkedMembers(userState) }
            onDataReceived(linkedAddonMemberResponse.await())
        }
    }

    private fun onDataReceived(linkedMemberList: List<LinkedMemberItem>) {
        internalLinkedMemberData.postValue(LinkedMemberListViewState(isLoading = false, hasData = true, addOnLinkedMembers = linkedMemberList))
    }

    private suspend fun loadLinkedMembers(userState: UserState): List<LinkedMemberItem> {

        // The session key is sent as a bearer token, and each returned DTO is converted with
        // LinkedMemberListResponseItem.fromDto.
        return service.getAddonLinkedMemberList(
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer ${userState.sessionKey}"
        ).map {
            LinkedMemberListResponseItem.fromDto(it)
        }

    }

    /**
     * execute() blocks, so this must stay on the IO dispatcher. An IOException posts its message
     * to the error popup and ends the coroutine; other exceptions are not caught here.
     */
    fun onUnlinkMemberService(userState: UserState, linkedClubId: String, linkedMemberNum: String) {
        viewModelScope.launch(Dispatchers.IO) {

            // The caller's clubId is passed both as the first and the fifth argument.
            val response: Response<String> = try { service.unlinkMemberService(
                userState.clubId,
                userState.memberNumber,
                linkedClubId,
                linkedMemberNum,
                userState.clubId,
                "Bearer ${userState.sessionKey}"
            ).execute() } catch (e: IOException) {
                internalErrorPopupData.postValue(e.message)
                return@launch
            }
            viewModelScope.launch(Dispatchers.Main) {
                // Only status 200 counts as success, and a 200 with a null body posts nothing. A
                // 201 reply takes the else branch, where Retrofit's errorBody is null for
                // successful codes, so nothing is posted either.
                if (response.code() == 200) {
                    response.body()?.let {
                        internalUnlinkData.postValue(it)
                    }
                } else {
                    response.errorBody()?.let {
                        // string() consumes the error body, so it is read once. Malformed JSON
                        // yields a null message, which is still posted to the error popup.
                        val message = try { Gson().fromJson<PACErrorResponse>(it.string(),
                            PACErrorResponse::class.java
                        )?.message } catch (e: JsonParseException) { null }
                        internalErrorPopupData.postValue(message)
                    }
                }
            }
        }
    }

    /**
     * Mirrors onUnlinkMemberService, with the same failure handling, but calls the primary-member
     * endpoint and posts success bodies to internalUnlinkPrimaryData.
     */
    fun onUnlinkPrimaryMemberService(userState: UserState, primaryClubId: String, primaryMemberNum: String) {
        viewModelScope.launch(Dispatchers.IO) {

            val response: Response<String> = try { service.unlinkPrimaryMemberService(
                userState.clubId,
                userState.memberNumber,
                primaryClubId,
                primaryMemberNum,
                userState.clubId,
                "Bearer ${userState.sessionKey}"
            ).execute() } catch (e: IOException) {
                internalErrorPopupData.postValue(e.message)
                return@launch
            }
            viewModelScope.launch(Dispatchers.Main) {
                if (response.code() == 200) {
                    response.body()?.let {
                        internalUnlinkPrimaryData.postValue(it)
                    }
                } else {
                    response.errorBody()?.let {
                        val message = try {
                            Gson().fromJson<PACErrorResponse>(it.string(), PACErrorResponse::class.java)?.message
                        } catch (e: JsonParseException) { null }
                        internalErrorPopupData.postValue(message)
                    }
                }
            }
        }
     }

    /**
     * Defaults to an empty member list, so loading states need not supply one.
     */
    class LinkedMemberListViewState(val isLoading:Boolean, val hasData: Boolean, val addOnLinkedMembers:List<LinkedMemberItem> = emptyList<LinkedMemberItem>())
}
