@file:JvmName("PACMemberClubCreditResponseKt")

package com.tordezo.pac.members

import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

/**
 * For example, ':30.123' becomes ':30'. Any other leftover text, such as a zone suffix, makes Joda
 * throw.
 */
fun String?.toLocalDate(): LocalDateTime? {
    if (this == null) return null

    // Normalizes whitespace and strips fractional seconds before parsing
    return DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
        .parseLocalDateTime(this?.trim()?.replace("  ", " ")?.replace("""\.\d{1,3}""".toRegex(), ""))

}
