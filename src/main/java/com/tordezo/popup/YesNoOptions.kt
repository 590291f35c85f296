/*
 * Callback contract for a two-button prompt, one method per button pressed.
 */
package com.tordezo.popup

interface YesNoOptions {
    fun noButtonPressed()
    fun yesButtonPressed()
}
