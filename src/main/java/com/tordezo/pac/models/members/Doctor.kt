/*
 * Pairs a doctor's name with a phone number, both nullable.
 */
package com.tordezo.pac.models.members

class Doctor(
    val Name: String?,
    val Phone: String?
)
