/*
 * Checks a new password and its confirmation against local rules, and submits a new password
 * together with a temporary one to the service. Validation results and update results share one
 * MediatorLiveData of ViewState, whose type field says which input an error belongs to. A separate
 * LiveData reports whether the save succeeded. The mediator also observes the user data manager's
 * state and copies it into userState. validate and update use setValue, so they must be called on
 * the main thread, while the update coroutine posts its results from an IO thread.
 */
package com.tordezo.login.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.tordezo.R
import com.tordezo.UserState
import com.tordezo.extensions.safeBoolean
import com.tordezo.pac.PACErrorResponse
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.users.PACSetNewPasswordRequest
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SetNewPasswordViewModel(
    application: Application,
    private val service: PACService,
    userDataManager: PACUserDataManager
) : AndroidViewModel(application) {

    companion object {
        /**
         * These codes pick the check in validate and are echoed back in ViewState.type; a type of
         * 0 means no specific field.
         */
        const val NEW_PASSWORD = 1
        const val CONFIRM_PASSWORD = 2
        const val TAG = "SetNewPasswordVM"
    }

    private var userState: UserState? = null

    /**
     * A password counts as having a special character only if it contains one of these seven
     * symbols.
     */
    private val specialRegex = "[!@#\$%&*]".toRegex()
    private val numberRegex = "[0123456789]".toRegex()

    private val viewStateData = MediatorLiveData<ViewState>()
    private val savedData = MutableLiveData<Boolean>()

    init {
        val stateData = userDataManager.getStateData()
        // MediatorLiveData forwards source changes only while it has active observers, so
        // userState is refreshed only while the view state is being observed.
        viewStateData.addSource(stateData) { userState = it }
    }

    fun getViewState() : LiveData<ViewState> {
        return viewStateData
    }

    fun getSavedState() : LiveData<Boolean> {
        return savedData
    }

    /**
     * A type other than the two constants is silently ignored and no state is emitted.
     */
    fun validate(type: Int, password: String, confirmPassword: String = "") {
        when (type) {
            NEW_PASSWORD -> validatePassword(password)
            CONFIRM_PASSWORD -> validateMatch(password, confirmPassword)
        }
    }

    fun update(email: String, temporaryPassword: String, password: String) {
        // The loading state is set synchronously, before the IO coroutine starts.
        viewStateData.value = ViewState(isLoading = true)
        viewModelScope.launch (Dispatchers.IO){
            try {
                val request = PACSetNewPasswordRequest(email, temporaryPassword, password)
                val passwordCall = service.updatePassword(request)
                try {
                    val passwordResponse = passwordCall?.execute()
                    if (passwordResponse?.isSuccessful.safeBoolean()) {
                        viewStateData.postValue(ViewState(isLoading = false))
                        savedData.postValue(true)
                    } else {
                        // A null response or missing error body throws here, which lands in the
                        // inner catch; that catch logs and posts an error state.
                        val errorResponse = Gson().fromJson(passwordResponse?.errorBody()!!.string(), PACErrorResponse::class.java)
                        // The server's message from the error body is shown, and isValid is set
                        // false with hasErrors true.
                        viewStateData.postValue(ViewState(isLoading = false, isValid = false, hasErrors = true, errorMessage = errorResponse.message ?: ""))
                        savedData.postValue(false)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Response was unsuccessful for updating password", e)
                    viewStateData.postValue(ViewState(isLoading = false, hasErrors = true))
                    savedData.postValue(false)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Response was unsuccessful for updating password", e)
                viewStateData.postValue(ViewState(isLoading = false, hasErrors = true))
            }
        }
    }

    /**
     * The comparison is exact and case-sensitive; on a match the state carries the default type 0.
     */
    private fun validateMatch(passwordOne: String, passwordTwo: String) {
        if (passwordOne == passwordTwo) {
            viewStateData.value = ViewState(isLoading = false, isValid = true)
        } else {
            viewStateData.value = ViewState(isLoading = false, isValid = false, errorMessage = getApplication<Application>().getString(
                R.string.passwords_matching_warning
            ), type = CONFIRM_PASSWORD)
        }
    }

    private fun validatePassword(passwordOne: String) {
        // The message is the header followed by one checked or unchecked line for each rule, in
        // the order length, uppercase, digit, special, so all four rules appear with their status.
        var errorMessage = getApplication<Application>().getString(R.string.must_contain_header)
        // At least 8 characters are required: "Abcdef1!" (8) passes, while "Abcde1!" (7) fails.
        val hasMinLength = passwordOne.length > 7

        errorMessage += if (!hasMinLength) {
            getApplication<Application>().getString(R.string.eight_plus_character_unchecked)
        } else {
            getApplication<Application>().getString(R.string.eight_plus_character_checked)
        }

        // Uppercase is detected by whether lowercasing changes the string, e.g. "abc1!" is
        // unchanged and fails, while "aBc1!" passes.
        val hasUppercase = passwordOne.lowercase(Locale.US) != passwordOne
        errorMessage += if (!hasUppercase) {
            getApplication<Application>().getString(R.string.uppercase_letter_unchecked)
        } else {
            getApplication<Application>().getString(R.string.uppercase_letter_checked)
        }

        val containsNumber = numberRegex.containsMatchIn(passwordOne)
        errorMessage += if (!containsNumber) {
            getApplication<Application>().getString(R.string.has_number_unchecked)
        } else {
            getApplication<Application>().getString(R.string.has_number_checked)
        }

        val containsSpecialChar = specialRegex.containsMatchIn(passwordOne)
        errorMessage += if (!containsSpecialChar) {
            getApplication<Application>().getString(R.string.has_special_character_unchecked)
        } else {
            getApplication<Application>().getString(R.string.has_special_character_checked)
        }

        // All four rules must hold: "Password1!" passes, while "password1!" fails only the
        // uppercase rule and gets the full message with type NEW_PASSWORD.
        if (containsSpecialChar && containsNumber && hasMinLength && hasUppercase)
            viewStateData.value = ViewState(isValid = true)
        else
            viewStateData.value = ViewState(isValid = false, errorMessage = errorMessage, type = NEW_PASSWORD)
    }
    /**
     * The states from update leave isValid at null, and only the validation paths set it true or
     * false.
     */
    class ViewState(
        val isLoading: Boolean = false,
        val isValid: Boolean? = null,
        val errorMessage: String = "",
        val type : Int = 0,
        val hasErrors: Boolean = false)
}
