/*
 * Declares reloadCall and dismissPopUp for an implementing caller.
 */
package com.tordezo.popup

interface ReloadPopupInterface {
    fun reloadCall()
    fun dismissPopUp()
}
