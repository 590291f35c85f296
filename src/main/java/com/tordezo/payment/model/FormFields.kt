/*
 * Enumerates eleven form field identifiers, covering the account, routing, card and zip code
 * inputs.
 */
package com.tordezo.payment.model

enum class FormFields {
    ACCOUNT_NAME,
    ACCOUNT_TYPE,
    ACCOUNT_NUMBER,
    VERIFY_ACCOUNT_NUMBER,
    ROUTING_NUMBER,
    CC_NUMBER,
    CC_NAME,
    CC_MONTH,
    CC_YEAR,
    CCV,
    ZIP_CODE
}
