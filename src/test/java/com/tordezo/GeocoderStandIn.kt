package com.tordezo

import android.location.Address
import android.location.Geocoder
import com.google.gson.JsonParser
import java.util.Locale
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the device's geocoding service under Robolectric (its own geocoder knows no
 * places): Geocoder.getFromLocationName answers a street address with the place of the club at it
 * in the replacement server's data (stubs/server's data.json: the clubs' addresses and
 * coordinates), and nothing for an address it doesn't hold. Set for every run in
 * robolectric.properties.
 */
@Implements(Geocoder::class)
class GeocoderStandIn {
    @Implementation
    fun getFromLocationName(name: String, max: Int): List<Address> = places
        .filter { (street, city) -> name.contains(street, ignoreCase = true) && name.contains(city, ignoreCase = true) }
        .take(max).map { it.third }

    companion object {
        /** Each club's street, city and place. */
        private val places by lazy {
            val data = GeocoderStandIn::class.java.getResourceAsStream("/com/tordezo/stubserver/data.json")!!.reader().use { JsonParser.parseReader(it) }
            data.asJsonObject["clubs"].asJsonArray.map { it.asJsonObject }.map { club ->
                val street = club["address1"].asString
                val city = club["city"].asString
                Triple(street, city, Address(Locale.US).apply {
                    setAddressLine(0, "$street, $city, ${club["state"].asString} ${club["zip"].asString}")
                    latitude = club["latitude"].asDouble
                    longitude = club["longitude"].asDouble
                })
            }
        }
    }
}
