package com.tordezo.pac.models.members

import android.os.Parcel
import android.os.Parcelable
import com.tordezo.util.ParcelUtil
import org.joda.time.LocalDate

class Due(
        val contractId: Double?,
        val type: String?,
        val contractType: String?,
        val contractTypeDescription: String?,
        var description: String?,
        val dateDue: LocalDate?,
        var amountDuePreTax: Double?,
        var taxDue: Double?,
        var totalAmountDue: Double?,
        var amountPaid: Double?,
        var amountPending: Double?,
        var amountUnpaid: Double?,
        val isPaid: Boolean?,
        val isPending: Boolean?,
        val isPastDue: Boolean?,
        val linkedContractId: Double?,
        val month: String?,
        val year: String?,
        val paymentFrequency: String?,
        val isInvoiced: Boolean?,
        val billingTiedToMultipleMembers: Boolean?,
        val creditApplied: Boolean?,
        val creditAmountApplied: Double?,
        val addOn: Boolean?,
        val addOnClubId: String?,
        val addOnMembNum: String?,
        var addOnName: String?,
        val addOnCredit: Double?,
        var fullOngoingDues: Double?
) : Parcelable {
    /**
     * The companion is named CREATOR so Kotlin exposes it as the static CREATOR field that the
     * Parcelable contract and deepCopy look up; it also carries the type string constants.
     */
    companion object CREATOR : Parcelable.Creator<Due> {
        const val TYPE_ADDON = "ADD-ON"
        const val TYPE_CONTRACT = "CONTRACT"
        const val TYPE_FEE = "FEE"

        override fun createFromParcel(parcel: Parcel): Due = Due(parcel)
        override fun newArray(size: Int): Array<Due?> = arrayOfNulls(size)
    }

    /**
     * Two dues are equal when their contractIds match, both null included, so a changed amount or
     * description does not make a due distinct in sets or map keys.
     */
    override fun equals(
            other: Any?
    ): Boolean = other is Due && other.contractId == contractId

    /**
     * Kept in step with equals: a null contractId hashes to 0, so every such due lands in one
     * bucket.
     */
    override fun hashCode(): Int = contractId?.hashCode() ?: 0

    // Copies this due by writing it to a parcel and reading it back.
    fun deepCopy(): Due {
        val parcel = Parcel.obtain()
        writeToParcel(parcel, 0)
        // Rewinds to the start so createFromParcel reads what writeToParcel just wrote; without
        // it, reading would begin after the data.
        parcel.setDataPosition(0)
        // Takes the Creator reflectively from the static CREATOR field, which holds this same
        // companion object.
        val from = javaClass.getField("CREATOR").get(null) as Parcelable.Creator<Due>
        val data = from.createFromParcel(parcel)
        // The copy holds its own values once built, so the parcel can go back to the pool.
        parcel.recycle()
        return data
    }

    /**
     * Each argument reads one string in writeToParcel's order, and shifting one read misaligns
     * every later field. A null read falls back to 0.0 for numbers and to false for flags, while
     * plain strings stay null. toBoolean is true only for the text true in any letter case, so any
     * other text reads as false.
     */
    constructor(parcel: Parcel) : this(
            ParcelUtil.readString(parcel)?.toDouble() ?: 0.0,
            ParcelUtil.readString(parcel),
            ParcelUtil.readString(parcel),
            ParcelUtil.readString(parcel),
            ParcelUtil.readString(parcel),
            ParcelUtil.readLocalDate(parcel),
            ParcelUtil.readString(parcel)?.toDouble() ?: 0.0,
            ParcelUtil.readString(parcel)?.toDouble() ?: 0.0,
            ParcelUtil.readString(parcel)?.toDouble() ?: 0.0,
            ParcelUtil.readString(parcel)?.toDouble() ?: 0.0,
            ParcelUtil.readString(parcel)?.toDouble() ?: 0.0,
            ParcelUtil.readString(parcel)?.toDouble() ?: 0.0,
            ParcelUtil.readString(parcel)?.toBoolean() ?: false,
            ParcelUtil.readString(parcel)?.toBoolean() ?: false,
            ParcelUtil.readString(parcel)?.toBoolean() ?: false,
            ParcelUtil.readString(parcel)?.toDouble() ?: 0.0,
            ParcelUtil.readString(parcel),
            ParcelUtil.readString(parcel),
            ParcelUtil.readString(parcel),
            ParcelUtil.readString(parcel)?.toBoolean() ?: false,
            ParcelUtil.readString(parcel)?.toBoolean() ?: false,
            ParcelUtil.readString(parcel)?.toBoolean() ?: false,
            ParcelUtil.readString(parcel)?.toDouble() ?: 0.0,
            ParcelUtil.readString(parcel)?.toBoolean() ?: false,
            ParcelUtil.readString(parcel),
            ParcelUtil.readString(parcel),
            ParcelUtil.readString(parcel),
            ParcelUtil.readString(parcel)?.toDouble() ?: 0.0,
            ParcelUtil.readString(parcel)?.toDouble() ?: 0.0

                                       ) {
    }

    /**
     * Writes each field as its toString text, so a Double such as 12.5 travels as "12.5" and is
     * parsed back by the Parcel constructor. dateDue goes in LocalDate's text form and is read
     * back by ParcelUtil.readLocalDate.
     */
    override fun writeToParcel(
            parcel: Parcel,
            flags: Int
                              ) {
        parcel.writeString(contractId.toString())
        parcel.writeString(type.toString())
        parcel.writeString(contractType.toString())
        parcel.writeString(contractTypeDescription.toString())
        parcel.writeString(description.toString())
        parcel.writeString(dateDue.toString())
        parcel.writeString(amountDuePreTax.toString())
        parcel.writeString(taxDue.toString())
        parcel.writeString(totalAmountDue.toString())
        parcel.writeString(amountPaid.toString())
        parcel.writeString(amountPending.toString())
        parcel.writeString(amountUnpaid.toString())
        parcel.writeString(isPaid.toString())
        parcel.writeString(isPending.toString())
        parcel.writeString(isPastDue.toString())
        parcel.writeString(linkedContractId.toString())
        parcel.writeString(month.toString())
        parcel.writeString(year.toString())
        parcel.writeString(paymentFrequency.toString())
        parcel.writeString(isInvoiced.toString())
        parcel.writeString(billingTiedToMultipleMembers.toString())
        parcel.writeString(creditApplied.toString())
        parcel.writeString(creditAmountApplied.toString())
        parcel.writeString(addOn.toString())
        parcel.writeString(addOnClubId.toString())
        parcel.writeString(addOnMembNum.toString())
        parcel.writeString(addOnName.toString())
        parcel.writeString(addOnCredit.toString())
        parcel.writeString(fullOngoingDues.toString())
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0
}
