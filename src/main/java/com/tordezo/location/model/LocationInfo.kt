package com.tordezo.location.model

// model class to define a gym object
class LocationInfo(
        val gymId: String,
        val gymName: String,
        val regionCode: String,
        val isHomeGym: Boolean,
        val gymImageURL: String,
        val gymHours: List<String>,
        val address: String,
        val state: String,
        val phoneNumber: String,
        val amenities: List<String>,
        val classes: List<String>,
        var distanceFromUser: Double?,
        val stateName: String
)
