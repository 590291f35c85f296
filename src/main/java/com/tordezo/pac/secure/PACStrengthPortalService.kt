/*
 * Requests a member login link from the strength portal. The call is signed with an
 * x-sp-partner-signature header instead of the ClubAt and Authorization headers, and as a suspend
 * call it returns the full Response.
 */
package com.tordezo.pac.secure

import com.tordezo.pac.models.StrengthPortalRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface PACStrengthPortalService {
    @POST("v1/integrations/tordezo/links/login/member")
    @Headers("Content-Type: application/json")
    suspend fun getStrengthPortalLink(
        @Body pacStrengthPortalRequest: StrengthPortalRequest?,
        @Header("x-sp-partner-signature") xSpPartnerSignature: String?,
    ): Response<PACStrengthPortalResponse>
}
