/*
 * Validates the fields of a child's edit form and deletes or updates that child through
 * PACService, exposing each outcome as LiveData. validate dispatches on a field-type constant to a
 * length or required check, which may set the shared errorId; the result is then wrapped with the
 * type and published. deleteChild and updateChildInformation first publish a loading state, then
 * make a blocking service call on the IO dispatcher and post the result. Both calls read
 * userState, which is only filled while the delete LiveData has an active observer.
 */
package com.tordezo.account.viewmodel.managechildren

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.account.R
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.PACRegisterKidsRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ManageEditChildDetailsViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager
) : ViewModel() {
    /**
     * Written by the validators and read by validate right after the check, so both steps must
     * stay on the same thread.
     */
    private var errorId: Int = 0
    /**
     * Besides carrying delete results, this mediator hosts the source that fills userState; a
     * MediatorLiveData only receives source updates while it has an active observer.
     */
    private val externalData: MediatorLiveData<OnDeleteSuccessViewState> = MediatorLiveData()
    private val externalUpdateSuccessData: MediatorLiveData<OnUpdateSuccessViewState> = MediatorLiveData()
    private val validatedData: MutableLiveData<ValidatedChildState> = MutableLiveData()
    /**
     * If read before the first user-state emission, this throws
     * UninitializedPropertyAccessException, which the request methods catch and report as failure.
     */
    private lateinit var userState: UserState

    init {
        externalData.addSource(userDataManager.getStateData()) {
            userState = it
        }
    }

    fun getValidatedChildState(): LiveData<ValidatedChildState> {
        return validatedData
    }

    fun getChildDeletedData(): LiveData<OnDeleteSuccessViewState> {
        return externalData
    }

    fun getChildUpdatedData(): LiveData<OnUpdateSuccessViewState> {
        return externalUpdateSuccessData
    }

    /**
     * Example: type MANAGE_NICK_NAME with 101 characters yields isValid false and errorId
     * max_length_exceeded_100; an unknown type yields isValid false.
     */
    fun validate(value: String?, type: Int, isRequired: Boolean) {
        val state = when (type) {
            MANAGE_FIRST_NAME, MANAGE_LAST_NAME -> validateName(value = value, isRequired = isRequired)
            MANAGE_NICK_NAME -> validateNickName(nickName = value)
            MANAGE_ALLERGIES -> validateAllergies(inputText = value)
            MANAGE_ADDITIONAL_INFO -> validateAdditionalInfo(additionalInfo = value)
            else -> false
        }.let {
            ValidatedChildState(
                type = type,
                isValid = it,
                errorId = errorId
            )
        }
        validatedData.value = state
    }

    private fun validateName(value: CharSequence?, isRequired: Boolean): Boolean {
        val isEmpty = value.isNullOrBlank()
        // Only a required name that is blank sets an error id.
        if (isRequired && isEmpty) {
            errorId = R.string.text_is_required
        }
        // A name that is not required is always valid
        return if (isRequired)
            value.isNullOrBlank().not()
        else
            true
    }

    private fun validateNickName(nickName: CharSequence?): Boolean {
        // The not-blank test runs first, so the !! only ever sees non-null text; 100 characters
        // pass and 101 fail.
        val isExceededMaxLength = (nickName.isNullOrBlank().not() && nickName!!.length > 100)
        if (isExceededMaxLength) {
            errorId = R.string.max_length_exceeded_100
        }
        return isExceededMaxLength.not()
    }

    private fun validateAllergies(inputText: CharSequence?): Boolean {
        // Same pattern as the nickname check with a limit of 1000 characters.
        val isExceededMaxLength = (inputText.isNullOrBlank().not() && inputText!!.length > 1000)
        if (isExceededMaxLength) {
            errorId = R.string.max_length_exceeded_1000
        }
        return isExceededMaxLength.not()
    }

    private fun validateAdditionalInfo(additionalInfo: CharSequence?): Boolean {
        // Same pattern with a limit of 2000 characters.
        val isExceededMaxLength = (additionalInfo.isNullOrBlank().not() && additionalInfo!!.length > 2000)
        if (isExceededMaxLength) {
            errorId = R.string.max_length_exceeded_2000
        }
        return isExceededMaxLength.not()
    }

    /**
     * Calls execute(), which blocks, so it must run off the main thread as deleteChild does. It
     * returns true only for a successful HTTP response and false otherwise, including on any
     * exception.
     */
    internal fun deleteMembersKid(kidId: Int): Boolean {
        try {
            if (service.deleteMembersKid(
                    clubId = userState.clubId,
                    memberNumber = userState.memberNumber,
                    clubAt = userState.clubAt,
                    authorization = "Bearer ${userState.sessionKey}",
                    kidId = kidId
                ).execute().isSuccessful
            ) {
                return true
            } else {
                Log.e("AddKidViewModel", "Response was unsuccessful for deleteMembersKid")
            }
        } catch (e: Exception) {
            Log.e("AddKidViewModel", "Response was unsuccessful for deleteMembersKid", e)
        }
        return false
    }

    /**
     * Mirrors deleteMembersKid for an update: it blocks, returns true only on a successful
     * response, and returns false on failure or exception.
     */
    internal fun updateMembersKidInfo(request: PACRegisterKidsRequest): Boolean {
        try {
            if (service.updateMembersKidInfo(
                    clubId = userState.clubId,
                    memberNumber = userState.memberNumber,
                    clubAt = userState.clubAt,
                    authorization = "Bearer ${userState.sessionKey}",
                    request = request
                ).execute().isSuccessful
            ) {
                return true
            } else {
                Log.e("AddKidViewModel", "Response was unsuccessful for updateMembersKidInfo")
            }
        } catch (e: Exception) {
            Log.e("AddKidViewModel", "Response was unsuccessful for updateMembersKidInfo", e)
        }
        return false
    }

    companion object {
        const val TAG = "AddKidViewModel"
        const val MANAGE_FIRST_NAME = 1
        const val MANAGE_LAST_NAME = 2
        const val MANAGE_NICK_NAME = 3
        const val MANAGE_ALLERGIES = 4
        const val MANAGE_ADDITIONAL_INFO = 5
    }

    /**
     * Setting value directly requires the main thread; the later result uses postValue because it
     * comes from the IO dispatcher.
     */
    fun deleteChild(kidId: Int) {
        externalData.value = OnDeleteSuccessViewState(
            isLoading = true,
            isSuccessful = false
        )
        viewModelScope.launch(Dispatchers.IO) {
            // async followed immediately by await just runs the call and waits, so the result is
            // the same as calling deleteMembersKid directly.
            val isKidDeleted = async {
                deleteMembersKid(kidId)
            }.await()
            externalData.postValue(
                OnDeleteSuccessViewState(
                    isLoading = false,
                    isSuccessful = isKidDeleted
                )
            )
        }
    }

    /**
     * Follows the same loading-then-result sequence as deleteChild, on the update LiveData.
     */
    fun updateChildInformation(request: PACRegisterKidsRequest) {
        externalUpdateSuccessData.value = OnUpdateSuccessViewState(
            isLoading = true,
            isSuccessful = false
        )
        viewModelScope.launch(Dispatchers.IO) {
            val isKidUpdated = async {
                updateMembersKidInfo(request)
            }.await()
            externalUpdateSuccessData.postValue(
                OnUpdateSuccessViewState(
                    isLoading = false,
                    isSuccessful = isKidUpdated
                )
            )
        }
    }

    /**
     * The type lets an observer tell which form field this result belongs to.
     */
    class ValidatedChildState(
        val type: Int,
        val isValid: Boolean,
        val errorId: Int
    )

    /**
     * While isLoading is true, isSuccessful is always false; only the posted final state carries
     * the real outcome.
     */
    class OnDeleteSuccessViewState(
        val isLoading: Boolean,
        val isSuccessful: Boolean = false
    )

    class OnUpdateSuccessViewState(
        val isLoading: Boolean,
        val isSuccessful: Boolean = false
    )
}
