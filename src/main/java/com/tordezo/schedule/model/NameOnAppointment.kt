/*
 * Holds an appointment's name, date, duration and club fields plus lists of kid ids;
 * appointmentDuration alone has no default and must be passed.
 */
package com.tordezo.schedule.model

class NameOnAppointment(
    var kidAppointmentId: MutableList<KidAppId> = ArrayList(),
    var kidId: MutableList<Int> = ArrayList(),
    var firstName: String? = "",
    var lastName:String? = "",
    var appointmentDate:String? = "",
    var appointmentDuration:Int?,
    var clubAt:String? = "",
    var clubName:String? = ""
)
