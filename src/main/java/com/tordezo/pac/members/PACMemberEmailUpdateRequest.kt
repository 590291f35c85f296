/*
 * Wraps a new email address as a request body, which Gson writes under the key Email. toDto only
 * calls the constructor.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

class PACMemberEmailUpdateRequest(@SerializedName("Email") val email: String?) {

    companion object {
        fun toDto(email: String?): PACMemberEmailUpdateRequest {
            return PACMemberEmailUpdateRequest(email)
        }
    }
}
