/*
 * Reads the session token and club from a private SharedPreferences file, returning an empty
 * string when either key is missing.
 */
package com.tordezo.pac.di

import android.content.Context
import android.content.SharedPreferences
import com.tordezo.pac.AuthenticationDataProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AuthenticationDataProviderImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : AuthenticationDataProvider {

    /**
     * Opened on first access, so constructing this class touches no storage.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("vasaCredentials.prefs", Context.MODE_PRIVATE)
    }

    override fun getToken(): String {
        return preferences.getString("sessionKey", "") ?: ""
    }

    override fun getClub(): String {
        return preferences.getString("clubAt", "") ?: ""
    }
}
