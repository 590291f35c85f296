package com.tordezo.account.ui.plans.ptc

import com.google.gson.Gson
import com.tordezo.pac.members.PTCOpenAppointmentsItem
import java.io.FileNotFoundException
import java.io.IOException
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import retrofit2.Response

/**
 * Reads a classpath resource as UTF-8. String returns the raw text and any other type is parsed
 * with Gson.
 */
@Suppress("UNCHECKED_CAST")
@Throws(IOException::class)
fun <T> ClassLoader.generateFromFileContent(fileName: String, clazz: Class<T>): T {
    return this.getResource(fileName)?.readBytes()?.toString(Charsets.UTF_8)?.let {
        when (clazz) {
            String::class.java -> {
                it.toString() as T
            }
            else -> {
                it.transformIn(clazz)
            }
        }

    } ?: throw FileNotFoundException()
}


/**
 * A null receiver makes Gson return null despite the non-null T.
 */
fun <T> String?.transformIn(clazz: Class<T>): T {
    val gson = Gson()
    return gson.fromJson(this, clazz)
}

/**
 * The index becomes the slot id. The label formats the ISO slotStart, so 14:30 becomes "2:30 PM".
 */
fun PTCOpenAppointmentsItem.toOpenAppointment(index: Int): OpenAppointment {

    return OpenAppointment(
        "$index",
        LocalDateTime.parse(
            SlotStart.orEmpty()
        ).format(DateTimeFormatter.ofPattern("h:mm a")),
        false,
        SlotStart.orEmpty(),
        SlotEnd.orEmpty(),
        ResourceName.orEmpty(),
        EmployeeId.toString(),
        ResourceId ?: 0.0,
        ClubAt.orEmpty()
    )
}

internal fun Response<List<PTCOpenAppointmentsItem>>.getOpenAppointments(): List<OpenAppointment> {

    // Booked slots are dropped before indexing, so ids run 0 to n-1 over free slots only. A null
    // body gives an empty list.
    return body()?.filterNot { it.Booked == true }?.mapIndexed { index, openAppointmentsItem ->
        openAppointmentsItem.toOpenAppointment(index)
    }.orEmpty()
}
