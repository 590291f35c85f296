package com.tordezo.pac

import com.google.gson.annotations.SerializedName

/**
 * Error body of a failed PAC call. The server sends the text under "Message"; a lower-case
 * "message" key is read as well. A body that is not JSON can be wrapped as is via the constructor.
 */
class PACErrorResponse(
    @SerializedName("Message", alternate = ["message"])
    val message: String? = null
)
