/*
 * Open base class holding an optional message and a mutable success flag, defaulting to empty and
 * false.
 */
package com.tordezo.pac.models.users

open class BaseResponse (
    val message: String? = "",
    var isSuccessful: Boolean? = false
)
