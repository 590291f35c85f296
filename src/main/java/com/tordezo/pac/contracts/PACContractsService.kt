/*
 * Declares the Retrofit GET calls for contract data: add-on bundles, benefits, plans looked up by
 * promo code, and terms and conditions. Each call's JSON body becomes a list of response objects.
 * Every method sends a fixed JSON content type and origin header and takes the Authorization and
 * ClubAt header values from the caller. Most methods return a Call that the caller must execute or
 * enqueue, while getPlansByPromoId is a suspend function that returns the Response directly.
 */
package com.tordezo.pac.contracts

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path

interface PACContractsService {
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android" )
    @GET("API/Contracts/{PlanId}/Bundles")
    fun getAddons(
        @Path("PlanId") planId: String,
        @Header("Authorization") authorization: String,
        @Header("ClubAt")    clubAt: String
    ): Call<List<PACAddOnResponse>>

    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android" )
    @GET("API/Contracts/{PlanId}/Benefits")
    fun getBenefits(
        @Path("PlanId") planId: String,
        @Header("Authorization") authorization: String,
        @Header("ClubAt")    clubAt: String
    ): Call<List<PACBenefitsResponse>>

    /**
     * Uses the same path as getPlans but accepts nulls. Retrofit leaves out a header whose value
     * is null, but it throws if the Promo path value is null.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android" )
    @GET("API/Contracts/PromoCodes/{Promo}")
    suspend fun getPlansByPromoId(
        @Header("Authorization") authorization: String?,
        @Header("ClubAt")    clubAt: String?,
        @Path("Promo") promo: String?
    ): Response<List<PACPlanResponse>>

    /**
     * Unlike its neighbours, this method takes clubAt before authorization. Both are String, so
     * swapped arguments at a call site still compile.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android" )
    @GET("API/Contracts/{contractType}/TermsAndConditions")
    fun getTermsAndConditions(
        @Path("contractType") contractType: String,
        @Header("ClubAt")    clubAt: String,
        @Header("Authorization") authorization: String
    ): Call<List<PACTermsAndConditionsResponse>>

    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android" )
    @GET("API/Contracts/PromoCodes/{Promo}")
    fun getPlans(
        @Header("Authorization") authorization: String,
        @Header("ClubAt")    clubAt: String,
        @Path("Promo") promo : String
    ): Call<List<PACPlanResponse>>

    /**
     * The clubId argument fills the {clubAt} path segment, separately from the ClubAt header
     * value.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android" )
    @GET("API/Contracts/{contractType}/TermsAndConditions/{clubAt}/{memberNumber}")
    fun getTermsAndConditionsForMember(
        @Header("Authorization") authorization: String,
        @Header("ClubAt")    clubAt: String,
        @Path("contractType") contractType: String,
        @Path("clubAt") clubId: String,
        @Path("memberNumber") memberNumber: String
    ): Call<List<PACTermsAndConditionsResponse>>

    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android" )
    @GET("API/Contracts/PromoCodes/{Promo}/{ClubId}/{MembNum}")
    fun getMemberPlans(
        @Header("Authorization") authorization: String,
        @Header("ClubAt")    clubAt: String,
        @Path("Promo") promoCode: String,
        @Path("ClubId") clubId: String,
        @Path("MembNum") memberNumber: String
    ): Call<List<PACPlanResponse>>

    /**
     * Overload of getMemberPlans with the promo code fixed in the path and no club or member
     * segments.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android" )
    @GET("API/Contracts/PromoCodes/RESTART")
    fun getMemberPlans(
        @Header("Authorization") authorization: String,
        @Header("ClubAt")    clubAt: String
    ): Call<List<PACPlanResponse>>


}
