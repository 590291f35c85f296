/*
 * Reply to a contract submission, returned by both contract calls and by insertContract. Success
 * and Error arrive as strings, not as a boolean and an error object.
 */
package com.tordezo.pac.secure

import com.google.gson.annotations.SerializedName

class PACContractResponse (@SerializedName("Success") val success: String?="",
                           @SerializedName("ContractNumber") val contractNumber: String?="",
                           @SerializedName("Barcode") val barcode: String?="",
                           @SerializedName("AddOnMembers") val addOnMembers: List<PACContractFAOResponse> = emptyList(),
                           @SerializedName("Error") val error: String?="")
