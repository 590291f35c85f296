/*
 * Gson model that holds an optional string-keyed map read from the map key.
 */
package com.tordezo.login.model

import com.google.gson.annotations.SerializedName

data class Value (

    @SerializedName("map")
    val map : Map<String, Any?>? = null
)
