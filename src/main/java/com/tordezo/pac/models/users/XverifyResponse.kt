/*
 * Open holder of nullable string fields describing a check result, including status, reason,
 * correction, duration and error, each defaulting to empty.
 */
package com.tordezo.pac.models.users

open class XverifyResponse(
        val status: String? = "",
        val reason: String? = "",
        val emailResponse: String? = "",
        val domainType: String? = "",
        val roleAccount: String? = "",
        val correction: String? = "",
        val duration: String? = "",
        val error: String? = ""
)
