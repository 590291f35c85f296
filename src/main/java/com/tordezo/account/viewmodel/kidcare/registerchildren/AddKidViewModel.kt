/*
 * Validates add-child form fields. validate picks a check by field-type constant, passes
 * isRequired only to the name checks, and posts a ValidatedChildState with the result and the
 * shared errorId to the LiveData from getValidatedChildState. Optional fields accept null or blank
 * input and fail only when too long: above 100 characters for a nick name, 1000 for allergies and
 * 2000 for additional info.
 */
package com.tordezo.account.viewmodel.kidcare.registerchildren

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tordezo.account.R

class AddKidViewModel : ViewModel() {

    private val validatedData: MutableLiveData<ValidatedChildState> =
        MutableLiveData<ValidatedChildState>()

    /**
     * All checks share this field, and each posted state copies it. Only failures write it, so
     * after a pass it still holds the previous error.
     */
    private var errorId: Int = 0

    class ValidatedChildState(
        val type: Int,
        val isValid: Boolean,
        val errorId: Int
    )

    fun getValidatedChildState(): LiveData<ValidatedChildState> {
        return this.validatedData
    }

    fun validate(
        value: String?,
        type: Int,
        isRequired: Boolean
    ) {
        // An unknown type constant gives false and reuses the current errorId.
        val isValid = when (type) {
            FIRST_NAME -> validateName(value, isRequired)
            LAST_NAME -> validateName(value, isRequired)
            NICK_NAME -> validateNickName(value)
            ALLERGIES -> validateAllergies(value)
            ADDITIONAL_INFO -> validateAdditionalInfo(value)
            else -> {
                false
            }
        }

        validatedData.value = ValidatedChildState(type, isValid, errorId)
    }

    /**
     * When isRequired is true, null or blank input sets text_is_required, and length is never
     * checked, so a 500-character name passes. When it is false, errorId is not written, so a null
     * name is reported with whatever error came before.
     */
    private fun validateName(name: String?, isRequired: Boolean): Boolean =
        when (isRequired) {
            true -> when {
                name == null || name.isBlank() -> {
                    errorId = R.string.text_is_required
                    false
                }

                else -> true
            }

            // A missing value counts as invalid, a blank one as valid
            else -> name != null
        }

    private fun validateNickName(name: String?): Boolean =
        when {
            name == null || name.isBlank() -> true
            name.length > 100 -> {
                errorId = R.string.max_length_exceeded_100
                false
            }

            else -> true
        }

    private fun validateAllergies(value: String?): Boolean =
        when {
            value == null || value.isBlank() -> true
            value.length > 1000 -> {
                errorId = R.string.max_length_exceeded_1000
                false
            }

            else -> true
        }

    private fun validateAdditionalInfo(value: String?): Boolean =
        when {
            value == null || value.isBlank() -> true
            value.length > 2000 -> {
                errorId = R.string.max_length_exceeded_2000
                false
            }

            else -> true
        }

    companion object {
        const val TAG = "AddKidViewModel"
        const val FIRST_NAME = 1
        const val LAST_NAME = 2
        const val NICK_NAME = 3
        const val ALLERGIES = 4
        const val ADDITIONAL_INFO = 5
    }
}
