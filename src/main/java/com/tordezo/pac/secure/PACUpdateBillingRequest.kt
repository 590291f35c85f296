/*
 * Describes a billing update for a list of contracts, pairing payment account fields with a token
 * and two flags that Gson writes under their annotated keys.
 */
package com.tordezo.pac.secure

import com.google.gson.annotations.SerializedName

/**
 * Only primaryUnlink has a default (false), and its key is lowercase unlike the others; each
 * contract list entry nests as an object keyed contractId.
 */
class PACUpdateBillingRequest(
    @SerializedName("ContractIds")
    val contractIds: List<PACUpdateBillingContractIdRequest>?,
    @SerializedName("EFTType")
    val eftType: String?,
    @SerializedName("AccountNumber")
    val accountNumber: String?,
    @SerializedName("RoutingNumber")
    val routingNumber: String?,
    @SerializedName("ExpirationDate")
    val expirationDate: String?,
    @SerializedName("NameOnAccount")
    val nameOnAccount: String?,
    @SerializedName("Token")
    val token: String?,
    @SerializedName("DefaultBilling")
    val defaultBilling: Boolean?,
    @SerializedName("primaryUnlink")
    val primaryUnlink: Boolean? = false
) {
}
