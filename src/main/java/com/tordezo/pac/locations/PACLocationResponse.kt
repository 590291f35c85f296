/*
 * Holds one location record parsed by Gson from the locations API, and its companion turns that
 * record into a GymLocation domain object. fromDto copies most fields across unchanged and trims
 * the club name. It builds an Address from the flat address fields through
 * Address.convertToAddress. Each nested list (hours, amenities, classes) is mapped element by
 * element through the fromDto of its matching response type. The JSON keys come from the
 * SerializedName annotations, so a renamed Kotlin property still reads the same key.
 */
package com.tordezo.pac.locations

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.locations.GymAmenity
import com.tordezo.pac.models.locations.GymClass
import com.tordezo.pac.models.locations.GymLocation
import com.tordezo.pac.models.locations.LocationHours
import com.tordezo.pac.models.members.Address

/**
 * Scalar fields are nullable so a missing key leaves null rather than a default, and GymLocation
 * receives those nulls as they are; the three list fields and hasRewardVendingMachine are declared
 * non-null.
 */
class PACLocationResponse(
    @SerializedName("ClubId") val clubId: String?,
    @SerializedName("ClubName") val name: String?,
    @SerializedName("CorpId") val corpId: String?,
    @SerializedName("CorpName") val corpName: String?,
    @SerializedName("State") val state: String?,
    @SerializedName("StateName") val stateName: String?,
    @SerializedName("RegionCode") val regionCode: String?,
    @SerializedName("RegionName") val regionName: String?,
    @SerializedName("Address1") val addressLine1: String?,
    @SerializedName("Address2") val addressLine2: String?,
    @SerializedName("City") val city: String?,
    @SerializedName("ZipCode") val zipCode: String?,
    @SerializedName("Image") val image: String?,
    @SerializedName("StartTime") val startTime: String?,
    @SerializedName("EndTime") val endTime: String?,
    @SerializedName("PhoneNumber") val phoneNumber: String?,
    @SerializedName("LocationHours") val locationHours: List<PACLocationHoursResponse>,
    @SerializedName("Amenities") val gymAmenities: List<PACGymAmenitiesResponse>,
    @SerializedName("Classes") val gymClasses: List<PACGymClassesResponse>,
    @SerializedName("HasRewardVendingMachine") val hasRewardVendingMachine: Boolean,
    @SerializedName("Longitude") val longitude: Double?,
    @SerializedName("Latitude") val latitude: Double?,
    @SerializedName("Radius") val radius: Float?,
) {
    companion object {
        /**
         * The name is trimmed through a safe call, so "  Downtown " becomes "Downtown" while a
         * null name stays null; state and stateName both go into the Address, and coordinates and
         * radius pass through unconverted.
         */
        fun fromDto(dto: PACLocationResponse): GymLocation {
            return GymLocation(
                clubId = dto.clubId,
                name = dto.name?.trim(),
                regionCode = dto.regionCode,
                regionName = dto.regionName,
                address = Address.convertToAddress(
                    addressLine1 = dto.addressLine1,
                    addressLine2 = dto.addressLine2,
                    city = dto.city,
                    state = dto.state,
                    zipCode = dto.zipCode,
                    stateName = dto.stateName
                ),
                image = dto.image,
                phoneNumber = dto.phoneNumber,
                locationHours = getLocationHours(dto.locationHours),
                gymAmenities = getAmenities(dto.gymAmenities),
                gymClasses = getClasses(dto.gymClasses),
                hasRewardVendingMachine = dto.hasRewardVendingMachine,
                longitude = dto.longitude,
                latitude = dto.latitude,
                radius = dto.radius
            )
        }

        /**
         * Builds a fresh list in the same order as the input, with one LocationHours per entry
         * from PACLocationHoursResponse.fromDto; an empty input gives an empty list.
         */
        private fun getLocationHours(hours: List<PACLocationHoursResponse>): List<LocationHours> {
            val list = mutableListOf<LocationHours>()
            hours.forEach {
                list.add(PACLocationHoursResponse.fromDto(it))
            }
            return list
        }

        /**
         * Same one-to-one, order-keeping mapping for amenities; two entries in give two GymAmenity
         * objects out.
         */
        private fun getAmenities(amenities: List<PACGymAmenitiesResponse>): List<GymAmenity> {
            val list = mutableListOf<GymAmenity>()
            amenities.forEach {
                list.add(PACGymAmenitiesResponse.fromDto(it))
            }
            return list
        }

        /**
         * Same pattern for classes, each converted by PACGymClassesResponse.fromDto.
         */
        private fun getClasses(classes: List<PACGymClassesResponse>): List<GymClass> {
            val list = mutableListOf<GymClass>()
            classes.forEach {
                list.add(PACGymClassesResponse.fromDto(it))
            }
            return list
        }
    }
}
