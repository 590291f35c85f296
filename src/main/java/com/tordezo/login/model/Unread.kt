/*
 * Gson model that holds one optional boolean read from the value key.
 */
package com.tordezo.login.model

import com.google.gson.annotations.SerializedName

data class Unread (

    @SerializedName("value")
    val value : Boolean? = null
)
