/*
 * Sends a password-reset request for an email on the IO dispatcher and reports the outcome through
 * one LiveData of ResetPasswordState. resetPassword sets a loading state at once on the calling
 * thread. The coroutine then posts one final non-loading state carrying the server message and
 * success flag, unless an exception other than IOException escapes it.
 */
package com.tordezo.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.tordezo.extensions.safeBoolean
import com.tordezo.pac.PACService
import com.tordezo.pac.models.users.BaseResponse
import com.tordezo.pac.users.PACResetPasswordRequest
import com.tordezo.pac.users.PACResetPasswordResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException

class ResetPasswordViewModel(private val service: PACService) : ViewModel() {

    private val data = MutableLiveData<ResetPasswordState>()
    val state: LiveData<ResetPasswordState>
        get() = data

    fun resetPassword(email: String) {
        // setValue must run on the main thread, and doing it before launch lets observers show
        // loading before any network work starts.
        data.value = ResetPasswordState(true)
        viewModelScope.launch(Dispatchers.IO) {
            // This default stays in place when a successful response has no body or a failed one
            // has no error body, so the posted message is then "".
            var baseResponse = BaseResponse()
            val response = try {
                PACResetPasswordRequest.toDto(email).let { service.resetPassword(it).execute() }
            } catch (e: IOException) {
                data.postValue(ResetPasswordState(false))
                return@launch
            }
            if (response.isSuccessful) {
                response.body()?.run {
                    baseResponse = PACResetPasswordResponse.fromDto(this)
                    baseResponse.isSuccessful = true
                }
            } else if (response.errorBody() != null) {
                // The error body is parsed as a reset response so its message reaches the UI, but
                // isSuccessful is not forced true on this path.
                val resetResponse = Gson().fromJson(response.errorBody()?.charStream(), PACResetPasswordResponse::class.java)
                baseResponse = PACResetPasswordResponse.fromDto(resetResponse)
            }
            // postValue is used because this runs on an IO thread.
            data.postValue(ResetPasswordState(false, baseResponse.message ?: "", baseResponse.isSuccessful.safeBoolean()))
        }

    }

    class ResetPasswordState(val isLoading: Boolean, val message: String = "", val success: Boolean = false )
}
