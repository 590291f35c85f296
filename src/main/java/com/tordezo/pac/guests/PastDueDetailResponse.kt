/*
 * Holds one past-due record read by Gson, with member name, number, due date, amount and club.
 */
package com.tordezo.pac.guests

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so missing keys stay null; pastDue is typed Any and keeps
 * whatever JSON type arrives.
 */
data class PastDueDetailResponse(
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("primaryMember") val primaryMember: Int? = null,
    @SerializedName("membNum") val membNum: String? = null,
    @SerializedName("dueDate") val dueDate: String? = null,
    @SerializedName("pastDue") val pastDue: Any? = null,
    @SerializedName("clubId") val clubId: String? = null,
    @SerializedName("description") val description: String? = null
)
