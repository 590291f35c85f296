/*
 * Gson request body holding one identifier, sent under the external_id key.
 */
package com.tordezo.pac.models

import com.google.gson.annotations.SerializedName

class StrengthPortalRequest(
    @SerializedName("external_id")
    val externalId: String = ""
)
