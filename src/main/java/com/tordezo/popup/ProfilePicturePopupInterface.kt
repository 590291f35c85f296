/*
 * Declares the payment and cancel callbacks that ProfilePicturePopup forwards.
 */
package com.tordezo.popup

interface ProfilePicturePopupInterface {

    fun makePaymentCallBack()
    fun cancelCallback()

}
