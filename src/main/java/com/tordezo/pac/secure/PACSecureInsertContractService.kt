/*
 * Declares a suspend Retrofit call that posts an InsertContractRequestModal to a path ending in
 * the API key. It returns the whole Response, so callers can read the status code and error body
 * as well as the PACContractResponse.
 */
package com.tordezo.pac.secure

import com.tordezo.pac.models.linkedMember.insertcontract.InsertContractRequestModal

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface PACSecureInsertContractService {

    @POST("legacy/PAC/API/InsertContracts/{apiKey}")
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    suspend fun insertContract(
        @Body request: InsertContractRequestModal?,
        @Path("apiKey") apiKey: String?,
        @Header("ClubAt") clubAt: String?,
        @Header("Authorization") authorization: String?
    ): Response<PACContractResponse>
}
