/*
 * Gson-mapped contact read from the FirstName, LastName and ContactPhone keys, each defaulting to
 * empty.
 */
package com.tordezo.pac.secure

import com.google.gson.annotations.SerializedName

class PACAlternateContactResponse (
        @SerializedName("FirstName")
        val firstName: String? = "",
        @SerializedName("LastName")
        val lastName: String? = "",
        @SerializedName("ContactPhone")
        val contactPhone: String? = ""
        )
