/*
 * Wraps one certification string, which Gson keys by its property name.
 */
package com.tordezo.pac.members

data class Certification(
    val certification: String? = null
)
