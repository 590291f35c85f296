/*
 * Maps one child record from a member JSON response into the app's Kid model. Gson fills the
 * constructor fields by their serialized key names. The companion fromDto then regroups the flat
 * contact and doctor fields into nested EmergencyContact, Address and Doctor objects. It also
 * turns the integer flags into booleans.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.Address
import com.tordezo.pac.models.members.Doctor
import com.tordezo.pac.models.members.EmergencyContact
import com.tordezo.pac.models.members.Kid

/**
 * Every field is nullable because any key may be absent from the JSON. The waiver and infant flags
 * arrive as integers, not booleans, and fromDto converts them.
 */
class PACMemberKidsResponse(
    @SerializedName("KidId") val kidId: Int?,
    @SerializedName("FirstName") val firstName: String?,
    @SerializedName("LastName") val lastName: String?,
    @SerializedName("BirthDate") val birthDate: String?,
    @SerializedName("Warning") val warning: Boolean?,
    @SerializedName("Alergies") val allergies: String?,
    @SerializedName("EmergencyContact") val firstEmergencyContact: String?,
    @SerializedName("EmergencyContactPhone") val firstEmergencyContactPhone: String?,
    @SerializedName("EmergencyContactCity") val firstEmergencyContactCity: String?,
    @SerializedName("EmergencyContact2") val secondEmergencyContact: String?,
    @SerializedName("EmergencyContactPhone2") val secondEmergencyContactPhone: String?,
    @SerializedName("EmergencyContactCity2") val secondEmergencyContactCity: String?,
    @SerializedName("EmergencyContact3") val thirdEmergencyContact: String?,
    @SerializedName("EmergencyContactPhone3") val thirdEmergencyContactPhone: String?,
    @SerializedName("EmergencyContactCity3") val thirdEmergencyContactCity: String?,
    @SerializedName("Doctor") val doctorName: String?,
    @SerializedName("DoctorPhone") val doctorPhone: String?,
    @SerializedName("Immunized") val isImmunized: Boolean?,
    @SerializedName("NotWalking") val notWalking: Boolean?,
    @SerializedName("SignedWaiver") val waiverSigned: Int? = 0,
    @SerializedName("IsInfant") val isInfant: Int? = 0,
    @SerializedName("Nickname") val nickname: String?,
    @SerializedName("MedicalConditions") val medicalConditions: String?,
) {

    companion object {

        /**
         * Builds a Kid from one response. It always creates all three emergency contacts and the
         * doctor, even when every source field is null. The Kid therefore gets non-null wrapper
         * objects whose contents may all be null.
         */
        fun fromDto(dto: PACMemberKidsResponse) : Kid {
            // A flag is true only when its integer equals exactly 1. For example, isInfant 1 gives
            // true, while 0, 2 or null give false. Each contact's city goes into the third Address
            // argument, and every other Address and contact slot is null. The values for warning,
            // notWalking and isImmunized pass through unchanged and may still be null.
            return Kid(
                id = dto.kidId,
                firstName = dto.firstName,
                lastName = dto.lastName,
                nickname = dto.nickname,
                isInfant = dto.isInfant == 1,
                birthDate = dto.birthDate,
                warning = dto.warning,
                waiverSigned = dto.waiverSigned == 1,
                allergies = dto.allergies,
                medicalConditions = dto.medicalConditions,
                notWalking = dto.notWalking,
                isImmunized = dto.isImmunized,
                firstEmergencyContact = EmergencyContact(
                    dto.firstEmergencyContact,
                    dto.firstEmergencyContactPhone,
                    null,
                    null,
                    Address(
                        null, null, dto.firstEmergencyContactCity, null, null
                    ),
                    null
                ),
                secondEmergencyContact = EmergencyContact(
                    dto.secondEmergencyContact,
                    dto.secondEmergencyContactPhone,
                    null,
                    null,
                    Address(
                        null, null, dto.secondEmergencyContactCity, null, null
                    ),
                    null
                ),
                thirdEmergencyContact = EmergencyContact(
                    dto.thirdEmergencyContact,
                    dto.thirdEmergencyContactPhone,
                    null,
                    null,
                    Address(
                        null, null, dto.thirdEmergencyContactCity, null, null
                    ),
                    null
                ),
                doctor = Doctor(dto.doctorName, dto.doctorPhone)
            )
        }
    }
}
