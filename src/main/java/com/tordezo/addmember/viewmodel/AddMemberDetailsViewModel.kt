/*
 * Backs an add-member form: it checks single form fields, loads the membership plans offered for
 * sale, and finds or creates a prospect record for a guest. User state from the data manager feeds
 * both the plan loading and the prospect calls, which read the club id from it. Plans flow from a
 * background service call into internalData and then into the observed data stream. The validators
 * share the errorId field, which validateRequiredField reads right after the check it dispatches.
 * getGuestDetails needs userState to be set first, so stateData must have emitted before it is
 * called.
 */
package com.tordezo.addmember.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tordezo.UserState
import com.tordezo.ValidationPatterns
import com.tordezo.addmember.R
import com.tordezo.pac.PACService
import com.tordezo.pac.contracts.PACPlanResponse
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.guests.PACGetProspectRequest
import com.tordezo.pac.guests.PACSaveProspectRequest
import com.tordezo.pac.models.contracts.MembershipPlan
import com.tordezo.pac.models.members.MemberDetails

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class AddMemberDetailsViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager
) : ViewModel() {

    class PlansViewState(val membershipPlans: List<MembershipPlan>)
    /**
     * type is one of the companion constants. When the check passes, errorId still holds whatever
     * an earlier failed check stored, because no path clears it.
     */
    class ValidatedState(val type: Int, val isValid: Boolean, val errorId: Int)
    private val internalData = MutableLiveData<PlansViewState>()
    private val externalData = MediatorLiveData<PlansViewState>()
    private val validatedData = MutableLiveData<ValidatedState>()
    private val internalProspectData = MutableLiveData<ProspectDetailsState>()
    private val externalProspectData = MediatorLiveData<ProspectDetailsState>()
    /**
     * This is scratch state written only by the private validators and read straight after by
     * validateRequiredField.
     */
    private var errorId: Int = 0
    val validatedState: LiveData<ValidatedState>
        get() = validatedData
    val data: LiveData<PlansViewState>
        get() = externalData
    val prospect: LiveData<ProspectDetailsState>
        get() = externalProspectData

    private lateinit var userState: UserState

    init {
        // MediatorLiveData sources are only active while externalData has an active observer, so
        // plans load when the screen observes data. Each new user state triggers a new load.
        externalData.addSource(userDataManager.stateData, { state -> onUserDataReceived(state) })
        // Posts an empty plan list, so observers get a state before the network result arrives.
        externalData.postValue(PlansViewState(emptyList()))
        externalData.addSource(internalData) { newState ->
            externalData.value = newState
        }
        // This source only keeps userState current for the prospect calls. No prospect state is
        // emitted from it.
        externalProspectData.addSource(userDataManager.stateData, { state -> userState = state })
        externalProspectData.addSource(internalProspectData) { newState ->
            externalProspectData.value = newState
        }
    }

    /**
     * For example, PHONE_NUMBER with "" fails as required and emits ValidatedState(3, false,
     * error_phone_required). An unknown type gives false with errorId unchanged. Setting value
     * directly means this must be called on the main thread.
     */
    fun validateRequiredField(value: String?, type: Int) {
        val isValid = when (type) {
            FIRST_NAME, LAST_NAME -> validateRequiredSimpleField(value)
            PHONE_NUMBER -> validatePhoneNumber(value, true)
            EMAIL_ADDRESS -> validateEmailAddress(value)
            else -> false
        }
        validatedData.value = ValidatedState(type, isValid, errorId)
    }

    private fun onUserDataReceived(userState: UserState) {
        this.userState = userState
        // Runs on IO because loadMembershipPlans blocks on execute(). The async followed by an
        // immediate await runs it in sequence, and postValue hands the result back to the main
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            val membershipDeferredList = async {
                loadMembershipPlans(userState)
            }
            val membershipList = membershipDeferredList.await()

            internalData.postValue(PlansViewState(membershipList))
        }
    }

    /**
     * A failed response, a thrown exception and a null body all yield an empty list. Observers
     * therefore cannot tell "no plans" apart from an error.
     */
    private fun loadMembershipPlans(userState: UserState): List<MembershipPlan> {
        try {
            val result = service.getMemberPlans(
                "Bearer ${userState.sessionKey}",
                userState.clubAt,
                "sale",
                userState.clubId,
                userState.memberNumber
            ).execute()
            if (result.isSuccessful) {
                val planList =
                    result.body()?.map { contract -> PACPlanResponse.fromDto(contract) }
                return planList ?: emptyList()
            } else {
                Log.d(TAG, "Response was unsuccessful for loadMembershipPlans")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for loadMembershipPlans")
        }
        return emptyList()
    }

    private fun validateRequiredSimpleField(text: String?): Boolean {
        if (text != null && text.isNotBlank()) {
            return true
        } else {
            errorId = R.string.text_is_required
        }
        return false
    }

    private fun validateEmailAddress(text: String?): Boolean {
        if (text != null && text.isNotBlank()) {
            if (isEmailFormat(text)) {
                return true
            } else {
                errorId = R.string.invalid_email
            }
        } else {
            errorId = R.string.text_is_required
        }
        return false
    }

    private fun validatePhoneNumber(phone: String?, isRequired: Boolean): Boolean {
        if (isRequired) {
            if (phone === null || phone.isEmpty()) {
                errorId = R.string.error_phone_required
                return false
            }
        }
        if (phone === null || phone.isEmpty()) {
            return true
        } else if (!ValidationPatterns.phoneNumber.containsMatchIn(phone)) {
            errorId = R.string.error_phone_incorrect
            return false
        } else {
            return true
        }

    }

    private fun isEmailFormat(str: String): Boolean {
        val emailPattern = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}"

        return str.matches(emailPattern.toRegex())
    }

    companion object {
        public const val FIRST_NAME = 1
        public const val LAST_NAME = 2
        public const val PHONE_NUMBER = 3
        public const val EMAIL_ADDRESS = 4
        private const val TAG = "AddMemberDetailsVM"
    }
    // Reuses the newest prospect for the phone number, otherwise saves a new one
    fun getGuestDetails(
        memberDetails: MemberDetails
    ) {
        // Emits a loading state with id 0 at once, before any network work.
        internalProspectData.postValue(ProspectDetailsState(0, true))
        viewModelScope.launch(Dispatchers.IO) {
            var prospectId = getProspects(memberDetails)
            // A result of 0 means no match was found or the lookup threw, and either case falls
            // through to creating a prospect.
            if(prospectId == 0) {
                prospectId = saveProspect(memberDetails)
            }
            internalProspectData.postValue(ProspectDetailsState(prospectId, false))
        }
    }

    /**
     * Returns the id the service gives back for the new prospect. Any exception gives 0, so the
     * final state then carries id 0.
     */
    private fun saveProspect(memberDetails: MemberDetails) : Int {
        try {
            return service.saveProspect(
                PACSaveProspectRequest(
                    memberDetails.firstName,
                    memberDetails.lastName,
                    memberDetails.dob.toString(),
                    memberDetails.phoneNumber,
                    memberDetails.emailAddress,
                    "6871",
                    "6871",
                    "Abandoned Cart",
                    Date().toString(),
                    false,
                    userState.clubId,
                    true,
                    "PROSPECT",
                    "Vasa_Mobile_android",
                    false
            ),
                "<API_KEY>"
            )
        } catch (e:Exception) {
            Log.d("", "")
        }
        return 0
    }

    suspend fun getProspects(
        memberDetails: MemberDetails
    ): Int {
        try {
            // Looks up prospects by club and phone number and keeps the one with the highest id.
            // For example, ids [12, 40, 7] give 40, and an empty list gives 0.
            return service.getProspect(
                PACGetProspectRequest(userState.clubId, memberDetails.phoneNumber),
                "<API_KEY>"
            ).sortedByDescending { it.prospectId }.firstOrNull()?.prospectId ?: 0
        } catch (e: Exception) {
            Log.d("", "")
        }
        return 0
    }

    /**
     * prospectId 0 together with isLoading false means neither the lookup nor the save produced an
     * id.
     */
    class ProspectDetailsState(val prospectId: Int, val isLoading: Boolean)
}
