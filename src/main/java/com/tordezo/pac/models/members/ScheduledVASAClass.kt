/*
 * Holds one scheduled class entry as a plain immutable value; the constructor only stores its
 * arguments, with no parsing, validation or serialization of its own. It groups identity, timing,
 * location, capacity and wait-list counts, the member's own check-in and wait-list state, and
 * lists of image and video links.
 */
package com.tordezo.pac.models.members

/**
 * Ten parameters have no default and must always be passed, memberIsWaitListed among them; every
 * other one defaults, so skipping one needs named arguments. Nullable Boolean flags default to
 * false, while isCheckedIn, isCanceled, isClosed and isEnded are non-null.
 */
class ScheduledVASAClass(
    val id: Int?,
    val groupId: Int? = null,
    val name: String?,
    val date: String?,
    val time: String?,
    val datetime: String?,
    val clubName: String?,
    val clubAt: String?,
    val room: String?,
    val primaryInstructor: String?,
    val memberIsCheckedIn: Boolean? = false,
    val memberIsWaitListed: Boolean?,
    val startDateTime: String? = null,
    val isCheckedIn: Boolean = false,
    val classTypeID: Int? = null,
    val classTypeName: String? = null,
    val duration: Int? = null,
    val genderRestriction: String? = null,
    val isCanceled: Boolean = false,
    val isClosed: Boolean = false,
    val isEnded: Boolean = false,
    val maxClassSize: Int? = null,
    val waitlistSize: Int? = null,
    val waitlistCount: Int? = null,
    val availableSlots: Int? = null,
    val skillLevel: String? = null,
    val requiredServices: String? = null,
    val masterClassTypeID: Int? = null,
    val classDescription: String? = null,
    val attendeeCount: Int? = null,
    val imageURL: List<ImageURL>? = null,
    val videoURL: List<VideoURL>? = null,
    val premium: Boolean? = false,
    val allowMemberScheduling: Boolean? = false,
    val waitListPosition: Int? = null,
    val stationLabel: String? = null,
    val stationRowId: Int? = null
)
