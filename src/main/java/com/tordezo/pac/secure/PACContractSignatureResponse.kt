/*
 * Maps a signature entry from JSON. Image is read as an array of integers, alongside its Type,
 * Verbiage and VerbiageId, and no field has a default.
 */
package com.tordezo.pac.secure

import com.google.gson.annotations.SerializedName

class PACContractSignatureResponse (@SerializedName("Image") val image: IntArray?,
                                    @SerializedName("Type") val type: String?,
                                    @SerializedName("Verbiage") val verbiage: String?,
                                    @SerializedName("VerbiageId") val verbiageId: Int?)
