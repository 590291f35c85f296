/*
 * Loads bookable personal-training slots from the members service, stores them in
 * OpenAppointmentsPersistence, and books the slot selected there. getOpenAppointments picks the
 * appointment type and club, stores the unbooked slots, then fills in each trainer's photo and
 * profile before returning the stored list. selectOpenAppointment must run before bookAppointment,
 * which reads that selection. getHomeGym fetches gym details only when the club id differs from
 * clubAt. Top-level helpers parse JSON with Gson and turn response items into OpenAppointment
 * values.
 */
package com.tordezo.account.ui.plans.ptc

import com.tordezo.pac.AuthenticationDataProvider
import com.tordezo.pac.GymLocationPersistence
import com.tordezo.pac.PACService
import com.tordezo.pac.domain.account.AccountRepository
import com.tordezo.pac.members.BookAppointmentRequest
import com.tordezo.pac.members.OpenAppointmentsRequest
import com.tordezo.pac.members.PACMembersService
import com.tordezo.pac.members.PacApiError
import com.tordezo.pac.models.locations.GymLocation
import javax.inject.Inject
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import com.google.gson.Gson
import com.tordezo.pac.members.PTCOpenAppointmentsItem
import java.io.FileNotFoundException
import java.io.IOException
import org.threeten.bp.LocalDateTime
import retrofit2.Response

