/*
 * Builds a UserState snapshot from SharedPreferences, reading each key with an empty-string, zero
 * or false default so a missing or null entry never yields null. The raw account-type string is
 * turned into an AccountType through the string provider before it is passed in.
 */
package com.tordezo.pac.datamanagers

import android.content.SharedPreferences
import com.tordezo.AccountType
import com.tordezo.UserState
import com.tordezo.domain.AndroidStringResourcesProvider
import javax.inject.Inject

class GetLocalUserState @Inject constructor(
    private val preferencesHolder: SharedPreferences,
    private val stringProvider: AndroidStringResourcesProvider
) {
    /**
     * Reads preferences on every call, so each call returns a new snapshot rather than a cached
     * one.
     */
    operator fun invoke(): UserState {
        val userTypeRaw = preferencesHolder.getString("accountType", "") ?: ""
        // Arguments are positional, so their order must match the UserState constructor's
        // parameter order.
        return UserState(
            preferencesHolder.getString("sessionKey", "") ?: "",
            preferencesHolder.getString("clubAt", "") ?: "",
            preferencesHolder.getString("barcode", "") ?: "",
            preferencesHolder.getString("memberNumber", "") ?: "",
            preferencesHolder.getString("clubId", "") ?: "",
            preferencesHolder.getInt("guestId", 0),
            preferencesHolder.getString("regionCode", "") ?: "",
            AccountType.from(stringProvider, userTypeRaw),
            preferencesHolder.getString("membershipType", "") ?: "",
            preferencesHolder.getString("preferredClubId", "") ?: "",
            preferencesHolder.getBoolean("biometricAuthenticationEnabled", false)
        )
    }
}
