package com.tordezo

/**
 * Input patterns shared by the forms.
 */
object ValidationPatterns {
    /**
     * A US phone number: 10 digits, optionally formatted as "(801) 555-1234" or "801-555-1234".
     */
    val phoneNumber = Regex("^\\(?\\d{3}\\)?[-. ]?\\d{3}[-. ]?\\d{4}$")

    /**
     * A US ZIP code: "84101" or "84101-1234".
     */
    val zipCode = Regex("^\\d{5}(-\\d{4})?$")
}
