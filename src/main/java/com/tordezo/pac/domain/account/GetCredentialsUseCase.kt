/*
 * Reads the saved email and encrypted password from shared preferences. Returns them as an
 * email-to-plaintext pair, or null when either value is missing or the password cannot be
 * decrypted.
 */
package com.tordezo.pac.domain.account

import android.content.SharedPreferences
import com.tordezo.extensions.safeBoolean
import javax.inject.Inject

class GetCredentialsUseCase @Inject constructor(
    private val preferences: SharedPreferences,
    private val encryption: Encryption,
) {

    fun getCredentials(): Pair<String, String>? {
        val email = preferences.getString("email", null)
        val encryptedPassword = preferences.getString("password", null)
        val decryptedPassword = if (encryptedPassword?.isNotBlank().safeBoolean()) {
            try {
                encryption.decrypt(encryptedPassword ?: "")
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        } else {
            null
        }
        return if (email.isNullOrBlank() || decryptedPassword.isNullOrBlank()) {
            null
        } else {
            email to (decryptedPassword ?: "")
        }
    }
}
