/*
 * Holds the fields of a contract request as one immutable object that Gson turns into JSON. Each
 * property is renamed to its PascalCase key by @SerializedName, so Kotlin names can change freely
 * but the annotation strings must match what the receiving service reads. Buyer, member, alternate
 * contacts, down payment, recurring EFT and membership plans are nested objects serialized through
 * their own types. Callers set only the fields a given request needs and leave the rest at their
 * defaults.
 */
package com.tordezo.pac.models.linkedMember.insertcontract

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.secure.PACAlternateContactResponse
import com.tordezo.pac.secure.PACContractMemberInfoResponse
import com.tordezo.pac.secure.PACContractMembershipPlanResponse
import com.tordezo.pac.secure.PACContractPaymentResponse
import com.tordezo.pac.secure.PACContractUserInfoRequest

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Most defaults are
 * null, which a Gson instance without serializeNulls drops from the JSON. existingMembNum,
 * apiOrigin, ipAddress, optInForSms and the two lists default to non-null values instead, so they
 * are sent unless a caller passes null; alternateContact, for example, goes out as an empty array
 * rather than being omitted.
 */
class InsertContractRequestModal(
	@SerializedName("ExistingMembNum")
	val existingMembNum: String? = "",

	@SerializedName("PrimaryClubId")
	val primaryClubId: String? = null,

	@SerializedName("APIOrigin")
	val apiOrigin: String? = "mobile_android",

	@SerializedName("AddonCredit")
	val addonCredit: Double? = null,

	@SerializedName("PrimaryMembNum")
	val primaryMembNum: String? = null,

	@SerializedName("Barcode")
	val barcode: String? = null,

	@SerializedName("ProrateId")
	val prorateId: String? = null,

	@SerializedName("IPAddress")
	val ipAddress: String? = "dss",

	@SerializedName("AddOnAmount")
	val addOnAmount: Double? = null,

	@SerializedName("BuyerInfo")
	val buyerInfo: PACContractUserInfoRequest? = null,

	@SerializedName("MemberInfo")
	val memberInfo: PACContractMemberInfoResponse? = null,

	@SerializedName("AlternateContact")
	val alternateContact: List<PACAlternateContactResponse>? = emptyList(),

	@SerializedName("DownPayment")
	val downPayment: PACContractPaymentResponse? = null,

	@SerializedName("MembershipId")
	val membershipId: List<PACContractMembershipPlanResponse>? = emptyList(),

	@SerializedName("RecurringEFT")
	val recurringEFT: PACContractPaymentResponse? = null,

	@SerializedName("ClubId")
	val clubId: String? = null,

	@SerializedName("OptInForSms")
	val optInForSms: Boolean? = false,

	@SerializedName("ReferredByClubId")
	val referredByClubId: String? = null,

	@SerializedName("ReferredByMembNum")
	val referredByMemberNumber: String? = null,

	@SerializedName("UpgradeFromClubId")
	val upgradeFromClubId: String? = null,

	@SerializedName("UpgradeFromMembNum")
	val upgradeFromMemberNumber: String? = null,

	@SerializedName("UpgradeId")
	val upgradeId: Int? = null,

	@SerializedName("GuestId")
	val guestId: Int? = null,

	@SerializedName("ExistingClubId")
	val existingClubId: String? = null,

	@SerializedName("RequestVersion")
	val requestVersion: String? = null,

	@SerializedName("SignatureMethod")
	val signatureMethod: String? = null,

	@SerializedName("MemberNumber")
	val memberNumber: String? = null,

	@SerializedName("ContractType")
	val contractType: String? = null,

	@SerializedName("SimpleContractPrice")
	val simpleContractPrice: Double? = null,

	@SerializedName("ConvertedClubId")
	val convertedClubId: String? = null,

	@SerializedName("IsProspect")
	val isProspect: Boolean? = null,

	@SerializedName("EmployeeId")
	val employeeId: String? = null,

	@SerializedName("SalesPersonId")
	val salesPersonId: String? = null,

	@SerializedName("ReferralId")
	val referralId: String? = null,

	@SerializedName("PromoCode")
	val promoCode: String? = null,

	@SerializedName("LinkedMemberId")
	val linkedMemberId: Int? = null,

	@SerializedName("AgreementNumber")
	val agreementNumber: String? = null,

	@SerializedName("Software")
	val software: String? = null,

	@SerializedName("ProratedMonthsValNeeded")
	val proratedMonthsValNeeded: Boolean? = null,

	@SerializedName("ClubHostNumber")
	val clubHostNumber: String? = null,

	@SerializedName("MemSession")
	val memSession: String? = null
)
