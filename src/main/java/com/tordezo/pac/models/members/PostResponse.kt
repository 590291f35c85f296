package com.tordezo.pac.models.members

/**
 * isSuccessful defaults to false. responseBody has no default, so it must be passed but may be
 * null.
 */
class PostResponse(
        var isSuccessful: Boolean=false,
        var responseBody: String?) {
}
