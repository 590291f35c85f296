/*
 * Receives a scanned document or waiver record parsed from JSON by Gson and turns it into the
 * app's DocumentWaiver model. Gson fills the properties from PascalCase keys, and callers then
 * pass the instance to the companion's fromDto, which builds the model by copying each field one
 * to one.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.DocumentWaiver

data class DocumentWaiverResponse(
    @SerializedName("ScanType")
    val scanType: String,

    @SerializedName("Entered")
    val entered: String,

    @SerializedName("RowId")
    val rowId: Any,

    @SerializedName("Description")
    val description: String,

    @SerializedName("ClubAt")
    val clubAt: String,

    @SerializedName("FileName")
    val fileName: String,

    @SerializedName("ScanClubLocation")
    val scanClubLocation: Any,

    @SerializedName("DocumentNumber")
    val documentNumber: String,

    @SerializedName("ScanDescription")
    val scanDescription: Any,

    @SerializedName("ImageType")
    val imageType: String
) {
    companion object {
        /**
         * Copies all ten fields unchanged, including the Any-typed ones, so DocumentWaiver gets
         * whatever JSON value type Gson produced for them.
         */
        fun fromDto(dto: DocumentWaiverResponse): DocumentWaiver {
            return DocumentWaiver(
                scanType = dto.scanType,
                entered = dto.entered,
                rowId = dto.rowId,
                description = dto.description,
                clubAt = dto.clubAt,
                fileName = dto.fileName,
                scanClubLocation = dto.scanClubLocation,
                documentNumber = dto.documentNumber,
                scanDescription = dto.scanDescription,
                imageType = dto.imageType
            )
        }
    }
}
