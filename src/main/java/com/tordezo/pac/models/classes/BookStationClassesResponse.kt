/*
 * Gson response model for one bookable station: its row id, label, description, activity type,
 * start and end dates, and its active and booked flags. Every field defaults to null, so keys
 * absent from the JSON stay null.
 */
package com.tordezo.pac.models.classes

import com.google.gson.annotations.SerializedName

class BookStationClassesResponse(
        @SerializedName("stationRowId")
    val stationRowId: Int? = null,
    @SerializedName("stationActivityStartDate")
    val stationActivityStartDate: String? = null,
    @SerializedName("stationLabel")
    val stationLabel: String? = null,
    @SerializedName("stationActive")
    val stationActive: Boolean? = null,
    @SerializedName("stationDescription")
    val stationDescription: String? = null,
    @SerializedName("stationBooked")
    val stationBooked: Boolean? = null,
    @SerializedName("stationActivityType")
    val stationActivityType: String? = null,
    @SerializedName("stationActivityEndDate")
    val stationActivityEndDate: String? = null
)
