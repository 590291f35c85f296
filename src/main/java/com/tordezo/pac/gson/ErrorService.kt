package com.tordezo.pac.gson

import com.google.gson.Gson
import com.tordezo.pac.models.users.BaseResponse
import okhttp3.ResponseBody

/**
 * API error responses can carry a BaseResponse JsonObject as the body.
 * For cases in which the app needs the error message contained in the
 * BaseResponse object, the service will parse it into a BaseResponse object.
 */
class ErrorService {

    private val gsonDeserializer = Gson()

    /**
     * Returns a [BaseResponse] when deserialized from a given
     * okhttp3.ResponseBody object.
     *
     * @param responseBody response of a failed Retrofit call.
     */
    fun getErrorResponse(responseBody: ResponseBody?): BaseResponse? {
        // This reads the body's stream, so the body can't be read again afterwards.
        return gsonDeserializer.fromJson<BaseResponse>(responseBody?.charStream(), BaseResponse::class.java)
    }
}
