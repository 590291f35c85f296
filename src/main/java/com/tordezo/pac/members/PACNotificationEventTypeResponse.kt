/*
 * Converts a list of notification event types from JSON into NotificationEventType models, one for
 * one.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.NotificationEventType

class PACNotificationEventTypeResponse(
    @SerializedName("EventType") val eventType: String?,
    @SerializedName("Description") val description: String?,
    @SerializedName("NotificationOn") val notificationOn: Boolean?
) {

    companion object {
        /**
         * A null input list gives an empty list rather than null, and the output keeps the input
         * order.
         */
        fun fromDto(dto: List<PACNotificationEventTypeResponse>?) : List<NotificationEventType> {
            val notificationEventTypes = mutableListOf<NotificationEventType>()
            dto?.forEach {
                // A missing notificationOn becomes false, so an unknown setting is shown as off.
                notificationEventTypes.add(
                    NotificationEventType(
                        description = it.description,
                        eventType = it.eventType,
                        notificationOn = it.notificationOn ?: false
                    )
                )
            }
            return notificationEventTypes
        }
    }

}
