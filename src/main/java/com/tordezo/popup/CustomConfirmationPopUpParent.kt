package com.tordezo.popup

import androidx.lifecycle.LiveData
import kotlin.UByteArray

/**
 * Implemented by the host of a confirmation popup. The LiveData value and the signature array may
 * each be null.
 */
interface CustomConfirmationPopUpParent {
    fun submitButtonPressed_VU_fvBY(externalData: LiveData<@JvmSuppressWildcards UByteArray?>, signatureArray: @JvmSuppressWildcards ByteArray?)
}
