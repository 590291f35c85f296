/*
 * Carries a new photo as an IntArray, which Gson writes under ImageBytes as a JSON number array.
 */
package com.tordezo.pac.users

import com.google.gson.annotations.SerializedName

class PACChangePhotoRequest(
    @SerializedName("ImageBytes")
    var imageBytes: IntArray? = null
)
