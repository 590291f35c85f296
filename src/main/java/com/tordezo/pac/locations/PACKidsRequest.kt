/*
 * Identifies one kid by id inside an availability request, with equality based only on that id.
 */
package com.tordezo.pac.locations

import com.google.gson.annotations.SerializedName

class PACKidsRequest(
    @SerializedName("KidId")
    val kidId: Int?
) {
    /**
     * Two requests with the same kidId are equal, including when both ids are null; hashCode
     * returns 0 for a null id to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        return other is PACKidsRequest && kidId == other.kidId
    }

    override fun hashCode(): Int = kidId?.hashCode() ?: 0

    companion object {
        fun toDto(kidId: Int?) =
            PACKidsRequest(kidId)
    }
}
