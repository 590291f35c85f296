/*
 * Gson-mapped contract payment with account and routing numbers, account name, EFT type, amount,
 * expiration, token and billing zip.
 */
package com.tordezo.pac.secure

import com.google.gson.annotations.SerializedName

/**
 * The key here is EFTType, unlike EftType in PACAddPaymentMethodRequest; strings default to empty
 * and Amount to 0.0.
 */
class PACContractPaymentResponse (
	@SerializedName("AccountNumber")
	val accountNumber: String? = "",
	@SerializedName("RoutingNumber")
	val routingNumber: String? = "",
	@SerializedName("NameOnAccount")
	val nameOnAccount: String? = "",
	@SerializedName("EFTType")
	val eftType: String? = "",
	@SerializedName("Amount")
	val amount: Double? = 0.0,
	@SerializedName("ExpirationDate")
	val expirationDate: String? = "",
	@SerializedName("Token")
	val token: String? = "",
	@SerializedName("BillingZipCode")
	val billingZipCode: String? = ""
)
