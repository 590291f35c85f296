/*
 * Keeps regular and add-on amenity names as two separate lists.
 */
package com.tordezo.addmember.model

data class AmenityData(val regularAmenities: List<String>, val addOnAmenities: List<String>)
