/*
 * Receives the two button presses of CustomConfirmationPopUp, one method per button.
 */
package com.tordezo.account.ui.managechildren

interface CustomConfirmationPopUpParent {

    fun deleteButtonPressed()

    fun keepButtonPressed()
}
