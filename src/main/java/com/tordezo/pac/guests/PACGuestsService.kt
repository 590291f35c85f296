/*
 * Retrofit endpoint declarations for guest privileges, guest profile data and rewards, prospects
 * and past-due details. Relative paths resolve against the Retrofit instance's base URL, while the
 * two prospect calls use absolute URLs that override it. Most calls take the ClubAt and
 * Authorization values from the caller on each request, and all of them add a fixed X-ORIGIN
 * header. Most methods return Call, which the caller must execute or enqueue. getGuestPrivileges
 * is a suspend function that returns a Response.
 */
package com.tordezo.pac.guests

import com.tordezo.pac.members.PACChangePasswordRequest
import com.tordezo.pac.members.PACMemberRewardsResponse
import com.tordezo.pac.members.PACRewardsDateRangeRequest
import com.tordezo.pac.models.guests.GuestPrivilegesRequest
import com.tordezo.pac.users.PACChangePhotoRequest

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface PACGuestsService {

    /**
     * The request body is serialized by the converter registered with Retrofit, and the reply body
     * is returned as a plain String.
     */
    @POST("/API/Members/{ClubId}/{MembNum}/Guest/Privileges")
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    fun postGuestPrivileges(
        @Body requestBody: GuestPrivilegesRequest,
        @Path("ClubId") clubId: String,
        @Path("MembNum") membNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") authHeader: String,
    ): Call<String>


    /**
     * Because this returns Response rather than a bare list, a non-2xx reply arrives as a Response
     * with a null body instead of an exception. A null path value makes Retrofit throw
     * IllegalArgumentException, and a null header is left out of the request.
     */
    @GET("/API/Members/{ClubId}/{MembNum}/Guest/Privileges")
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    suspend fun getGuestPrivileges(
        @Path("ClubId") clubId: String?,
        @Path("MembNum") membNum: String?,
        @Header("ClubAt") clubAt: String?,
        @Header("Authorization") authHeader: String?
    ): Response<List<PACGuestPrivilegesResponseItem>>


    @GET("/API/Guests/{GuestId}/Demographics")
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    fun getGuestDemographics(
        @Path("GuestId") guestId: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") authHeader: String,
    ): Call<List<PACGetGuestDemoResponse>>


    @GET("/API/Guests/{GuestId}/Status")
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    fun getGuestStatus(
        @Path("GuestId") guestId: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") authHeader: String,
    ): Call<List<PACGetGuestStatusResponse>>


    @GET("/API/Guests/{GuestId}/Photo")
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    fun getGuestPhoto(
        @Path("GuestId") guestId: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") authHeader: String,
    ): Call<PACGetGuestPhotoResponse>


    /**
     * This call uses POST with a date-range body even though it reads reward status, and the
     * headers also fix the content type and the API version.
     */
    @POST("/API/Guests/{GuestId}/Rewards")
    @Headers("Content-Type: application/json", "api-version: 1.0", "X-ORIGIN: Vasa_Mobile_android")
    fun getProspectRewardStatus(
        @Path("GuestId") guestID: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") authHeader: String,
        @Body request: PACRewardsDateRangeRequest,
    ): Call<List<PACMemberRewardsResponse>>


    /**
     * The Int id is converted to text for the path. Call<Void> gives no body, so success has to be
     * judged by the status code alone.
     */
    @POST("/API/Guests/{GuestId}/ResetPassword")
    @Headers("Content-Type: application/json", "api-version: 1.0", "X-ORIGIN: Vasa_Mobile_android")
    fun changeGuestPassword(
        @Path("GuestId") guestId: Int,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") authHeader: String,
        @Body request: PACChangePasswordRequest,
    ): Call<Void>


    /**
     * The apiKey goes into the URL path and is URL-encoded there, and this request carries no
     * ClubAt or Authorization header.
     */
    @POST("https://api.webfdm.com/legacy/PAC/API/GetProspect/{apiKey}")
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    fun getProspect(
        @Body request: PACGetProspectRequest,
        @Path("apiKey") apiKey: String,
    ): Call<List<PACGetProspectResponse>>


    /**
     * The reply body is converted to a single Int.
     */
    @POST("https://api.webfdm.com/legacy/PAC/API/SaveProspect/{apiKey}")
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    fun saveProspect(
        @Body request: PACSaveProspectRequest,
        @Path("apiKey") apiKey: String,
    ): Call<Int>


    @Headers("X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Guests/{GuestId}/Photo")
    fun postGuestPhoto(
        @Path("GuestId") guestId: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") authHeader: String,
        @Body photo: PACChangePhotoRequest,
    ): Call<String>

    /**
     * This request sends no ClubAt or Authorization header, and each of its three path values must
     * be non-null when the call is built.
     */
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MembNum}/PastDue/Detail/{PaymentId}")
    fun getPastDueDetails(
        @Path("ClubId") clubId: String?,
        @Path("MembNum") memberNumber: String?,
        @Path("PaymentId") paymentId: String?,
    ): Call<List<PastDueDetailResponse>>
}
