/*
 * On every new user state from the user data manager, fetches that user's monthly dues from the
 * service on an IO coroutine, awaits the result on the main thread and posts it into a private
 * LiveData. The public mediator then mirrors that private value, so observers of data only see
 * dues, never raw user states.
 */
package com.tordezo.payment.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.models.members.MonthlyDues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Loads the monthly dues for the current user whenever the user state changes.
 */
class MonthlyDuesViewModel(
    application: Application,
    private val service: PACService,
    val userDataManager: PACUserDataManager
) : AndroidViewModel(application) {

    /**
     * Mediator with two sources: user state changes start a fetch, and internal dues updates
     * become its own value.
     */
    val externalStateData: MediatorLiveData<MonthlyDues> = MediatorLiveData()

    private val internalStateData = MutableLiveData<MonthlyDues>()

    val data: LiveData<MonthlyDues>
        get() = externalStateData

    init {
        externalStateData.addSource(userDataManager.stateData) {
            onUserDataReceived(it!!)
        }

        // Copies each posted dues value through unchanged, so data always reflects the latest
        // completed fetch.
        externalStateData.addSource(internalStateData) {
            externalStateData.value = it
        }
    }


    private fun onUserDataReceived(userState: UserState) {
        viewModelScope.launch(Dispatchers.IO){
            val response = async { service.getMonthlyDuesHost(userState) }
            // The awaiting coroutine runs on Main, so onDataReceived runs on the main thread.
            viewModelScope.launch(Dispatchers.Main) {
                    onDataReceived(response.await())
                }
        }
    }

    private fun onDataReceived(monthlyDues: MonthlyDues) {
        internalStateData.postValue(monthlyDues)
    }

}