class PersonalConsultationRepository @Inject constructor(
    private val pacService: PACMembersService,
    private val pacServices: PACService,
    private val authenticationDataProvider: AuthenticationDataProvider,
    private val accountRepository: AccountRepository,
    private val openAppointmentsPersistence: OpenAppointmentsPersistence,
    private val gymLocationPersistence: GymLocationPersistence,
    private val getCorporationIdUseCase: GetCorporationIdUseCase
) {
    /**
     * Club id whose details getHomeGym last fetched. It is null until the first call, so the first
     * call always fetches.
     */
    private var clubAt: String? = null

    /**
     * An out-of-window reschedule clears the stored slots and returns an empty list. A failed
     * request also returns an empty list but leaves the earlier stored slots in place.
     */
    suspend fun getOpenAppointments(
        date: LocalDate,
        trainerId: String? = "-1",
        dateBooked: String? = null,
        gymId: String? = null,
        isReschedule: Boolean? = false
    ): List<OpenAppointment> {

        val ptpType = if (isReschedule == true) {
            // Rescheduling is only allowed within 2 weeks of the booked date
            val appointmentDate =
                LocalDate.parse(dateBooked, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))

            // Both bounds are exclusive, so today and the day exactly two weeks after the booked
            // date are both rejected.
            if (date.isBefore(appointmentDate.plusWeeks(2)) && date.isAfter(LocalDate.now())) {
                "GROUPPTP"
            } else {
                openAppointmentsPersistence.setAppointments(emptyList())
                return emptyList()
            }


        } else {
            "FIT"
        }
        // Start and end of the request are both this date, so the query covers a single day.
        val simpleDateFormat = DateTimeFormatter.ofPattern("MM-dd-yy")
        // An empty gymId falls back just like a null one: first the saved gym's club, then the
        // club from authentication data.
        val homeGymAtLocation = if (!gymId.isNullOrEmpty()) {
            gymId
        } else {
            gymLocationPersistence.getGymLocation()?.clubId
                ?: authenticationDataProvider.getClub()
        }
        val openAppointmentsRequest = OpenAppointmentsRequest(
            homeGymAtLocation,
            trainerId,
            date.format(simpleDateFormat),
            date.format(simpleDateFormat),
            appointmentType = ptpType
        )

        val openAppointmentsResponse = pacService.getOpenAppointments(openAppointmentsRequest)
        if (!openAppointmentsResponse.isSuccessful) {
            return emptyList()
        }

        // Only slots not marked Booked are stored, with ids numbered from zero after filtering.
        openAppointmentsPersistence.setAppointments(openAppointmentsResponse.getOpenAppointments())

        // Each trainer costs two network calls, made one after another inside this suspend
        // function.
        openAppointmentsPersistence.getTrainers().forEach {
            with(it) {
                val photoResponse = pacService.getEmployeePhoto(this.trainerId, getCorporationIdUseCase())
                image = photoResponse.body()?.photo

                // A null profile sets all five profile fields to null rather than keeping earlier
                // values.
                val trainerInfoModel = pacServices.getTrainerInfo(this.trainerId, clubId, corporation)

                bio = trainerInfoModel?.bio
                coachingApproach = trainerInfoModel?.coachingApproach
                testimonial = trainerInfoModel?.testimonial
                certifications = trainerInfoModel?.certifications
                specialties = trainerInfoModel?.specialties

            }

        }

        return openAppointmentsPersistence.getAppointments()
    }


    /**
     * bookAppointment books whichever appointment was last selected here.
     */
    fun selectOpenAppointment(appointment: OpenAppointment) {
        openAppointmentsPersistence.selectAppointment(appointment)
    }


    suspend fun getHomeGym(): GymLocation? {

        val clubId = gymLocationPersistence.getGymLocation()?.clubId
            ?: authenticationDataProvider.getClub()

        // Same club as the last fetch, so the stored details are returned without a request.
        if (clubId == clubAt) {
            return gymLocationPersistence.getGymLocation()
        } else {
            clubAt = clubId
            val gymLocation = pacServices.getGymDetailsAtLocation(clubId)
            // The fetched details are stored and then read back, so the caller gets whatever the
            // persistence holds.
            gymLocationPersistence.setGymLocation(gymLocation)
            return gymLocationPersistence.getGymLocation()
        }
    }


    /**
     * Returns false when nothing is selected, and true when the response has no error body. An
     * error body is parsed as PacApiError, and its Message (or an empty string) is thrown as
     * BookPTCAppointmentException.
     */
    suspend fun bookAppointment(
        originalAppointmentId: Int? = -1,
        appointmentType: String?,
        memberNumber: String
    ): Boolean {

        openAppointmentsPersistence.getSelectedAppointment()?.let {
            // Times and club come from the selected slot. resourceId is held as a Double and
            // truncated to Int here.
            val request = BookAppointmentRequest(
                appointmentType,
                it.clubAt,
                it.endDate,
                originalAppointmentId,
                it.resourceId.toInt(),
                it.startDate
            )

            // The club in the call comes from authentication data, not from the slot's clubAt.
            return authenticationDataProvider.getClub().let { club ->
                pacService.bookAppointment(
                    club,
                    memberNumber,
                    request
                ).let { body ->
                    body.errorBody()?.let { errorBody ->
                        val exception = errorBody.string().transformIn(
                            PacApiError::class.java
                        ).Message
                        throw BookPTCAppointmentException(exception ?: "")
                    }
                    true
                }
            }
        } ?: run {
            return false
        }
    }

}

/**
 * Reads a classpath resource as UTF-8 text. Asking for String returns the text itself, and any
 * other class is parsed from JSON. A missing resource throws FileNotFoundException.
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
 * Builds a new Gson on every call. A null receiver makes fromJson return null.
 */
fun <T> String?.transformIn(clazz: Class<T>): T {
    val gson = Gson()
    return gson.fromJson(this, clazz)
}

/**
 * index becomes the id. The display time is SlotStart shown as hour:minute with AM/PM, so a start
 * at 14:30 shows as 2:30 PM. SlotStart must be an ISO local date-time, or parse throws. A missing
 * ResourceId becomes 0.0.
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

/**
 * A null body gives an empty list. Ids are assigned after filtering, so three items with the
 * second one booked give ids 0 and 1.
 */
internal fun Response<List<PTCOpenAppointmentsItem>>.getOpenAppointments(): List<OpenAppointment> {

    return body()?.filterNot { it.Booked == true }?.mapIndexed { index, openAppointmentsItem ->
        openAppointmentsItem.toOpenAppointment(index)
    }.orEmpty()
}
