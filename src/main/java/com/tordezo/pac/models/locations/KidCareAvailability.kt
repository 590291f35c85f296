/*
 * Holds filled and available slot counts, overall and for infants, between a start and end date,
 * and parcels them in declaration order. A top-level extension lets code fetch a list of these for
 * a club through a ScheduleViewModel.
 */
package com.tordezo.pac.models.locations

import android.os.Parcel
import android.os.Parcelable
import com.tordezo.pac.locations.PACKidScheduleAvailabilityRequest
import com.tordezo.schedule.viewmodel.ScheduleViewModel

class KidCareAvailability(
    val startDate: String? = null,
    val endDate: String? = null,
    val slotsFilled: Int,
    val slotsAvailable: Int,
    val infantSlotsFilled: Int,
    val infantSlotsAvailable: Int
) : Parcelable {
    /**
     * The four counts are non-null Ints read in the order writeToParcel writes them; swapping two
     * would pass one count as another without any error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeInt(slotsFilled)
        parcel.writeInt(slotsAvailable)
        parcel.writeInt(infantSlotsFilled)
        parcel.writeInt(infantSlotsAvailable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KidCareAvailability> {
        override fun createFromParcel(parcel: Parcel): KidCareAvailability {
            return KidCareAvailability(parcel)
        }

        override fun newArray(size: Int): Array<KidCareAvailability?> {
            return arrayOfNulls(size)
        }
    }

}

/**
 * Only forwards to loadKidCareAvailability, and internal visibility keeps it within this module.
 */
internal fun ScheduleViewModel.kidCareAvailability(
    clubAt: String,
    request: PACKidScheduleAvailabilityRequest,
): List<KidCareAvailability>? = loadKidCareAvailability(clubAt, request)
