package com.tordezo.location.model

// model class to define a gym object
class LocationInfo(
        val gymId: String,
        val gymName: String,
        val regionCode: String,
        val isHomeGym: Boolean,
        val gymImageURL: String,
        val gymHours: MutableList<String>,
        val address: String,
        val state: String,
        val phoneNumber: String,
        val amenities: MutableList<String>,
        val classes: MutableList<String>,
        var distanceFromUser: Double?,
        val stateName: String
)
