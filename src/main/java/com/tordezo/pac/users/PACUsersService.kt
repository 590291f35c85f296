/*
 * Declares the Retrofit endpoints for user registration, login, logout and password recovery.
 * Every method sends JSON with the same fixed X-ORIGIN header. authenticateUser is a suspend
 * function returning a Response, while the others return Call objects that the caller must enqueue
 * or execute.
 */
package com.tordezo.pac.users

import com.tordezo.pac.models.users.BaseResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface PACUsersService {

    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root rather than
     * appending it to the base path, unlike Authenticate.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Users/Register")
    fun registerUser(
        @Body request: PACRegisterUserRequest
    ): Call<Unit>

    /**
     * With no leading slash, this path is appended to the base URL path, and callers read the body
     * from the Response after checking isSuccessful.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @POST("API/Users/Authenticate")
    suspend fun authenticateUser(
        @Body request: PACAuthenticateUserRequest?
    ): Response<PACAuthenticateUserResponse>

    /**
     * The caller-supplied Authorization value is sent exactly as given, with no prefix added here.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Users/Logout")
    fun logOutUser(@Header("Authorization") authorization: String): Call<Unit>


    /**
     * Resets Password for user.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Users/ForgotPassword")
    fun resetPassword(
        @Body request: PACResetPasswordRequest
    ): Call<PACResetPasswordResponse>

    /**
     * This sets the new password via ResetPassword, whereas resetPassword above calls
     * ForgotPassword.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Users/ResetPassword")
    fun updatePassword(
        @Body request: PACSetNewPasswordRequest
    ): Call<BaseResponse>
}
