package com.tordezo.schedule.model

class NameOnAppointment(
    var kidAppointmentId: List<KidAppId> = ArrayList(),
    var kidId: List<Int> = ArrayList(),
    var firstName: String? = "",
    var lastName:String? = "",
    var appointmentDate:String? = "",
    var appointmentDuration:Int?,
    var clubAt:String? = "",
    var clubName:String? = ""
)
