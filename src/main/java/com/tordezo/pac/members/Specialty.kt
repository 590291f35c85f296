/*
 * Holds one trainer specialty as a single nullable text value.
 */
package com.tordezo.pac.members

data class Specialty(
    val specialty: String? = null
)
