/*
 * Carries a guest's status record from JSON and turns it into the Guest model through fromDto.
 * Most fields copy straight across. The date strings are parsed with Joda-Time and the phone
 * number is trimmed. BirthDate and Expiration are read as ISO-style date-time text, while
 * JoinedDate uses a month/day/year pattern.
 */
package com.tordezo.pac.guests

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.guests.Guest
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

class PACGetGuestStatusResponse(
    @SerializedName("Barcode") val barcode: String?,
    @SerializedName("LastName") val lastName: String?,
    @SerializedName("FirstName") val firstName: String?,
    @SerializedName("ProperName") val properName: String?,
    @SerializedName("BirthDate") val birthDate: String?,
    @SerializedName("Age") val age: Int?,
    @SerializedName("Status") val status: String?,
    @SerializedName("Icon") val icon: String?,
    @SerializedName("IconColor") val iconColor: String?,
    @SerializedName("BackgroundColor") val backgroundColor: String?,
    @SerializedName("StopLight") val stopLight: String?,
    @SerializedName("GuestAt") val guestAt: String?,
    @SerializedName("Expiration") val expiration: String?,
    @SerializedName("JoinedDate") val joinedDate: String?,
    @SerializedName("TotalPassDays") val daysUntilExpiration: Int?,
    @SerializedName("LastVisit") val lastVisit: String?,
    @SerializedName("LastVisitDays") val lastVisitDays: Int?,
    @SerializedName("AssignedSalesId") val assignedSalesId: String?,
    @SerializedName("AssignedSalesPerson") val assignedSalesPerson: String?,
    @SerializedName("SourceDescription") val sourceDescription: String?,
    @SerializedName("Email") val email: String?,
    @SerializedName("PhoneNumber") val phoneNumber: String?
) {
    companion object {

        /**
         * A date parse throws on text Joda cannot read, so one malformed date fails the whole
         * conversion rather than leaving that field null. BirthDate is parsed whenever it is
         * non-null, but Expiration, JoinedDate and LastVisit are also skipped when they are blank.
         */
        fun fromDto(dto: PACGetGuestStatusResponse) = with(dto) {
            Guest(
                barcode = barcode,
                firstName = firstName,
                lastName = lastName,
                properName = properName,
                birthDate = birthDate?.let { LocalDateTime.parse(it).toLocalDate() },
                age = age,
                status = status,
                icon = icon,
                iconColor = iconColor,
                backgroundColor = backgroundColor,
                stopLight = stopLight,
                guestAt = guestAt,
                expiration = expiration.takeIf { it.isNullOrBlank().not() }?.let {
                    // LocalDateTime.parse reads ISO-style local date-time text, so Expiration
                    // keeps its time of day.
                    LocalDateTime.parse(it)
                },
                joinedDate = joinedDate.takeIf { it.isNullOrBlank().not() }?.let {
                    // JoinedDate comes in month-first slash form rather than ISO, so it needs its
                    // own formatter. It yields a LocalDate with no time part.
                    val dateFormatter = DateTimeFormat.forPattern("MM/dd/yyyy")
                    // this.joinedDate is the same non-blank string as it here, because takeIf
                    // passes the value through unchanged.
                    LocalDate.parse(this.joinedDate, dateFormatter)
                },
                daysUntilExpiration = daysUntilExpiration,
                lastVisit = lastVisit.takeIf { it.isNullOrBlank().not() }?.let {
                    // LastVisit is parsed the same way as Expiration and also keeps its time of
                    // day.
                    LocalDateTime.parse(it)
                },
                assignedSalesPerson = assignedSalesPerson,
                assignedSalesId = assignedSalesId,
                email = email,
                phoneNumber = phoneNumber?.trim()
            )
        }
    }
}
