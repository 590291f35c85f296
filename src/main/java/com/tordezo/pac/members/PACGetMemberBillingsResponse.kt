/*
 * Holds one member billing entry as Gson reads it from JSON, with contract, club, member and
 * payment fields, and has no mapping method of its own.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

/**
 * Member and contract numbers stay String while ContractId and MonthlyPayment are Float; property
 * names follow the JSON keys, so club_id keeps the key's underscore form.
 */
class PACGetMemberBillingsResponse(@SerializedName("ContractId") val contractId: Float,
                                   @SerializedName("Club_id") val club_id: String,
                                   @SerializedName("MembNum") val membNum: String,
                                   @SerializedName("FirstName") val firstName: String,
                                   @SerializedName("LastName") val lastName: String,
                                   @SerializedName("ContractNumber") val contractNumber: String,
                                   @SerializedName("Description") val description: String,
                                   @SerializedName("MonthlyPayment") val monthlyPayment: Float)
