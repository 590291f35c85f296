/*
 * Backs a screen that shows and edits a member's emergency contacts. When user state arrives from
 * the data manager, it either marks a Prospect account as a guest or loads the contacts over the
 * service on the IO dispatcher, and publishes the result through data. Edits change the shown list
 * at once, but creates, updates and deletions wait in two pending lists until
 * updateEmergencyContacts sends them and posts overall success on completedEmergencyContactList.
 * Each private MutableLiveData is relayed to a MediatorLiveData, which is what observers see. The
 * service helpers read the lateinit userState, so they need onUserDataReceived to have run first.
 */
package com.tordezo.account.viewmodel.accountinfo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.AccountType
import com.tordezo.UserState
import com.tordezo.ValidationPatterns
import com.tordezo.account.R
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.PACEmergencyContactsRequest
import com.tordezo.pac.members.PACEmergencyContactsResponse
import com.tordezo.pac.members.PACExistingEmergencyContactsRequest
import com.tordezo.pac.models.members.EmergencyContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.EmergencyContactValidationResult

class EditEmergencyContactsViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager
) : ViewModel() {

    companion object {
        /**
         * Field codes for validate; any other code is reported as valid without checking the
         * value.
         */
        const val NAME_FIELD = 1
        const val PHONE_FIELD = 2
        private const val TAG = "EditECViewModel"
    }

    /**
     * Set only by onUserDataReceived; every service call takes the club id, member number, clubAt
     * and session key from it.
     */
    private lateinit var userState: UserState

    /**
     * Relays internalStateChanged, which is true while newContactData holds at least one contact.
     */
    private val externalStateChanged = MediatorLiveData<Boolean>()
    val data: LiveData<EmergencyContactViewState>
        get() = externalData
    private val internalStateChanged = MutableLiveData<Boolean>()

    /**
     * Merges two sources, the user state (which starts a load) and internalData (whose values
     * replace the current state); it starts in the loading state.
     */
    private val externalData = MediatorLiveData<EmergencyContactViewState>()
    private val internalData = MutableLiveData<EmergencyContactViewState>()

    private val updatedEmergencyContactListExternalData = MediatorLiveData<Boolean>()
    val completedEmergencyContactList: LiveData<Boolean>
        get() = updatedEmergencyContactListExternalData
    private val updatedEmergencyContactListInternalData = MutableLiveData<Boolean>()

    /**
     * Contacts waiting to be created or updated; pushPending keeps at most one equal entry of
     * each.
     */
    private val newContactData = mutableListOf<EmergencyContact>()
    private val contactsToBeDeleted = mutableListOf<EmergencyContact>()

    init {
        val userData = userDataManager.stateData

        // Runs on every user-state emission, so each new state loads the contacts again; a null
        // emission would throw at the !! operator.
        externalData.addSource(userData) { userState -> onUserDataReceived(userState!!) }
        externalData.value = EmergencyContactViewState(isLoading = true)
        externalData.addSource(internalData) { it -> externalData.value = it }
        externalStateChanged.addSource(internalStateChanged) { it -> externalStateChanged.value = it }
        updatedEmergencyContactListExternalData.addSource(updatedEmergencyContactListInternalData) { it -> updatedEmergencyContactListExternalData.value = it }
    }

    /**
     * A Prospect account skips the network and is shown as a guest with an empty list; any other
     * account loads its contacts in the background.
     */
    private fun onUserDataReceived(userState: UserState) {
        this.userState = userState

        if (userState.accountTypeIs(AccountType.Prospect)) {
            internalData.postValue(EmergencyContactViewState(isLoading = false, isGuestUser = true))
        } else {
            // The async block is awaited at once, so this is one sequential load on the IO
            // dispatcher; postValue is needed because the result is delivered off the main thread.
            viewModelScope.launch(Dispatchers.IO) {
                val response = async {
                    loadEmergencyContactInfo()
                }
                onEMDataReceived((response.await()))
            }
        }
    }

    private fun onEMDataReceived(response: List<EmergencyContact>) {
        internalData.postValue(EmergencyContactViewState(isLoading = false, emergencyContacts = response))
    }

    /**
     * Appends to the shown list only; the contact is not queued for saving here, that is done
     * through pushPending.
     */
    fun addEmergencyContact(emergencyContact: EmergencyContact) {
        val newList = mutableListOf<EmergencyContact>()
        // Reads the value already delivered to externalData; a value still waiting inside
        // postValue is not visible yet.
        newList.addAll(externalData.value?.emergencyContacts ?: listOf())
        newList.add(emergencyContact)
        internalData.postValue(EmergencyContactViewState(isLoading = false, emergencyContacts = newList))
    }

    /**
     * Removes the first equal entry, if there is one, and posts whether anything is still pending.
     */
    fun popPending(emergencyContact: EmergencyContact) {
        newContactData.remove(emergencyContact)
        internalStateChanged.postValue(newContactData.isNotEmpty())
    }

    /**
     * An equal entry is replaced and moved to the end: with [A, B] pending, pushing B2 equal to B
     * gives [A, B2].
     */
    fun pushPending(emergencyContact: EmergencyContact) {
        if (newContactData.indexOf(emergencyContact) < 0) {
            newContactData.add(emergencyContact)
        } else {
            newContactData.removeAt(newContactData.indexOf(emergencyContact))
            newContactData.add(emergencyContact)
        }
        internalStateChanged.postValue(newContactData.isNotEmpty())
    }


    fun validate(type: Int, value: String?): EmergencyContactValidationResult {
        return when(type) {
            NAME_FIELD -> validateHasCharacters(value)
            PHONE_FIELD -> validatePhoneNumber(value)

            else -> EmergencyContactValidationResult(isValid = true)
        }
    }
    /**
     * Null or empty gives the required error; otherwise the phone pattern only has to match
     * somewhere within the value, because containsMatchIn searches rather than matching the whole
     * string.
     */
    private fun validatePhoneNumber(value: String?): EmergencyContactValidationResult {
        return when {
            value.isNullOrEmpty() -> {
                println("Phone number valid?   FALSE")
                EmergencyContactValidationResult(isValid = false, errorStringID = R.string.error_phone_required)
            }
            value.isNotEmpty() && !ValidationPatterns.phoneNumber.containsMatchIn(value) -> {
                println("Phone number valid?   FALSE")
                EmergencyContactValidationResult(isValid = false, errorStringID = R.string.error_phone_incorrect)
            }
            else -> {
                println("Phone number valid?   TRUE")
                EmergencyContactValidationResult(isValid = true)
            }
        }
    }
    /**
     * Only null or empty is rejected, so a name made only of spaces passes.
     */
    private fun validateHasCharacters(value: String?): EmergencyContactValidationResult {
        return if (value.isNullOrEmpty()) {
            EmergencyContactValidationResult(isValid = false, errorStringID = R.string.name_field_required)
        } else {
            EmergencyContactValidationResult(isValid = true)
        }
    }

    /**
     * Queues the contact for deletion and removes the first equal entry from the shown list; the
     * contact stays in newContactData if it was also pushed there.
     */
    fun addContactToBeDeleted(contact: EmergencyContact) {
        contactsToBeDeleted.add(contact)
        val newList = mutableListOf<EmergencyContact>()
        newList.addAll(externalData.value?.emergencyContacts ?: listOf())
        newList.remove(contact)
        internalData.postValue(EmergencyContactViewState(isLoading = false, emergencyContacts = newList))
    }



    /**
     * Blocks on execute, so callers run it off the main thread. A failed response, an exception or
     * a null body each give an empty list, which looks the same as a member with no contacts.
     */
    internal fun loadEmergencyContactInfo(): List<EmergencyContact> {
        val emergencyContactsRequest = service.getMemberEmergencyContacts(
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer ${userState.sessionKey}"
        )
        try {
            val emergencyContactListResponseObject = emergencyContactsRequest.execute()
            if (emergencyContactListResponseObject.isSuccessful) {
                val emergencyContactList: MutableList<EmergencyContact> = mutableListOf()
                // Each response item is converted to an EmergencyContact in server order.
                emergencyContactListResponseObject.body()?.forEach { responseObject ->
                    emergencyContactList.add(PACEmergencyContactsResponse.fromDto(responseObject))
                }
                return emergencyContactList
            } else {
                Log.d(TAG, "Response call was not successful for emergency contacts")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for emergency contacts")
        }
        return listOf()
    }

    /**
     * True once the server has removed the contact. A failure is logged and gives false.
     */
    internal fun removeEmergencyContactCall(emergencyContact: EmergencyContact): Boolean {
        // The same bearer header, built from the session key, is sent with every call in this
        // class.
        val emergencyContactRequest = service.deleteMemberEmergencyContact(
            emergencyContact,
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer ${userState.sessionKey}"
        )

        try {
            val emergencyDeletionResponse = emergencyContactRequest.execute()
            if (emergencyDeletionResponse.isSuccessful) {
                return true
            } else {
                Log.d(TAG, "Response call was not successful for emergency contacts")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for emergency contacts")
        }
        return false
    }
    /**
     * True once the server has saved the contact. A failure is logged and gives false.
     */
    internal fun updateEmergencyContactCall(emergencyContact: EmergencyContact): Boolean {
        // Updates send the existing-contact request type, while createEmergencyContactCall sends
        // the new-contact type.
        val updateEmergencyContactRequestObject = PACExistingEmergencyContactsRequest.toDTO(emergencyContact)
        val emergencyContactRequest = service.updateMemberEmergencyContact(
            updateEmergencyContactRequestObject,
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer ${userState.sessionKey}"
        )

        try {
            val emergencyUpdateResponse = emergencyContactRequest.execute()
            if (emergencyUpdateResponse.isSuccessful) {
                return true
            } else {
                Log.d(TAG, "Response call was not successful for emergency contacts")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for emergency contacts")
        }
        return false
    }
    /**
     * True once the server has saved the contact. A failure is logged and gives false.
     */
    internal fun createEmergencyContactCall(emergencyContact: EmergencyContact): Boolean {
        // Each new contact is converted to a PACEmergencyContactsRequest before the call.
        val createEmergencyContactRequestObject = PACEmergencyContactsRequest.toDTO(emergencyContact)
        val emergencyContactRequest = service.createMemberEmergencyContact(
            createEmergencyContactRequestObject,
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer ${userState.sessionKey}"
        )

        try {
            val emergencyCreationResponse = emergencyContactRequest.execute()
            if (emergencyCreationResponse.isSuccessful) {
                return true
            } else {
                Log.d(TAG, "Response call was not successful for emergency contacts")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for emergency contacts")
        }
        return false
    }


    /**
     * Creates and updates run first and deletes after, one call at a time. Once all calls have
     * returned, true is posted if each one succeeded, else false. Both pending lists are copied and
     * cleared before the calls start, so a second call only sends what was queued since and what
     * failed, which goes back to its list.
     */
    fun updateEmergencyContacts() {
        // Snapshots are taken before clearing, so edits queued while the coroutine runs go to the
        // fresh lists and are left for the next call.
        val pendingContacts = newContactData.toList()
        val pendingDeletions = contactsToBeDeleted.toList()
        newContactData.clear()
        contactsToBeDeleted.clear()
        viewModelScope.launch(Dispatchers.IO) {
            // Stays true when both lists are empty, so a call with nothing pending posts true
            // without any network traffic.
            var saved = true
            // Contacts with a positive row id already exist and are updated; all others are created.
            pendingContacts.forEach { newEmergencyContact ->
                val response = if(newEmergencyContact.rowId != null && newEmergencyContact.rowId!! > 0.0) {
                    async {
                        updateEmergencyContactCall(newEmergencyContact)
                    }
                }
                else {
                    async {
                        createEmergencyContactCall(newEmergencyContact)
                    }
                }
                // Each call is awaited before the next starts; a failed contact goes back into
                // newContactData so a later call sends it again.
                if (!response.await()) {
                    saved = false
                    newContactData.add(newEmergencyContact)
                }
            }

            // Deletions start only after every create and update has returned.
            pendingDeletions.forEach { delContact ->
                val response = async {
                    removeEmergencyContactCall(delContact)
                }
                if (!response.await()) {
                    saved = false
                    // A failed deletion is queued again for the next call.
                    contactsToBeDeleted.add(delContact)
                }
            }

            // Posted once, after every call has finished, as one combined result for the whole
            // batch.
            updatedEmergencyContactListInternalData.postValue(saved)
        }
    }

    /**
     * isGuestUser is set only for Prospect accounts; emergencyContacts defaults to an empty list
     * while loading and for guests.
     */
    class EmergencyContactViewState(val isLoading: Boolean, val emergencyContacts: List<EmergencyContact> = listOf(), val isGuestUser: Boolean = false)
}
