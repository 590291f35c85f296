package com.tordezo.pac.models.members

/**
 * isSuccesful defaults to false. responseBody has no default, so it must be passed but may be
 * null.
 */
class PostResponse(
        var isSuccesful: Boolean=false,
        var responseBody: String?) {
}
