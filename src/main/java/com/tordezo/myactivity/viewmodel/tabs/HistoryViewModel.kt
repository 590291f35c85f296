/*
 * Loads a member's activity history and club visit history through PACService and exposes them as
 * LiveData view states. Each user state from the data manager is stored and triggers a request for
 * the current calendar month. That request runs the history and visit calls at the same time on
 * background threads, then posts both lists together to the all-history stream. A separate path
 * fetches history alone into the single-history stream. The network helpers read the stored user
 * state and return empty lists until a state has arrived; raw history records can also be mapped
 * into display rows.
 */
package com.tordezo.myactivity.viewmodel.tabs

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope

import com.tordezo.UserState
import com.tordezo.myactivity.model.UserHistory
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.PACMemberHistoryRequest
import com.tordezo.pac.members.PACMemberHistoryResponse
import com.tordezo.pac.members.PACMemberVisitHistoryResponse
import com.tordezo.pac.models.members.History
import com.tordezo.pac.models.members.Visits

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

import retrofit2.Response

class HistoryViewModel(application: Application, private val service: PACService, userDataManager: PACUserDataManager) : AndroidViewModel(application) {
    /**
     * Backs getData; in this class only getMemberHistory posts to it.
     */
    private val externalData = MediatorLiveData<HistoryViewState>()
    private val internalData = MediatorLiveData<AllHistoryViewState>()
    /**
     * Backs getAllHistoryData and is filled by historyDataReceived and by whatever internalData
     * emits.
     */
    private val externalAllHistoryData = MediatorLiveData<AllHistoryViewState>()
    /**
     * Set only in onUserDataReceived; reading it earlier throws, and the network helpers catch
     * that and return an empty list.
     */
    private lateinit var userState: UserState

    init {
        // A MediatorLiveData observes its sources only while it has an active observer, so the
        // month request starts once the UI subscribes to getAllHistoryData; a null state throws at
        // the !! before userState is set.
        externalAllHistoryData.addSource(userDataManager.stateData) { state -> onUserDataReceived(state!!) }
            externalAllHistoryData.addSource(internalData) {
                externalAllHistoryData.value = it
            }
    }

    fun getData(): LiveData<HistoryViewState> = externalData

    fun getAllHistoryData(): LiveData<AllHistoryViewState> = externalAllHistoryData

    private fun onUserDataReceived(userState: UserState) {
        this.userState = userState
        // Request covers the first through the last day of the current month
        val formatter = DateTimeFormat.forPattern("MM/dd/yy")
        // DateTime() reads the current instant in the default time zone; in a 30-day month this
        // gives day 01 and day 30 of that month as MM/dd/yy.
        val minDate = LocalDate(DateTime().dayOfMonth().withMinimumValue()).toString(formatter)
        val maxDate = LocalDate(DateTime().dayOfMonth().withMaximumValue()).toString(formatter)
        getMemberVisitHistory(PACMemberHistoryRequest.toDto(minDate,maxDate))
    }

    internal fun getHistoryInformation(request: PACMemberHistoryRequest): List<History> {
        try {
            val state = userState

            // execute() blocks the calling thread, so this must run off the main thread, as both
            // launch sites arrange.
            val historyResponse: Response<List<PACMemberHistoryResponse>> =
                service.getMemberHistory(
                    clubId = state.clubId,
                    memberNumber = state.memberNumber,
                    clubAt = state.clubAt,
                    authorization = "Bearer ${state.sessionKey}",
                    request = request
                ).execute()
            if (historyResponse.isSuccessful) {
                val history = ArrayList<History>()
                // A successful response with a null body gives an empty list, so callers cannot
                // tell an empty history from a failed call.
                historyResponse.body()?.forEach {
                    history.add(PACMemberHistoryResponse.fromDto(it))
                }
                return history
            } else {
                Log.d("HistoryViewModel", "Response was unsuccessful for getHistoryInformation")
            }
        } catch (e: Exception) {
            Log.e("HistoryViewModel", "Response was unsuccessful for getHistoryInformation", e)
        }
        return emptyList()
    }

    internal fun getVisitHistoryInformation(): List<Visits> {
        try {
            val state = userState

            val historyResponse: Response<List<PACMemberVisitHistoryResponse>> =
                service.getMemberVisitHistory(
                    clubId = state.clubId,
                    memberNumber = state.memberNumber,
                    clubAt = state.clubAt,
                    authorization = "Bearer ${state.sessionKey}"
                ).execute()
            if (historyResponse.isSuccessful) {
                val history = ArrayList<Visits>()
                historyResponse.body()?.forEach {
                    history.add(PACMemberVisitHistoryResponse.fromDto(it))
                }
                return history
            } else {
                Log.d("VisitsViewModel", "Response was unsuccessful for getVisitHistoryInformation")
            }
        } catch (e: Exception) {
            Log.e("VisitsViewModel", "Response was unsuccessful for getVisitHistoryInformation", e)
        }
        return emptyList()
    }

    internal fun getMemberVisitHistory(request: PACMemberHistoryRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            // Both async children inherit the IO dispatcher, so the two blocking calls run
            // concurrently.
            val historyRequest = async { getHistoryInformation(request) }
            val visitHistoryRequest = async { getVisitHistoryInformation() }
            // The Main coroutine waits for both results and delivers them together; each helper
            // has already turned network errors into empty lists, so those errors do not come back
            // through await.
            viewModelScope.launch(Dispatchers.Main) {
                val historyResponse = historyRequest.await()
                val visitHistoryResponse = visitHistoryRequest.await()
                historyDataReceived(historyResponse, visitHistoryResponse)
            }
        }
    }

    internal fun getMemberHistory(request: PACMemberHistoryRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            // Moves the blocking call from IO to Default; postValue then hands the result to the
            // main thread.
            val history = withContext(Dispatchers.Default) { getHistoryInformation(request) }
            externalData.postValue(HistoryViewState(historyInformation = history, isLoading = false))
        }
    }

    internal fun historyDataReceived(history: List<History>, visits: List<Visits>) {
        // postValue can be called from any thread, so this works from the Main coroutine or from a
        // background caller.
        externalAllHistoryData.postValue(AllHistoryViewState(isLoading = false, historyInformation = history, visitHistoryInformation = visits))
    }

    fun getHistoryModel(history: List<History>): List<UserHistory> {
        val userHistoryList = ArrayList<UserHistory>()
        if (history.isNotEmpty()) {
            history.forEach {
                // DateTime.parse expects ISO-8601 text, and a value it cannot parse throws out of
                // this method.
                val historyTime = DateTime.parse(it.dateTime).toString("MM/dd/yy")
                var description = it.description

                // The match ignores case: "Member Check-In" with a null clubName becomes an empty
                // description, and other descriptions pass through unchanged.
                if (it.description?.contains("check-in", true) == true) {
                    description = it.clubName ?: ""
                }
                val userHistory = UserHistory(historyTime, description, it.time)
                userHistoryList.add(userHistory)
            }
        }
        return userHistoryList
    }

    /**
     * isLoading defaults to true, but every instance built in this class passes false.
     */
    class HistoryViewState(val isLoading: Boolean = true, val historyInformation: List<History>)
    class AllHistoryViewState(val isLoading: Boolean = true, val historyInformation: List<History>, val visitHistoryInformation: List<Visits>)
}
