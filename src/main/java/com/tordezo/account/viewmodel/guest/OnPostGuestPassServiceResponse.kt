/*
 * Handles a guest pass POST response: a 200 body goes to internalGuestPassPostData, and any other
 * status sends an error message to internalErrorPopupData.
 */
package com.tordezo.account.viewmodel.guest

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.tordezo.pac.PACErrorResponse
import retrofit2.Response

fun GuestTabViewModel.onPostGuestPassServiceResponse(
    response: Response<String>
) {
    // Only exactly 200 counts as success, so other 2xx codes such as 201 take the error path.
    if (response.code() == 200) {
        response.body()?.let { result ->
            internalGuestPassPostData.postValue(result)
        }
    } else {
        response.errorBody()?.let { errorBody ->
            val errorResponse = try {
                Gson().fromJson<PACErrorResponse>(
                    errorBody.string(), PACErrorResponse::class.java
                )
            } catch (e: JsonParseException) {
                // If the error JSON can't be parsed, the HTTP status message is shown instead.
                null
            }

            internalErrorPopupData.postValue(errorResponse?.message ?: response.message())
        }
    }
}
