/*
 * Retrofit endpoints for contracts, transfers, billing and past-due payments. Each method returns
 * a Call, and nothing is sent until the caller runs it with execute or enqueue. Every request
 * carries a fixed JSON content type and an origin header, plus ClubAt and Authorization headers
 * supplied per call. Most URLs are keyed by club id and member number.
 */
package com.tordezo.pac.secure

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface PACSecureService {

    /**
     * Posts a contract for an existing member; the club id and member number go into the URL
     * rather than only into the body.
     */
    @POST("API/Transactions/{ClubId}/{MembNum}/Contracts")
    @Headers("Content-Type: application/json","X-ORIGIN: Vasa_Mobile_android")
    fun sendMemberContract(
        @Body pacContractRequest: PACContractRequest,
        @Path("ClubId") clubId: String,
        @Path("MembNum") memberNumber: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") authorization: String
    ): Call<PACContractResponse>

    /**
     * Guest variant: the URL holds only the guest id, taken here as a string while
     * PACContractRequest stores GuestId as an Int.
     */
    @POST("API/Transactions/{GuestId}/Contracts")
    @Headers("Content-Type: application/json","X-ORIGIN: Vasa_Mobile_android")
    fun sendGuestContract(
        @Body pacContractRequest: PACContractRequest,
        @Path("GuestId") guestId: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") authorization: String
    ): Call<PACContractResponse>

    /**
     * Also sends a UserId header. Parameter order does not change the request, because Retrofit
     * binds each parameter by its annotation.
     */
    @POST("API/Transactions/{ClubId}/{MembNum}/Transfer")
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    fun transferAccount(
        @Path("ClubId") clubId: String,  // URL path parameter
        @Path("MembNum") memberNumber: String,  // URL path parameter
        @Header("Authorization") authorization: String, // Authorization header
        @Header("ClubAt") clubAt: String,
        @Header("UserId") userId: String, // Custom header for user ID
        @Body requestBody: PACTransferRequest // The body of the POST request
    ): Call<PACTransferResponse>
    /**
     * Returns Call<Void>, so a success has no body to read and the caller must judge the outcome
     * from the response code.
     */
    @POST("API/Billing/{ClubId}/{MembNum}/Add")
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    fun addPaymentMethod(
        @Body pacAddPaymentMethodRequest: PACAddPaymentMethodRequest,
        @Path("ClubId") clubId: String, // Path parameter for the specific clubId
        @Path("MembNum") membNum: String, // Path parameter for the specific membNum
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") authorization: String,
        @Header("UserId")userId: String
    ): Call<Void>
    /**
     * Unlike addPaymentMethod, this call sends no UserId header.
     */
    @POST("API/Billing/{ClubId}/{MembNum}/Update")
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    fun updatePaymentMethod(
        @Body pacUpdateBillingRequest: PACUpdateBillingRequest,
        @Path("ClubId") clubId: String, // Path parameter for the specific clubId
        @Path("MembNum") membNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization")authorization: String
    ): Call<Void>

    /**
     * A GET with a Content-Type header but no body; the reply is parsed as a list with one
     * PastDueResponse per element.
     */
    @GET("API/Transactions/{ClubId}/{MembNum}/PastDue")
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    fun getPastDue(
        @Path("ClubId") clubId: String, // Path parameter for the specific clubId
        @Path("MembNum") membNum: String, // Path parameter for the specific membNum
        @Header("ClubAt") clubAt: String,
        @Header("Authorization")authorization: String

    ): Call<List<PastDueResponse>>
    /**
     * PaymentId and DefaultBilling are written into the path, so the Boolean appears in the URL as
     * the text true or false.
     */
    @POST("API/Transactions/{ClubId}/{MembNum}/Payment/PastDue/{PaymentId}/{DefaultBilling}")
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    fun postPastDue(
        @Body postPaymentMethodRequest: PACPostPaymentMethodRequest,
        @Path("ClubId") clubId: String, // Path parameter for the specific clubId
        @Path("MembNum") membNum: String,
        @Path("PaymentId") paymentId: Int,
        @Path("DefaultBilling")defaultBilling: Boolean,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization")authorization: String
    ): Call<PastDueResponse>
}
