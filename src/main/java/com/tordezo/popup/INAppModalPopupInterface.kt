/*
 * Declares three no-argument callbacks, rateNowCallback, laterCallback and dismiss, for
 * implementers.
 */
package com.tordezo.popup

interface INAppModalPopupInterface {
    fun rateNowCallback()
    fun laterCallback()
    fun dismiss()
}
