/*
 * Turns the HTTP response of a profile photo upload into a true or false value posted on the view
 * model's externalDataProfileImagePosted.
 */
package com.tordezo.checkin.viewmodel

import com.google.gson.Gson
import com.tordezo.pac.PACErrorResponse
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

class SubmitPhotoResult (
    private val response: Response<String>,
    private val model: CheckInViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Only status 200 counts as success; a 200 with a null body posts nothing at all.
        if (response.code() == 200) {
            val responseDescription = response.body()
            responseDescription?.let {
                // postValue lets this run off the main thread.
                model.externalDataProfileImagePosted.postValue(true)
            }
        } else {
            val apiError = response.errorBody()
            apiError?.let { errorResult ->
                val gson = Gson()
                val message = gson.fromJson(errorResult.string(), PACErrorResponse::class.java).message
            }
            // Any other status posts false, after any error body is parsed as a PACErrorResponse.
            model.externalDataProfileImagePosted.postValue(false)
        }
    }
}
