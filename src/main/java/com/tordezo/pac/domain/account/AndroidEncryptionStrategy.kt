/*
 * Keeps a 256-bit AES key in a BKS keystore saved in the app's files directory, and encrypts and
 * decrypts with AES/GCM through the Bouncy Castle provider. newInstance loads the saved keystore
 * or starts an empty one, then hands it to the base class, which looks the key up by alias on
 * every encrypt and decrypt. generateKey must run before the first encrypt, either directly or
 * through ensureKeyExists. It creates the key once and rewrites the keystore file so the key
 * survives restarts. Each operation gets its own Cipher, so calls share no cipher state.
 */
package com.tordezo.pac.domain.account

import android.content.Context
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.CertificateException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class AndroidEncryptionStrategy(
    private val context: Context,
    keyStore: KeyStore,
) : BaseAndroidEncryptionStrategy(keyStore) {

    companion object {
        private const val ALGORITHM = "AES/GCM/NoPadding"
        private const val KEYSTORE_PROVIDER = "BKS"
        private const val CRYPTO_PROVIDER = "BC"
        private const val KEYSTORE_FILENAME = "keystore.bks"
        private const val KEYSTORE_PASSWORD = "password"

        @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
        fun newInstance(context: Context): AndroidEncryptionStrategy {
            val keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER)
            // Load the saved keystore file if there is one, otherwise start
            // with an empty in-memory store.
            val keyStoreFile = File(context.filesDir, KEYSTORE_FILENAME)
            if (keyStoreFile.exists()) {
                val password = KEYSTORE_PASSWORD.toCharArray()
                keyStoreFile.inputStream().use { inputStream: InputStream -> keyStore.load(inputStream, password) }
            } else {
                // A KeyStore must be loaded before any other call on it, so loading a null stream
                // gives an empty store that can be used.
                keyStore.load(null)
            }
            return AndroidEncryptionStrategy(context, keyStore)
        }
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
    )
    override fun decryptPassword(data: EncryptedData, key: SecretKey?): String {
        // Supplies a fresh cipher to the base class's three-argument overload, which does the GCM
        // work.
        return decryptPassword(getCipher(), key, data)
    }

    override fun encryptPassword(key: SecretKey?, passwordBytes: ByteArray): EncryptedData {
        return encryptPassword(getCipher(), key, passwordBytes)
    }

    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    override fun generateKey() {
        if (keyStore?.containsAlias(KEY_ALIAS) == true) {
            // The key entry already exists, so no need
            // to continue.
            return
        }

        // Create a 256-bit AES key
        val secretKey = ByteArray(KEY_SIZE).apply { SecureRandom().nextBytes(this) }
        val secretKeySpec = SecretKeySpec(secretKey, "AES")

        // Store the key in the Keystore
        val entry = KeyStore.SecretKeyEntry(secretKeySpec)
        // The entry gets no protection of its own; the only password involved is the keystore
        // password used when the file is written.
        keyStore?.setEntry(KEY_ALIAS, entry, null)

        // Save the keystore to a file
        val file = File(context.filesDir, KEYSTORE_FILENAME)
        val password = KEYSTORE_PASSWORD.toCharArray()
        // Writing replaces the whole file with the entries currently held in memory, so the file
        // matches the store after this call.
        java.io.FileOutputStream(file).use { outputStream -> keyStore?.store(outputStream, password) }
    }

    private fun getCipher(): Cipher {
        return Cipher.getInstance(ALGORITHM, CRYPTO_PROVIDER)
    }
}
