package com.tordezo.pac.domain.account

import android.content.Context
import android.util.Base64
import dagger.hilt.android.qualifiers.ApplicationContext
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.inject.Inject

/**
 * Converts between EncryptedData and the stored string "base64(iv);base64(ciphertext)".
 */
class Encryption @Inject constructor(
    @ApplicationContext private val context: Context
) {

    private val strategy: EncryptionStrategy = Android23EncryptionStrategy.newInstance()

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
    )
    fun decrypt(encryptedPassword: String): String {
        val data = parseEncryptedPassword(encryptedPassword)
        // Decryption failures propagate to the caller.
        return strategy.decrypt(data)
    }

    /**
     * Encrypts the given password and returns a formatted string
     * representing the encrypted data.
     *
     * @param plaintextPassword The plaintext password to encrypt.
     */
    fun encrypt(plaintextPassword: String): String {
        val data = strategy.encrypt(plaintextPassword)

        // Base64.DEFAULT may insert line breaks. ';' is not in the Base64 alphabet, so it still
        // separates the two parts.
        val encodedData = Base64.encodeToString(data.encryptedData, Base64.DEFAULT)
        val encodedIv = Base64.encodeToString(data.iv, Base64.DEFAULT)

        // Combine the IV and encrypted data into a single string
        return String.format("%s;%s", encodedIv, encodedData)
    }

    /**
     * Must run before encrypt or decrypt so that a key is present.
     */
    fun ensureKeyExists() {
        strategy.ensureKeyExists()
    }

    /**
     * Parses an encrypted password string and extracts the initialization vector (IV)
     * and encrypted data components.
     *
     * @param encryptedPassword A string representation of the encrypted password, formatted with a delimiter.
     */
    private fun parseEncryptedPassword(encryptedPassword: String): EncryptedData {
        // indexOf returns -1 when there is no ';', and the substring calls below then throw.
        val delimiterIndex = encryptedPassword.indexOf(';') // Locate the delimiter separating IV and data

        // Extract and decode the IV (initialization vector)
        val iv = Base64.decode(encryptedPassword.substring(0, delimiterIndex - 1), Base64.DEFAULT)

        // Extract and decode the encrypted data
        val encryptedData = Base64.decode(encryptedPassword.substring(delimiterIndex + 1), Base64.DEFAULT)

        return EncryptedData(
            encryptedData = encryptedData,
            iv = iv
        )
    }
}
