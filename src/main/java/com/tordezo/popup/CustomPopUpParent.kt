/*
 * Callbacks that a popup's host implements for its cancel, call and action clicks.
 */
package com.tordezo.popup

interface CustomPopUpParent {

    fun dismissPopUp()
    fun callNumber(number: String)
    fun actionButtonAction()
}
