/*
 * Holds a license id, expiration and state as nullable strings, each defaulting to empty.
 */
package com.tordezo.pac.models.users

class DriversLicense (
    val id: String? = "",
    val expiration: String? = "",
    val state: String? = "",
)
