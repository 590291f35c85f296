/*
 * Lets the success popup's confirm button hand closing to its host.
 */
package com.tordezo.popup

interface ClassSuccessInterface {
    fun dismissPopUp()
}
