package com.tordezo.popup

import androidx.lifecycle.LiveData
import kotlin.UByteArray

/**
 * Implemented by the host of a confirmation popup, which receives the drawn signature.
 */
interface CustomConfirmationPopUpParent {
    fun submitButtonPressed(externalData: LiveData<UByteArray>, signatureArray: UByteArray)
}
