/*
 * Error body holding an optional message text, which is null by default.
 */
package com.tordezo.pac.members

data class PacApiError(
    val Message: String? = null
)
