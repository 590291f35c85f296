/*
 * Buyer details that PACContractRequest sends under BuyerInfo. Every field is a nullable string
 * defaulting to empty, so a field the caller leaves out is sent as an empty string instead of
 * being omitted. Birthdate, ZipCode and Gender are plain text, and no format is checked here.
 */
package com.tordezo.pac.secure

import com.google.gson.annotations.SerializedName

class PACContractUserInfoRequest( @SerializedName("FirstName") val firstName: String?="",
                                  @SerializedName("LastName") val lastName: String?="",
                                  @SerializedName("Birthdate") val birthDate: String?="",
                                  @SerializedName("CellPhone") val  cellPhone: String?="",
                                  @SerializedName("Email") val email: String?="",
                                  @SerializedName("Address") val address: String?="",
                                  @SerializedName("Gender") val gender: String?="",
                                  @SerializedName("State") val state: String?="",
                                  @SerializedName("City") val city: String?="",
                                  @SerializedName("ZipCode") val zipCode: String?="",
                                  @SerializedName("DriverLicense") val driverLicense: String?="")
