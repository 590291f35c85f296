/*
 * Holds guest privilege data with java.util.Date dates; lastName is the only parameter without a
 * default, so every caller must supply it, even as null.
 */
package com.tordezo.pac.models.guests

import java.util.Date

class GuestPrivileges(
    val membNum: String? = null,
    val birthDate: Date? = null,
    val startTime: String? = null,
    val endDate: Date? = null,
    val homePhone: String? = "",
    val clubId: String? = null,
    val firstName: String? = null,
    val lastName: String?,
    val email: String? = "",
    val guestId: Double? = null,
    val shareText: String? = "",
    val shareUrl: String? = ""
)
