/*
 * Retrofit interface for class data: types, master types, schedules, attendees, booking stations
 * and a studio layout image. Each method returns an unexecuted Call and takes authorization and
 * club as headers, which PACService forwards unchanged. Every method also sends a fixed JSON
 * content type and an origin header.
 */
package com.tordezo.pac.classes

import com.tordezo.pac.models.classes.BookStationClassesResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface PACClassService {
    @Headers("Content-Type: application/json","X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Classes/ClassTypes")
    fun getClassTypes(
        @Header("Authorization") authorization: String,
        @Header("ClubAt") clubAt: String
    ): Call<List<PACClassTypesResponse>>

    @Headers("Content-Type: application/json","X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Classes/MasterClassTypes")
    fun getMasterClassTypes(
        @Header("Authorization") authorization: String,
        @Header("ClubAt") clubAt: String
    ): Call<List<PACMasterClassTypesResponse>>

    /**
     * Uses POST with a PACScheduleRequest body to read schedules; getAttendees below sends the
     * same request type to another path.
     */
    @Headers("Content-Type: application/json","X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Classes/Schedule")
    fun getSchedules(
        @Header("Authorization") authorization: String,
        @Header("ClubAt") clubAt: String,
        @Body body: PACScheduleRequest
    ): Call<List<PACScheduleResponse>>

    @Headers("Content-Type: application/json","X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Classes/Attendees")
    fun getAttendees(
        @Header("Authorization") authorization: String,
        @Header("ClubAt") clubAt: String,
        @Body body: PACScheduleRequest
    ): Call<List<PACScheduleAttendeeResponse>>

    /**
     * Both ids are placed into the path in the order shown; the order of the annotations above the
     * method does not matter to Retrofit.
     */
    @GET("/API/Classes/Stations/{groupId}/{scheduledClassId}")
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    fun getBookingStations(
        @Header("Authorization") authorization: String,
        @Header("ClubAt") clubAt: String,
        @Path("groupId") groupId: Int,
        @Path("scheduledClassId") scheduledClassId: Int
    ): Call<List<BookStationClassesResponse>>

    /**
     * Returns the raw ResponseBody rather than a parsed model, so the image bytes reach the caller
     * undecoded.
     */
    @GET("/API/Classes/Stations/Template/Layout/{stationTemplateRowId}/{scheduledClassId}")
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    fun getStudioLayoutImage(
        @Header("Authorization") authorization: String,
        @Header("ClubAt") clubAt: String,
        @Path("stationTemplateRowId") stationTemplateRowId: Int,
        @Path("scheduledClassId") scheduledClassId: Int
    ): Call<ResponseBody>
}
