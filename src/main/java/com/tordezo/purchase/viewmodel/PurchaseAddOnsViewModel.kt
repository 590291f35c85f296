/*
 * Turns each user state emitted by the user data manager into a monthly dues lookup on the PAC
 * service and exposes the result as observable data. The lookup runs on an IO coroutine and is
 * awaited on the main thread, then posted into an internal holder that the public mediator
 * forwards to observers.
 */
package com.tordezo.purchase.viewmodel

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
import com.tordezo.purchase.model.PurchaseDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PurchaseAddOnsViewModel(application: Application,
                         internal val service: PACService,
                         val userDataManager: PACUserDataManager,
                         val purchaseDataManager: PurchaseDataManager
)
    : AndroidViewModel(application) {

    private val externalStateData: MediatorLiveData<MonthlyDues> = MediatorLiveData()
    private val internalStateData: MutableLiveData<MonthlyDues?> = MutableLiveData()

    init {
        // Each new user state starts a fresh lookup, and earlier lookups keep running, so results
        // are forwarded in the order the lookups finish.
        externalStateData.addSource(userDataManager.getStateData()) { onUserDataReceived(it!!) }
        externalStateData.addSource(internalStateData) { externalStateData.value = it }
    }

    val data: LiveData<MonthlyDues>
        get() = externalStateData

    private fun onUserDataReceived(userState: UserState) {
        viewModelScope.launch(Dispatchers.IO) {
            val monthlyDues = async {
                service.getMonthlyDues(userState)
            }
            viewModelScope.launch(Dispatchers.Main) {
                onDataReceived(monthlyDues.await())
            }
        }
    }

    /**
     * postValue accepts calls from any thread; if several posts land before the main thread runs,
     * observers see only the last.
     */
    internal fun onDataReceived(monthlyDues: MonthlyDues?) {
        internalStateData.postValue(monthlyDues)
    }
}
