/*
 * Carries a contract type and its terms-and-conditions text, both nullable, read from JSON.
 */
package com.tordezo.pac.contracts

import com.google.gson.annotations.SerializedName

class PACTermsAndConditionsResponse(

    @SerializedName("ContractType")
    val contractType: String?,

    @SerializedName("TermsAndConditions")
    val termsAndConditions: String?

)
