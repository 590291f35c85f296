/*
 * Reply to the strength portal link request, read from lowercase keys. Every field is a string
 * defaulting to empty.
 */
package com.tordezo.pac.secure

import com.google.gson.annotations.SerializedName

class PACStrengthPortalResponse (@SerializedName("status") val status: String? = "",
                                 @SerializedName("message") val message: String? = "",
                                 @SerializedName("error_code") val errorCode: String? = "",
                                 @SerializedName("link") val link: String? = "")
