/*
 * Lets a host hear when the barcode check-in dialog closes, and how.
 */
package com.tordezo.popup

interface BarCodeCheckInCallback {
    fun onDismiss()
    fun onCancel()
}
