/*
 * Gson-mapped record of barcode, member number, names and an Error string, where MembNum fills
 * memberNumber and absent keys stay null.
 */
package com.tordezo.pac.secure

import com.google.gson.annotations.SerializedName

class PACContractFAOResponse (
        @SerializedName("Barcode")
        val barcode: String?,
        @SerializedName("MembNum")
        val memberNumber: String?,
        @SerializedName("FirstName")
        val firstName: String?,
        @SerializedName("LastName")
        val lastName: String?,
        @SerializedName("Error")
        val error: String?
)
