/*
 * Wraps a list of amenity name strings, empty by default.
 */
package com.tordezo.pac.models.locations

class AmenitiesList(
    val amenitiesNameList: List<String> = emptyList()
)
