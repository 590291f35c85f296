package com.tordezo.pac.models.members

/**
 * Text fields default to an empty string, but accountTypeIdentifier and accountType default to
 * null. isExpired and defaultBilling default to false.
 */
class BillingDetail(
    var eftType: String? = "",
    var description: String? = "",
    var accountNumber: String? = "",
    var routingNumber: String? = "",
    var expirationMonth: String? = "",
    var expirationYear: String? = "",
    var accountName: String? = "",//For Debit/Credit card holder name/account owner name
    val pan: String? = "",
    val isExpired: Boolean? = false,
    var defaultBilling: Boolean? = false,
    val accountTypeIdentifier: String? = null, // Represents the identifier for the type of account
    val accountType: String? = null, // Represents the description of the type of account
)
