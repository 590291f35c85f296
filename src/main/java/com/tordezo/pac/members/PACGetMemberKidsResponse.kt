/*
 * Describes one child record as Gson reads it from JSON with capitalized keys, and turns it into
 * the MemberKids model. Each constructor property is bound to its JSON key by @SerializedName, so
 * a Kotlin property can be renamed without changing which key is read. fromDto is the only logic:
 * it copies every field straight across, with no parsing, trimming or defaulting.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.MemberKids

/**
 * Most text fields are nullable, but nickName is declared String; kidId is a non-null Int,
 * warning, immunized and notWalking are non-null Booleans, and signedWaiver and isInfant are
 * non-null Ints rather than Booleans.
 */
class PACGetMemberKidsResponse(
    @SerializedName("KidId") val kidId: Int,
    @SerializedName("FirstName") val firstName: String?,
    @SerializedName("LastName") val lastName: String?,
    @SerializedName("BirthDate") val birthDate: String?,
    @SerializedName("Warning") val warning: Boolean,
    @SerializedName("Allergies") val allergies: String?,
    @SerializedName("EmergencyContact") val emergencyContact: String?,
    @SerializedName("EmergencyContactPhone") val emergencyContactPhone: String?,
    @SerializedName("EmergencyContactCity") val emergencyContactCity: String?,
    @SerializedName("EmergencyContact2") val emergencyContact2: String?,
    @SerializedName("EmergencyContactPhone2") val emergencyContactPhone2: String?,
    @SerializedName("EmergencyContactCity2") val emergencyContactCity2: String?,
    @SerializedName("EmergencyContact3") val emergencyContact3: String?,
    @SerializedName("EmergencyContactPhone3") val emergencyContactPhone3: String?,
    @SerializedName("EmergencyContactCity3") val emergencyContactCity3: String?,
    @SerializedName("Doctor") val doctor: String?,
    @SerializedName("DoctorPhone") val doctorPhone: String?,
    @SerializedName("Immunized") val immunized: Boolean,
    @SerializedName("NotWalking") val notWalking: Boolean,
    @SerializedName("SignedWaiver") val  signedWaiver: Int,
    @SerializedName("IsInfant") val isInfant: Int,
    @SerializedName("NickName") val nickName: String,
    @SerializedName("MedicalConditions") val medicalConditions: String?
    ) {
    companion object {
        /**
         * Maps field for field by name; signedWaiver and isInfant pass through as Int and
         * birthDate as its raw string, so any conversion of those values is left to MemberKids.
         */
        fun fromDto(dto: PACGetMemberKidsResponse) =  MemberKids(
            kidId = dto.kidId,
            firstName = dto.firstName,
            lastName = dto.lastName,
            birthDate = dto.birthDate,
            warning = dto.warning,
            allergies = dto.allergies,
            emergencyContact = dto.emergencyContact,
            emergencyContactPhone = dto.emergencyContactPhone,
            emergencyContactCity = dto.emergencyContactCity,
            emergencyContact2 = dto.emergencyContact2,
            emergencyContactPhone2 = dto.emergencyContactPhone2,
            emergencyContactCity2 = dto.emergencyContactCity2,
            emergencyContact3 = dto.emergencyContact3,
            emergencyContactPhone3 = dto.emergencyContactPhone3,
            emergencyContactCity3 = dto.emergencyContactCity3,
            doctor = dto.doctor,
            doctorPhone = dto.doctorPhone,
            immunized = dto.immunized,
            notWalking = dto.notWalking,
            signedWaiver = dto.signedWaiver,
            isInfant = dto.isInfant,
            nickName = dto.nickName,
            medicalConditions = dto.medicalConditions
        )
    }

}
