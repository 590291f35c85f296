/*
 * Describes a signed waiver upload: file name, scan type and location, image type, and the image
 * as an IntArray. Every property is mutable and defaults to null, letting callers set them after
 * construction.
 */
package com.tordezo.pac.users

import com.google.gson.annotations.SerializedName

class PACSignedWaiverRequest(
    @SerializedName("FileName")
    var fileName: String? = null,
    @SerializedName("ScanType")
    var scanType: String? = null,
    @SerializedName("ScanLocation")
    var scanLocation: String? = null,
    @SerializedName("ImageType")
    var imageType: String? = null,
    @SerializedName("ImageBytes")
    var imageBytes: IntArray? = null
)
