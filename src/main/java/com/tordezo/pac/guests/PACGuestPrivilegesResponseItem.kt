/*
 * Gson-deserialized record for one entry of the guest privileges response, turned into the app's
 * GuestPrivileges model by fromDto. The birth and end dates arrive as "yyyy-MM-dd" strings and are
 * parsed into Date values. Every other field, including startTime, is copied across unchanged.
 */
package com.tordezo.pac.guests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.guests.GuestPrivileges

import java.text.SimpleDateFormat

@Keep
class PACGuestPrivilegesResponseItem(

    @field:SerializedName("MEMB_NUM") val membNum: String,
    @field:SerializedName("BIRTH_DATE") val birthdate: String,
    @field:SerializedName("START_TIME") val startTime: String,
    @field:SerializedName("END_DATE") val endDate: String,
    @field:SerializedName("HOME_PHONE") val homePhone: String,
    @field:SerializedName("CLUB_ID") val clubId: String,
    @field:SerializedName("LAST_NAME") val lastName: String,
    @field:SerializedName("EMAIL") val email: String,
    @field:SerializedName("GUEST_ID") val guestId: Double,
    @field:SerializedName("FIRST_NAME") val firstName: String,
    @field:SerializedName("SHARE_TEXT") val shareText: String,
    @field:SerializedName("SHARE_URL") val shareUrl: String,
) {
    companion object {
        /**
         * For example, "1990-05-17" parses to midnight of that day in the device's default time
         * zone, and "" becomes null. A non-empty string in another layout makes parse throw
         * ParseException. Gson can leave these non-null-typed fields null when a key is missing,
         * and the ?. chains handle that case.
         */
        fun fromDto(dto: PACGuestPrivilegesResponseItem): GuestPrivileges {
            // A new formatter is created on each call, so no SimpleDateFormat instance is shared
            // between threads; the class is not thread-safe.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")

            // Empty date strings map to null instead of being parsed
            return GuestPrivileges(
                membNum = dto.membNum,
                birthDate = dto.birthdate?.takeIf { it.isNotEmpty() }?.let { dateFormat.parse(it) },
                startTime = dto.startTime,
                endDate = dto.endDate?.takeIf { it.isNotEmpty() }?.let { dateFormat.parse(it) },
                homePhone = dto.homePhone,
                clubId = dto.clubId,
                firstName = dto.firstName,
                lastName = dto.lastName,
                email = dto.email,
                guestId = dto.guestId,
                shareText = dto.shareText,
                shareUrl = dto.shareUrl
            )
        }
    }
    
}
