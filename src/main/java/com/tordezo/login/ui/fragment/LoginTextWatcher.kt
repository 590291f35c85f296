package com.tordezo.login.ui.fragment

import android.text.Editable
import android.text.TextWatcher

/**
 * Text watcher to listen for any form of input and validate at the same time
 */
class LoginTextWatcher(private val typeField: String, private val fragment: LoginFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Blank text only ever disables the button. Non-blank text with any typeField other than
     * "email" is handled as the password.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Whitespace-only input counts as empty. Blank input in a field other than email or
        // password changes nothing.
        if (s.toString().trim().isEmpty()) {
            if (typeField == "email") {
                if (!fragment.fieldValidation("email")) {
                    fragment.emailActive = false
                    fragment.binding.loginButton.isEnabled = false
                }
            } else if (typeField == "password") {
                if (!fragment.fieldValidation("password")) {
                    fragment.passwordActive = false
                    fragment.binding.loginButton.isEnabled = false
                }
            }
        } else {
            if (typeField == "email") {
                // if the field is not empty but the input is invalid then the submit button must be disabled
                fragment.emailActive = fragment.fieldValidation("email") && fragment.isValidEmail()

            } else {
                fragment.passwordActive = fragment.fieldValidation("password")
            }

            // Button must be enabled if both fields are active
            fragment.binding.loginButton.isEnabled = fragment.passwordActive && fragment.emailActive
        }
    }
}
