/*
 * Validates the three password fields of a change-password screen as the user edits them, and
 * sends the change to a remote service. validate picks a check by field type code, and each check
 * stores its latest error string resource in the shared errorId before the result is posted to
 * validatedData. changePassword runs a blocking call on the IO dispatcher, choosing the member or
 * guest endpoint from the cached UserState, then posts the outcome to externalData. externalData
 * also forwards internalData and caches user state, so userState is only filled while
 * getChangePasswordData has an active observer.
 */
package com.tordezo.account.viewmodel.changepassword

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.tordezo.AccountType
import com.tordezo.UserState
import com.tordezo.account.R
import com.tordezo.account.ui.changepassword.ChangePasswordFragment
import com.tordezo.extensions.safeBoolean
import com.tordezo.pac.PACErrorResponse
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.PACChangePasswordRequest
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ChangePasswordViewModel(
        private val service: PACService,
        userDataManager: PACUserDataManager,
) : ViewModel() {

    /**
     * Assigned by the stateData source registered in init, and read by changePassword and both
     * service calls.
     */
    private lateinit var userState: UserState
    /**
     * Holds the last error set by any check and is never cleared when a field passes, so it is
     * meaningful only when isValid is false.
     */
    private var errorId: Int = 0
    /**
     * Filled only from a member call's error body and cleared at the start of each changePassword.
     */
    private var errorMessage: String? = null

    private val validatedData = MutableLiveData<ValidatePasswordViewState>()
    private val externalData = MediatorLiveData<ChangePasswordViewState>()
    private val internalData = MediatorLiveData<ChangePasswordViewState>()

    /**
     * Any one of these seven characters satisfies the special-character rule.
     */
    private val specialCharacters = listOf("!", "@", "#", "$", "%", "&", "*")
    /**
     * matches needs the whole string to match, so the surrounding .* lets a letter or a digit
     * appear anywhere.
     */
    private val alphabet = ".*[A-Za-z].*".toRegex()
    private val numeric = ".*[0-9].*".toRegex()

    init {
        externalData.addSource(userDataManager.stateData) {
            userState = it
        }

        externalData.addSource(internalData) { viewState ->
            externalData.value = viewState
        }
    }

    fun getValidatePasswordViewState(): LiveData<ValidatePasswordViewState> = validatedData

    val getChangePasswordData: LiveData<ChangePasswordViewState>
        get() = externalData

    /**
     * newPassword is read only for the confirmation type. An unknown type yields false with
     * whatever errorId an earlier check left.
     */
    fun validate(value: String?, type: Int, isRequired: Boolean, newPassword: String? = "") {
        // Field types: 23 = current password, 24 = new password, 25 = confirmation
        val isValid = when (type) {
            ChangePasswordFragment.OLD_PASSWORD -> validateOldPassword(value, isRequired)
            ChangePasswordFragment.NEW_PASSWORD -> validateNewPassword(value, isRequired)
            ChangePasswordFragment.CONFIRM_PASSWORD -> validateConfirmPassword(value, newPassword, isRequired)
            else -> {
                false
            }
        }

        validatedData.value = ValidatePasswordViewState(
                type = type,
                isValid = isValid,
                errorId = errorId
        )
    }

    /**
     * Not required always passes. When required, a null, empty or whitespace-only value fails.
     */
    private fun validateOldPassword(oldPass: String?, isRequired: Boolean): Boolean {
        val isNullOrEmpty = oldPass.isNullOrBlank()
        if (isRequired && isNullOrEmpty) {
            errorId = R.string.current_password_required
        }

        return if (isRequired) {
            !isNullOrEmpty
        } else {
            true
        }
    }

    private fun validateNewPassword(newPass: String?, isRequired: Boolean): Boolean {
        val isNullOrEmpty = newPass.isNullOrBlank()
        // && binds tighter than ||, so this is (required and blank) or null. For a null optional
        // field the result comes from safeBoolean on a null value.
        if (isRequired && isNullOrEmpty || newPass == null) {
            errorId = R.string.new_password_required
            return if (isRequired) {
                !isNullOrEmpty
            } else {
                newPass?.isBlank().safeBoolean()
            }
        }

        val hasSpecialCharacters = specialCharacters.any { newPass!!.contains(it) }
        // Lowercasing changes the string only if it has an uppercase character: "Passw0rd!"
        // becomes "passw0rd!", which differs, so this is true.
        val hasUpperCase = newPass?.lowercase(Locale.ROOT) != newPass
        val hasBothChars = newPass!!.matches(alphabet) &&
                newPass.matches(numeric)
        // Trace: "Passw0rd!" has '!', 'P', letters plus '0', and length 9, so it is valid.
        // "password1!" lacks an uppercase letter and gets bad_password_format.
        val isLongEnough = newPass.length >= 8

        val isValid = hasSpecialCharacters && hasUpperCase &&
                hasBothChars && isLongEnough

        if (!isValid) errorId = R.string.bad_password_format

        return isValid
    }

    private fun validateConfirmPassword(confirmPass: String?,
                                        newPass: String?,
                                        isRequired: Boolean): Boolean {
        val isNullOrEmpty = confirmPass.isNullOrBlank()
        var isValid: Boolean

        // The else branch also handles a blank optional field. The comparison is exact, so null
        // and "" do not match.
        if (isRequired && isNullOrEmpty) {
            errorId = R.string.confirm_password_required
            isValid = if (isRequired) {
                !isNullOrEmpty
            } else {
                confirmPass?.isBlank().safeBoolean()
            }
        } else {
            errorId = R.string.passwords_do_not_match
            isValid = newPass == confirmPass
        }

        return isValid
    }

    fun changePassword(oldPassword: String, newPassword: String) {
        errorMessage = null
        val changePasswordRequest = PACChangePasswordRequest.toDto(oldPassword, newPassword)

        viewModelScope.launch(Dispatchers.IO) {
            // Prospect accounts use the guest endpoint, and every other account type uses the
            // member endpoint.
            val success = if (!userState.accountTypeIs(AccountType.Prospect)) {
                async { changeMemberPasswordCall(changePasswordRequest) }.await()
            } else {
                async { changeGuestPasswordCall(changePasswordRequest) }.await()
            }

            // postValue is required because this runs off the main thread.
            externalData.postValue(
                ChangePasswordViewState(
                    isLoading = false,
                    success = success,
                    errorMessage = errorMessage
                )
            )
        }
    }

    /**
     * Returns true on a successful response. Otherwise it parses the error body as JSON into
     * PACErrorResponse and keeps its message. Any exception, including a missing body or a parse
     * failure, returns false and leaves errorMessage null.
     */
    private fun changeMemberPasswordCall(changePasswordRequest: PACChangePasswordRequest): Boolean {
        return try {
            val call =
                    service.changeMemberPassword(
                            userState.clubId,
                            userState.memberNumber,
                            userState.clubAt,
                            "Bearer ${userState.sessionKey}",
                            changePasswordRequest
                    )

            // execute blocks the thread until the response arrives, which is why changePassword
            // launches on Dispatchers.IO.
            val response = call.execute()
            if (response.isSuccessful) {
                return true
            } else {
                val gson = Gson()
                errorMessage = gson.fromJson(response.errorBody()!!.string(), PACErrorResponse::class.java).message

                Log.e(TAG, "Response was unsuccessful for changeMemberPasswordCall")
            }

            false
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for changeMemberPasswordCall", e)

            false
        }
    }

    /**
     * Unlike the member call, no message is read from a failed response, so errorMessage stays
     * null.
     */
    private fun changeGuestPasswordCall(changePasswordRequest: PACChangePasswordRequest): Boolean {
        return try {
            val call =
                    service.changeGuestPassword(
                            userState.guestId,
                            userState.clubAt,
                            "Bearer ${userState.sessionKey}",
                            changePasswordRequest
                    )

            if (call.execute().isSuccessful) {
                return true
            } else {
                Log.e(TAG, "Response was unsuccessful for changeGuestPasswordCall")
            }

            false
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for changeGuestPasswordCall", e)

            false
        }
    }

    class ChangePasswordViewState(
            val isLoading: Boolean,
            val success: Boolean = false,
            val errorMessage: String? = null
    )

    /**
     * Tells the screen which field was checked. errorId is a string resource to show when isValid
     * is false.
     */
    class ValidatePasswordViewState(
            val type: Int,
            val isValid: Boolean,
            val errorId: Int
    )

    companion object {
        const val TAG = "ChangePasswordViewModel"
    }
}
