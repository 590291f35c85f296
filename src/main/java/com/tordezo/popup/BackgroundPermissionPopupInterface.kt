/*
 * Declares three callbacks a popup's owner implements: rate-now, later and dismiss.
 */
package com.tordezo.popup

interface BackgroundPermissionPopupInterface {
    fun rateNowCallback()
    fun laterCallback()
    fun dismiss()
}
