/*
 * Request body with one nullable amount under the FreezeFee key.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

class PACFreezeFeeRequest(
    @SerializedName("FreezeFee")
    val freezeFee: Double?
)
