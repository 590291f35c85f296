/*
 * Gson adapter that writes Dates as UTC strings in the pattern below and parses the same form
 * back.
 */
package com.tordezo.pac.data.geofence

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {
    /**
     * Both methods share this one SimpleDateFormat instance.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        // UTC keeps the literal Z accurate. For example, 10:00 UTC is written as T10:00:00Z
        // whatever the device's zone.
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override fun serialize(src: Date?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // A null Date throws. Milliseconds are dropped, so a round trip loses them.
        return JsonPrimitive(formatter.format(src!!))
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date {
        // Null JSON throws, and so does text that does not match the pattern.
        return formatter.parse(json?.asString!!)!!
    }

}
