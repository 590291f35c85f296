/*
 * Generates an AES key in the Android Keystore for GCM without padding and hands a fresh Cipher to
 * the base class's password encrypt and decrypt helpers.
 */
package com.tordezo.pac.domain.account

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class Android23EncryptionStrategy(keyStore: KeyStore) : BaseAndroidEncryptionStrategy(keyStore) {

    /**
     * The returned key is discarded; it stays in the Keystore under a fixed alias.
     */
    override fun generateKey() {
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_PROVIDER)
        val keyGenParameterSpec = KeyGenParameterSpec.Builder(
            "tordeZo",
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).run {
            setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            // Randomized encryption makes the Keystore refuse a caller-chosen IV when encrypting.
            setRandomizedEncryptionRequired(true)
            build()
        }

        keyGenerator.init(keyGenParameterSpec)
        keyGenerator.generateKey()
    }

    override fun decryptPassword(data: EncryptedData, key: SecretKey?) = decryptPassword(cipher, key, data)

    override fun encryptPassword(key: SecretKey?, passwordBytes: ByteArray) = encryptPassword(cipher, key, passwordBytes)

    /**
     * A getter, so each access creates a new Cipher and calls share no cipher state.
     */
    private val cipher get() = Cipher.getInstance(ALGORITHM)

    companion object {
        private const val ALGORITHM = "AES/GCM/NoPadding"

        const val KEYSTORE_PROVIDER = "AndroidKeyStore"

        fun newInstance() = KeyStore.getInstance(KEYSTORE_PROVIDER).apply { load(null) }.let { keyStore -> Android23EncryptionStrategy(keyStore) }
    }
}
