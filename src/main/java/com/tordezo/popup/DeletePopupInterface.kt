/*
 * Callbacks that DeletePopup invokes: reloadCall on confirm and dismissPopUp on cancel.
 */
package com.tordezo.popup

interface DeletePopupInterface {
    fun reloadCall()
    fun dismissPopUp ()
}
