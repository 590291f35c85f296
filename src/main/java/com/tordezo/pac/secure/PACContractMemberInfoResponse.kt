/*
 * Gson-mapped member profile of name, birthdate, email, gender and cell phone; the key Birthdate
 * fills birthDate, and every value defaults to empty.
 */
package com.tordezo.pac.secure

import com.google.gson.annotations.SerializedName

class PACContractMemberInfoResponse (
	@SerializedName("FirstName")
	val firstName: String? = "",
	@SerializedName("LastName")
	val lastName: String? = "",
	@SerializedName("Birthdate")
	val birthDate: String? = "",
	@SerializedName("Email")
	val email: String? = "",
	@SerializedName("Gender")
	val gender: String? = "",
	@SerializedName("CellPhone")
	val cellPhone: String? = ""
)
