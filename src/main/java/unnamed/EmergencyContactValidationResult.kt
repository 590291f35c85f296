package unnamed

import androidx.annotation.StringRes

/**
 * Outcome of checking one emergency-contact field; errorStringID names the message to show when
 * the field is invalid.
 */
data class EmergencyContactValidationResult(
    val isValid: Boolean,
    @StringRes val errorStringID: Int? = null
)
