/*
 * Ciphertext and the IV needed to decrypt it, kept together.
 */
package com.tordezo.pac.domain.account

data class EncryptedData(
    val encryptedData: ByteArray,
    val iv: ByteArray,
)
