/*
 * Callbacks the modal popup invokes for the action tap, dismissal and the image-row tap.
 */
package com.tordezo.popup

interface ModalPopupInterface {
    fun callback()
    fun dismiss()
    fun imageCallback()
}
