/*
 * Declares the Retrofit endpoints under API/Locations for locations, kids' schedule availability,
 * payment types, rules and FAQs, and waivers. Every method sends the same fixed Content-Type and
 * X-ORIGIN headers. Most calls take the Authorization value from the caller, and club-specific
 * calls name the club either in a ClubAt header or in a path segment. All methods but one return a
 * Call that the caller must execute or enqueue; the home gym lookup is a suspend function
 * returning Response directly.
 */
package com.tordezo.pac.locations

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface PACLocationsService {
    /**
     * RegionCode travels as a header, not a query parameter.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @GET("API/Locations")
    fun getGymLocations(
        @Header("Authorization") authorization: String?,
        @Header("RegionCode") regionCode: String?
    ): Call<List<PACLocationResponse>>

    /**
     * Sends no Authorization header, and the club id fills the path segment.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @GET("API/Locations/{ClubId}")
    suspend fun getHomeGymLocation(@Path("ClubId") clubId: String?): Response<PACLocationResponse>

    /**
     * POST whose JSON body is the request object, with the club given in the ClubAt header.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @POST("API/Locations/KidScheduleAvailability")
    fun getKidScheduleAvailability(
        @Header("ClubAt") clubAt: String?,
        @Header("Authorization") authorization: String?,
        @Body request: PACKidScheduleAvailabilityRequest
    ): Call<List<PACKidScheduleAvailabilityResponse>>

    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @GET("API/Locations/PaymentTypes/{clubAt}")
    fun getPaymentTypes(
        @Path("clubAt") clubAt: String?,
        @Header("Authorization") authorization: String?
    ): Call<List<PACPaymentTypesResponse>>

    /**
     * Unlike the other calls, ClubAt is a non-null String here.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @GET("API/Locations/Rules/Badge")
    fun getRulesAndFaqs(
        @Header("Authorization") authorization: String?,
        @Header("ClubAt") clubAt: String
    ): Call<PACRulesAndFaqsResponse>

    /**
     * The waiver type goes in the path, and the response is a list of waivers.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @GET("API/Locations/Waiver/{WaiverType}")
    fun getWaiver(
        @Path("WaiverType") waiverType: String?,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") authorization: String?
    ): Call<List<PACWaiverResponse>>

}
