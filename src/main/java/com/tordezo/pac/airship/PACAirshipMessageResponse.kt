/*
 * Gson maps each listed JSON key onto a String field; the title comes from the dotted
 * com.urbanairship.title key.
 */
package com.tordezo.pac.airship

import com.google.gson.annotations.SerializedName

class PACAirshipMessageResponse(
    @SerializedName("visits")
    val visits: String,

    @SerializedName("goal")
    val goal: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("com.urbanairship.title")
    val title: String,

    @SerializedName("messageID")
    val messageID: String
)
