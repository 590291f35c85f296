/*
 * Supplies the current club and token as plain, non-null strings.
 */
package com.tordezo.pac

interface AuthenticationDataProvider {
    fun getClub(): String
    fun getToken(): String
}
