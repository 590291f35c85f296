/*
 * Uploads a new photo for the signed-in user and reports the server's reply through LiveData. The
 * bytes go into a request, the current state picks the guest or member endpoint, and Retrofit's
 * blocking execute sends it, so callers must run this off the main thread. The reply is then
 * handled on the main dispatcher: a success body goes to the snackbar data, and an error body
 * parsed as PACErrorResponse goes to the error popup data.
 */
package com.tordezo.main.viewmodel

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.tordezo.AccountType
import com.tordezo.pac.PACErrorResponse
import com.tordezo.pac.users.PACChangePhotoRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import java.net.HttpURLConnection

internal fun MainViewModel.submitPhotoOf(newPhotoStream: ByteArray) {
    // Each signed byte becomes 0..255, so byte -1 is sent as 255, not -1.
    val request = PACChangePhotoRequest(newPhotoStream.map { it.toInt() and 0xFF }.toIntArray())

    // Build the photo call for the account type
    val postPhotoCall: Call<String>? = state.value?.let { state ->
        if (state.accountTypeIs(AccountType.Prospect)) {
            // Prospect accounts post through the guest endpoint, keyed by guestId.
            service.postGuestPhoto(
                    state.guestId.toString(),
                    state.clubAt,
                    "Bearer ${ state.sessionKey }",
                    request
            )
        }
        else {
            // Every other account type posts through the member endpoint, keyed by clubId and
            // memberNumber.
            service.postMemberPhoto(
                    state.clubId,
                    state.memberNumber,
                    state.clubAt,
                    "Bearer ${ state.sessionKey }",
                    request,
                    false
            )
        }
    }

    // Post the photo to the server
    val result = runCatching { postPhotoCall?.execute() }.getOrNull()

    // Display the result
    viewModelScope.launch(Dispatchers.Main) {
        // A null result means no state was set or the request failed, so nothing is shown.
        result ?: return@launch
        // Only 200 counts as success; other 2xx codes go to the else branch, whose errorBody is
        // null for successful responses, so nothing is shown.
        when (result.code()) {
            HttpURLConnection.HTTP_OK -> {
                val message = result.body()
                if (message != null) {
                    internalSnackbarData.postValue(message)
                }
            }

            else -> {
                val errorBody = result.errorBody() ?: return@launch
                val errorMessage = try {
                    // Malformed JSON or a missing message leaves nothing to show.
                    Gson().fromJson(errorBody.string(), PACErrorResponse::class.java)?.message
                } catch (e: JsonParseException) {
                    null
                } ?: return@launch
                internalErrorPopupData.postValue(errorMessage)
            }
        }
    }
}
