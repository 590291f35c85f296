/*
 * Validates emergency-contact form fields one at a time and publishes each result through the
 * LiveData that getValidatedEmergencyContactState returns. validate picks a check by the
 * field-type constant, and every check writes failures into the shared errorId field, which the
 * posted state then copies. The value is assigned directly, so validate must run on the main
 * thread.
 */
package com.tordezo.account.viewmodel.kidcare.registerchildren

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tordezo.ValidationPatterns
import com.tordezo.account.R

class AddKidEmergencyContactViewModel : ViewModel() {

    private val validatedData: MutableLiveData<ValidatedEmergencyContactState> =
        MutableLiveData<ValidatedEmergencyContactState>()

    /**
     * Holds the last error resource set by a failing check. A passing check leaves it unchanged,
     * so a valid state still carries the previous error, or 0 before any failure.
     */
    private var errorId: Int = 0

    class ValidatedEmergencyContactState(
        val type: Int,
        val isValid: Boolean,
        val errorId: Int
    )

    fun getValidatedEmergencyContactState(): LiveData<ValidatedEmergencyContactState> {
        return this.validatedData
    }

    fun validate(text: String?, type: Int) {
        // First name, last name and city share the rule of non-blank text of at most 100
        // characters. Any other type, NONE included, yields false and leaves errorId as it was.
        val isPreValidated = when (type) {
            FIRST_NAME -> validateHasText(text)
            LAST_NAME -> validateHasText(text)
            PHONE_NUMBER -> validatePhoneNumber(text)
            CITY -> validateHasText(text)
            else -> {
                false
            }
        }

        validatedData.value = ValidatedEmergencyContactState(type, isPreValidated, errorId)
    }

    private fun validateHasText(text: String?): Boolean {
        var isValid = false
        when {
            text == null || text.isBlank() -> {
                errorId = R.string.text_is_required
            }

            // Blank input is caught first, so a 101-character string of spaces reports
            // text_is_required rather than the length error.
            text.length > 100 -> {
                errorId = R.string.max_length_exceeded_100
            }

            else -> isValid = true
        }
        return isValid
    }

    private fun validatePhoneNumber(phoneNumber: String?): Boolean {
        var isValid = false
        when {
            phoneNumber == null || phoneNumber.isBlank() -> {
                errorId = R.string.error_phone_incorrect
            }

            phoneNumber.length > 100 -> {
                errorId = R.string.max_length_exceeded_100
            }

            // containsMatchIn succeeds if the pattern matches anywhere in the number, so the
            // pattern itself decides whether extra characters around a match are accepted.
            !ValidationPatterns.phoneNumber.containsMatchIn(phoneNumber) -> {
                errorId = R.string.error_phone_incorrect
            }

            else -> isValid = true
        }
        return isValid
    }

    companion object {
        const val TAG = "AddKidEmergencyContactViewModel"
        const val NONE = -1
        const val FIRST_NAME = 1
        const val LAST_NAME = 2
        const val PHONE_NUMBER = 3
        const val CITY = 4
    }
}
