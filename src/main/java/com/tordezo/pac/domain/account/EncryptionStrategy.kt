/*
 * Describes an encryption backend for passwords. It covers key setup through generateKey or
 * ensureKeyExists, encryption of a string to ciphertext plus IV, and the matching decryption.
 */
package com.tordezo.pac.domain.account

import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.cert.CertificateException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException

interface EncryptionStrategy {
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        CertificateException::class,
    )
    fun generateKey()

    fun ensureKeyExists()

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
    )
    /**
     * Takes the ciphertext and IV together as encrypt produced them; the declared exceptions cover
     * key and authentication failures.
     */
    fun decrypt(data: EncryptedData): String

    fun encrypt(plaintextPassword: String): EncryptedData
}
