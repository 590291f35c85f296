/*
 * Holds the shared AES/GCM logic. encrypt and decrypt look up the secret key in the keystore under
 * a fixed alias. They pass it, with a cipher from the subclass, to the protected three-argument
 * helpers. Subclasses decide how ciphers and keys are created, while this class only reads the
 * keystore. Passwords are converted to bytes as UTF-8 and back, so a string round-trips unchanged.
 */
package com.tordezo.pac.domain.account

import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.SecureRandom
import java.security.cert.CertificateException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

abstract class BaseAndroidEncryptionStrategy(
    protected val keyStore: KeyStore?,
) : EncryptionStrategy {

    companion object {
        const val KEY_ALIAS = "tordeZo"
        const val KEY_SIZE = 32 // 256-bit AES key
        private const val KEY_SIZE_BITS = KEY_SIZE * 8
        private const val IV_LENGTH = 12
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        CertificateException::class,
    )
    abstract override fun generateKey()

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
    )
    protected abstract fun decryptPassword(data: EncryptedData, key: SecretKey?): String

    protected abstract fun encryptPassword(key: SecretKey?, passwordBytes: ByteArray): EncryptedData

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
    )
    override fun decrypt(data: EncryptedData): String {
        // The key is read from the keystore on every call, and it is null until a key has been
        // generated under the alias, so ensureKeyExists is expected to run first.
        return decryptPassword(data, getEncryptionKey())
    }

    override fun encrypt(plaintextPassword: String): EncryptedData {
        return encryptPassword(getEncryptionKey(), plaintextPassword.toByteArray(Charsets.UTF_8))
    }

    /**
     * Checks the alias before delegating, so repeated calls create the key only once; the Android
     * subclass's generateKey repeats the same check.
     */
    override fun ensureKeyExists() {
        if (keyStore?.containsAlias(KEY_ALIAS) == true) {
            // The key entry already exists, so no need
            // to continue.
            return
        }

        generateKey()
    }

    private fun getEncryptionKey(): SecretKey? {
        // Retrieve the key from the Keystore
        val entry = keyStore?.getEntry(KEY_ALIAS, null) as? KeyStore.SecretKeyEntry
        return entry?.secretKey
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
    )
    protected fun decryptPassword(cipher: Cipher, secretKey: SecretKey?, data: EncryptedData): String {
        // 128-bit GCM authentication tag
        val gcmSpec = GCMParameterSpec(128, data.iv)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmSpec)
        // doFinal also verifies the GCM tag, so altered ciphertext, a wrong IV or a wrong key
        // makes it throw AEADBadTagException, which is a BadPaddingException.
        val decryptedBytes = cipher.doFinal(data.encryptedData)
        return String(decryptedBytes, Charsets.UTF_8)
    }

    protected fun encryptPassword(cipher: Cipher, key: SecretKey?, passwordBytes: ByteArray): EncryptedData {
        val iv = ByteArray(IV_LENGTH)
        SecureRandom().nextBytes(iv)
        // The cipher picks its own IV, which is returned alongside the data
        cipher.init(Cipher.ENCRYPT_MODE, key)

        return EncryptedData(
            encryptedData = cipher.doFinal(passwordBytes),
            iv = cipher.iv
        )
    }
}
