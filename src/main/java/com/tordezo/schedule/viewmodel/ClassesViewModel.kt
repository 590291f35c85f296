/*
 * Loads class data for the schedule filter screen. Each UserState from the user data manager's
 * stateData starts a class-types fetch on the IO dispatcher, and the result is posted to
 * internalData. The MediatorLiveData externalData passes it on to observers of data, which starts
 * out in a loading state. userState is only set when stateData emits, so the loading methods,
 * which read its club, member and session fields, must not run before that. Each network call runs
 * synchronously with execute, and every failure is logged and turned into an empty list.
 */
package com.tordezo.schedule.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.classes.PACClassTypesResponse
import com.tordezo.pac.classes.PACMasterClassTypesResponse
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.PACGetMemberClassesResponse
import com.tordezo.pac.models.classes.ClassTypes
import com.tordezo.pac.models.classes.MasterClassTypes
import com.tordezo.schedule.model.FilterState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ClassesViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager,
    val filterDelegate: FilterState
) : ViewModel() {

    private val externalData = MediatorLiveData<ScheduleFilterViewState>()
    private val internalData = MutableLiveData<ScheduleFilterViewState>()
    val data: LiveData<ScheduleFilterViewState> = externalData
    lateinit var userState: UserState

    init {
        externalData.addSource(userDataManager.stateData) { state ->
            onClassDataReceived(state)
        }

        // The loading state is set before internalData is added as a source, so observers see
        // loading until the first fetch posts a result.
        externalData.value = ScheduleFilterViewState(isLoading = true)
        externalData.addSource(internalData) { state ->
            externalData.value = state
        }
    }

    private fun onClassDataReceived(state: UserState) {
        userState = state

        // execute() blocks the thread, so the fetch runs on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            // Awaiting the async right away means it runs like a plain sequential call inside this
            // coroutine.
            val classTypes = async { loadClassTypes() }.await()
            onReceivedData(classTypes, emptyList())
        }
    }

    private fun onReceivedData(
            classTypes: List<ClassTypes>,
            masterTypes: List<MasterClassTypes>
    ) {
        // postValue is needed because this runs on an IO thread, and setValue would throw there.
        internalData.postValue(
                ScheduleFilterViewState(
                        isLoading = false,
                        classTypes = classTypes,
                        masterClassTypes = emptyList()
                )
        )
    }

    /**
     * Blocks the calling thread, so callers must not be on the main thread. An unsuccessful
     * response, an exception and a successful response with a null body all return an empty list,
     * so a caller cannot tell them apart.
     */
    fun loadClasses(clubAt: String): List<PACGetMemberClassesResponse> {
        try {
            val response = service.getMemberClasses(
                userState.clubId,
                userState.memberNumber,
                clubAt,
                BEARER + userState.sessionKey,
            ).execute()
            if (response.isSuccessful) {
                return response.body() ?: emptyList()
            } else {
                Log.e(TAG, "Response was unsuccessful for getMemberClasses")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getMemberClasses", e)
        }
        return emptyList()
    }

    internal fun loadClassTypes(): List<ClassTypes> {
        try {
            val response = service.getClassTypes(
                BEARER + userState.sessionKey,
                filterDelegate.getSelectedLocation().clubId ?: userState.clubAt
            ).execute()
            if (response.isSuccessful) {
                val result = mutableListOf<ClassTypes>()
                // A null body skips the loop, so the method returns an empty list.
                response.body()?.forEach {
                    result.add(PACClassTypesResponse.fromDto(it))
                }
                return result.toList()
            } else {
                Log.e(TAG, "Response was unsuccessful for getClassTypes")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getClassTypes", e)
        }
        return emptyList()
    }

    private fun loadMasterClassTypes(): List<MasterClassTypes> {
        try {
            // Only the user's clubAt is sent here, not the location selected in the filter.
            val response = service.getMasterClassTypes(
                BEARER + userState.sessionKey,
                userState.clubAt
            ).execute()
            if (response.isSuccessful) {
                val result = mutableListOf<MasterClassTypes>()
                response.body()?.forEach {
                    result.add(PACMasterClassTypesResponse.fromDto(it))
                }
                return result.toList()
            } else {
                Log.e(TAG, "Response was unsuccessful for getMasterClassTypes")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getMasterClassTypes", e)
        }
        return emptyList()
    }

    /**
     * This is a plain class rather than a data class, so two states with equal contents are still
     * not equal.
     */
    class ScheduleFilterViewState(
            val isLoading: Boolean,
            val classTypes: List<ClassTypes> = emptyList(),
            val masterClassTypes: List<MasterClassTypes> = emptyList()
    )

    companion object {
        private const val TAG = "ClassesViewModel"
        /**
         * The trailing space makes the concatenation produce "Bearer " followed by the session
         * key, which is the format of an Authorization header value.
         */
        private const val BEARER = "Bearer "
    }
}
