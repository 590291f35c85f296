/*
 * Declares the callback SuccessPopup's confirm button invokes.
 */
package com.tordezo.popup

interface SuccessInterface {
    fun dismissPopUp()
}
