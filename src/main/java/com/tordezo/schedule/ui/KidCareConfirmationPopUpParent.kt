/*
 * Callbacks a kid-care confirmation pop-up uses to report confirm or cancel.
 */
package com.tordezo.schedule.ui

interface KidCareConfirmationPopUpParent {
    fun confirmButtonPressed()
    fun cancelButtonPressed()
}
