/*
 * Loads the kid-care waiver for the signed-in member and publishes it as a loading/data state.
 * Each user state emitted by the data manager is stored and starts a background fetch. The result
 * is posted to an internal LiveData, which the mediator forwards to observers through data.
 */
package com.tordezo.account.viewmodel.kidcare.registerchildren

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.locations.PACWaiverResponse
import com.tordezo.pac.models.locations.Waiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class WaiverViewModel (private val service: PACService, userDataManager: PACUserDataManager) : ViewModel()  {

    // ============
    // == FIELDS ==
    // ============

    // If we have the user state, we are ready to ask the server for the waiver
    private lateinit var userState: UserState

    // The value we give to callers
    private val externalData = MediatorLiveData<WaiverViewState>()

    // Our internal state machine
    private val internalData = MutableLiveData<WaiverViewState>()

    // ============
    // == CTORS ===
    // ============

    init {
        // Observers first see a loading state holding an empty Waiver until the fetch posts its
        // result.
        externalData.value = WaiverViewState(true, false, Waiver())

        // Set up the pipeline.
        externalData.addSource(userDataManager.stateData) { onUserDataReceived(it!!) }
        externalData.addSource(internalData) { externalData.value = it }
    }

    // ===========
    // == PROPS ==
    // ===========

    // Getting external data
    val data: LiveData<WaiverViewState>
        get() = externalData

    // ===============
    // == CALLBACKS ==
    // ===============

    private fun onUserDataReceived(state: UserState) {
        // This is saved before the fetch because loadWaiver reads the club and session key from
        // this field rather than from a parameter.
        userState = state
        viewModelScope.launch(Dispatchers.IO) {
            // async followed at once by await runs loadWaiver on the IO dispatcher and waits for
            // it, keeping the blocking execute call off the main thread.
            val waiver = async { loadWaiver() }.await()
            onWaiverReceived(waiver)
        }
    }

    /**
     * postValue is needed because this runs on an IO thread; hasData is true even when waiver is
     * null.
     */
    private fun onWaiverReceived(waiver: Waiver?) {
        // Push the final output state
        internalData.postValue(WaiverViewState(false, true, waiver))
    }

    // ===========
    // == CALLS ==
    // ===========


    fun loadWaiver() : Waiver? {
        try {
            // If no user state has arrived yet, reading the lateinit field throws here and the
            // catch turns that into a null result.
            val call = service.getWaiver(userState.clubAt, "Bearer " + userState.sessionKey, "KIDWAIVER")
            val response = call.execute()
            // The body is a list and only its first entry is converted; an empty or missing body
            // falls through to null.
            if (response.isSuccessful && response.body() != null && response.body()!!.isNotEmpty()) {
                return PACWaiverResponse.fromDto(response.body()!![0])
            }
        }catch (e:Exception){
            Log.e(TAG, "Response was unsuccessful for getMemberKids")
        }
        return null
    }


    // ===============
    // == INTERFACE ==
    // ===============

    class WaiverViewState(val isLoading: Boolean, val hasData: Boolean, val waiver: Waiver?)

    companion object {
        private const val TAG = "KidCareViewModel"
    }
}
