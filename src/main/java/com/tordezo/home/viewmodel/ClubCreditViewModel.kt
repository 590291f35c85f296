/*
 * Loads a member's club credit each time the user state changes and publishes it as a
 * ClubCreditState through a single LiveData. The init block adds the user state as a mediator
 * source, and each emission stores the state and starts a background request. The result is posted
 * to an inner LiveData, which the mediator forwards. Any request failure becomes a state with null
 * credit.
 */
package com.tordezo.home.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.PACMemberClubCreditResponse
import com.tordezo.pac.models.members.MemberClubCredit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.IOException

class ClubCreditViewModel(private val service: PACService, userDataManager: PACUserDataManager) : ViewModel() {
    private val externalData: MediatorLiveData<ClubCreditState> = MediatorLiveData()
    private val internalData: MutableLiveData<ClubCreditState> = MutableLiveData()
    /**
     * Set by onUserDataReceived and read by loadClubCredit, so calling loadClubCredit first throws
     * an uninitialized property error.
     */
    private lateinit var userState: UserState

    val data: LiveData<ClubCreditState>
        get() = externalData

    private fun onUserDataReceived(userState: UserState) {
        this.userState = userState

        viewModelScope.launch(Dispatchers.IO) {
            // With an empty member number no request is made, and the last published state stays
            // unchanged.
            if (userState.memberNumber.isNotEmpty()) {
                val data = async {
                    loadClubCredit()
                }

                onClubCreditDataReceived(data.await())
            }
        }

    }

    init {
        val stateSource = userDataManager.stateData
        // A null state emission fails the non-null assertion. Mediator sources are observed only
        // while data has an active observer, so no load starts before something observes it.
        externalData.addSource(stateSource) { onUserDataReceived(it!!) }
        externalData.postValue(ClubCreditState())
        externalData.addSource(internalData) { externalData.value = it }
    }

    internal fun onClubCreditDataReceived(clubCredit: MemberClubCredit?) {
        internalData.postValue(ClubCreditState(clubCredit = clubCredit))
    }

    internal fun loadClubCredit(): MemberClubCredit? {
        val token = "Bearer ${userState.sessionKey}"
        val start = userState.clubAt

        val clubCredit = try {
            // The blocking execute() runs off the main thread because onUserDataReceived calls
            // this on the IO dispatcher.
            service.getClubCredit(token, start, userState.memberNumber).execute()
        } catch (e: IOException) {
            Log.d(TAG, "Request failed for loadClubCredit", e)
            return null
        }

        return if (clubCredit.isSuccessful) {
            // A successful response with no body is treated the same as a failure.
            val body = clubCredit.body()?: return null
            PACMemberClubCreditResponse.fromDto(body)
        } else {
            Log.d(TAG, "Response was unsuccessful for loadClubCredit")
            null
        }
    }

    companion object {
        private const val TAG = "ClubCreditViewModel"
    }
}
