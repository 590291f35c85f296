/*
 * Request body for registering children, built from a RegisterKids model whose children list and
 * signature may both be null.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.KidInformation
import com.tordezo.pac.models.members.RegisterKids

class PACRegisterKidsRequest(
    @SerializedName("Children")
    val children: List<KidInformation>?,
    @SerializedName("Signature")
    val signature: IntArray?
){
    companion object {
        /**
         * Passes both references straight through, so the list and array are shared, not cloned.
         */
        fun toDto(kidToRegister: RegisterKids): PACRegisterKidsRequest {
            return PACRegisterKidsRequest(kidToRegister.children,kidToRegister.signature)
        }
    }

}
