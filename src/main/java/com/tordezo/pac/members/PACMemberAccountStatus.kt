/*
 * Holds one member account status record as Gson reads it from JSON and turns it into the app's
 * MemberAccountStatus model. Each constructor property is bound to a server key by
 * @SerializedName, and the companion's fromDto is the single conversion step. That step copies
 * most values unchanged, trims the first and last names, and parses five date strings into Joda
 * LocalDate values. Every property is nullable, so a key missing from the JSON leaves null, and
 * conversion carries that null forward.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.MemberAccountStatus
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class PACMemberAccountStatus(
    @SerializedName("Region") val region: String?,
    @SerializedName("ClubId") val clubId: String?,
    @SerializedName("MembNum") val memberNumber: String?,
    @SerializedName("FullName") val fullName: String?,
    @SerializedName("FirstName") val firstName: String?,
    @SerializedName("LastName") val lastName: String?,
    @SerializedName("Status") val status: String?,
    @SerializedName("Icon") val icon: String?,
    @SerializedName("IconColor") val iconColor: String?,
    @SerializedName("BackgroundColor") val backgroundColor: String?,
    @SerializedName("StopLight") val stopLight: String?,
    @SerializedName("Barcode") val barcode: String?,
    @SerializedName("Email") val email: String?,
    @SerializedName("JoinedAt") val joinedAt: String?,
    @SerializedName("MembershipType") val membershipType: String?,
    @SerializedName("NextDue") val nextDue: String?,
    @SerializedName("Expiration") val expiration: String?,
    @SerializedName("JoinedDate") val joinedDate: String?,
    @SerializedName("StartDate") val startDate: String?,
    @SerializedName("RenewalDate") val renewalDate: String?,
    @SerializedName("CancelDate") val cancelDate: String?,
    @SerializedName("Age") val age: Int?,
    @SerializedName("LastVisitDays") val lastVisitDays: Int?,
    @SerializedName("DaysUntilExpiration") val daysUntilExpiration: Int?,
    @SerializedName("ResponsiblePartyName") val responsiblePartyName: String?,
    @SerializedName("CorporateCode") val corporateCode: String?,
    @SerializedName("Source") val source: String?,
    @SerializedName("PhoneNumber") val phoneNumber: String?,
    @SerializedName("FreezeStart") val freezeStart: String?,
    @SerializedName("FreezeEnd") val freezeEnd: String?,
    @SerializedName("FreezeFee") val freezeFee: Double?,
    @SerializedName("FreezeDaysLeft") val freezeDaysLeft: Int?,
    @SerializedName("StatusDescription") val statusDescription: String?,
    @SerializedName("DaysUntilNextFreeze") val daysUntilNextFreeze: Int?,
    @SerializedName("TransferFee") val transferFee: Double?,
    @SerializedName("TaskBadgeRowId") val taskBadgeRowId: Int?,
    @SerializedName("TaskStartDate") val taskStartDate: String?,
    @SerializedName("TaskDays") val taskDays: Int?,
    @SerializedName("TaskDaysIn") val taskDaysIn: Int?,
    @SerializedName("TaskEndDate") val taskEndDate: String?,
    @SerializedName("pendingUnlink") val pendingUnlink: Boolean?,
    @SerializedName("pendingUnlinkDays") val pendingUnlinkDays: Int?,
    @SerializedName("showAddOnPrivileges") val showAddOnPrivileges: Boolean?,
    @SerializedName("showGuestPrivileges") val showGuestPrivileges: Boolean?,
    @SerializedName("hasGuestPrivileges") val hasGuestPrivileges: Boolean?,
    @SerializedName("IsAddOn") val isAddOn: Boolean?,
    @SerializedName("Birthdate") val birthdate: String?,
    @SerializedName("preSalesMember") val preSalesMember: Boolean?,
    @SerializedName("strengthPortalExternalId") val strengthPortalExternalId: String?,
    @SerializedName("strengthPortalKey") val strengthPortalKey: String?,
    @SerializedName("contractSigned") val contractSigned: Boolean?,
    @SerializedName("contractDocumentType") val contractDocumentType: String?,
    @SerializedName("showBarcode") val showBarcode: Boolean?,
    @SerializedName("livenessPhotoRequired") val liveNessPhotoRequired: Boolean?,
    @SerializedName("tanningWaiverSignatureRequired") val tanningWaiverSignatureRequired: Boolean?,
    @SerializedName("rgfPreTax") val rgfPreTax: Double?,
    @SerializedName("barcodeActivationRequired") val barcodeActivationRequired: Boolean?,
) {

    // Keeping the conversion in the companion lets callers write
    // PACMemberAccountStatus.fromDto(dto) without building anything else first.
    companion object {
        /**
         * nextDue, joinedDate, startDate, renewalDate and cancelDate are parsed with the
         * month-first pattern "MM/dd/yyyy". A null value skips parsing through ?.let and stays
         * null. A non-null value that does not fit the pattern makes Joda's LocalDate.parse throw
         * IllegalArgumentException, so the whole conversion fails instead of nulling just that
         * field. expiration, freezeStart, freezeEnd, taskStartDate, taskEndDate and birthdate are
         * passed on as raw strings and are not parsed.
         */
        fun fromDto(dto: PACMemberAccountStatus) : MemberAccountStatus {
            // Arguments are positional, so their order must follow MemberAccountStatus's
            // constructor. Swapping two neighbours of the same type, such as two String? values,
            // would still compile but would assign them wrongly. Only the names are trimmed, so "
            // Ann " becomes "Ann" and null stays null.
            return MemberAccountStatus(
                dto.region,
                dto.clubId,
                dto.memberNumber,
                dto.fullName,
                dto.firstName?.trim(),
                dto.lastName?.trim(),
                dto.status,
                dto.icon,
                dto.iconColor,
                dto.backgroundColor,
                dto.stopLight,
                dto.barcode,
                dto.email,
                dto.joinedAt,
                dto.membershipType,
                dto.nextDue?.let { LocalDate.parse(it, DateTimeFormat.forPattern("MM/dd/yyyy")) },
                dto.expiration,
                dto.joinedDate?.let { LocalDate.parse(it, DateTimeFormat.forPattern("MM/dd/yyyy")) },
                dto.startDate?.let { LocalDate.parse(it, DateTimeFormat.forPattern("MM/dd/yyyy")) },
                dto.renewalDate?.let { LocalDate.parse(it, DateTimeFormat.forPattern("MM/dd/yyyy")) },
                dto.cancelDate?.let {LocalDate.parse(it, DateTimeFormat.forPattern("MM/dd/yyyy"))},
                dto.age,
                dto.lastVisitDays,
                dto.daysUntilExpiration,
                dto.responsiblePartyName,
                dto.corporateCode,
                dto.source,
                dto.phoneNumber,
                dto.freezeStart,
                dto.freezeEnd,
                dto.freezeFee,
                dto.freezeDaysLeft,
                dto.statusDescription,
                dto.daysUntilNextFreeze,
                dto.transferFee,
                dto.taskBadgeRowId,
                dto.taskStartDate,
                dto.taskDays,
                dto.taskDaysIn,
                dto.taskEndDate,
                dto.pendingUnlink,
                dto.pendingUnlinkDays,
                dto.showAddOnPrivileges,
                dto.showGuestPrivileges,
                dto.hasGuestPrivileges,
                dto.isAddOn,
                dto.birthdate,
                dto.preSalesMember,
                dto.strengthPortalExternalId,
                dto.strengthPortalKey,
                dto.contractSigned,
                dto.contractDocumentType,
                dto.showBarcode,
                dto.liveNessPhotoRequired,
                dto.tanningWaiverSignatureRequired,
                dto.rgfPreTax,
                dto.barcodeActivationRequired
            )
        }
    }
}
