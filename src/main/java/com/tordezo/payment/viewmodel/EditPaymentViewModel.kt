/*
 * Holds the user state for the edit-payment screen, republishing each value from the data
 * manager's stateData through state, and exposes isSaving as a read-only view of savedData.
 */
package com.tordezo.payment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tordezo.UserState
import com.tordezo.pac.datamanagers.PACUserDataManager

class EditPaymentViewModel(
    userDataManager: PACUserDataManager
) : ViewModel() {

    private val savedData = MutableLiveData<Boolean>()
    private val data: MediatorLiveData<UserState> = MediatorLiveData()

    val state: LiveData<UserState>
        get() = data

    val isSaving: LiveData<Boolean>
        get() = savedData

    init {
        data.addSource(userDataManager.stateData) { newState ->
            data.value = newState
        }
    }
}
