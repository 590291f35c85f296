/*
 * Declares the Retrofit contract the app uses to reach member, employee, appointment, contract and
 * transaction HTTP endpoints, one abstract method per request. Retrofit builds a proxy from the
 * interface and turns each call into a request: @Path values are URL-encoded into the route,
 * @Header values become headers, and @Body objects pass through whatever converter the Retrofit
 * instance was built with. Most calls take ClubAt and Authorization values from the caller, so no
 * token or club state is held here. Suspend methods return Response and must run in a coroutine;
 * the others return a Call that the caller must execute or enqueue.
 */
package com.tordezo.pac.members

import com.tordezo.pac.locations.PACKidScheduleAvailabilityRequest
import com.tordezo.pac.members.epic.EpicAmenitiesResponse
import com.tordezo.pac.members.epic.PACTanningWaiverRequest
import com.tordezo.pac.models.linkedMember.LinkedMemberListResponseItem
import com.tordezo.pac.models.linkedMember.ProrateAmountResponseItem
import com.tordezo.pac.secure.PACPostPaymentMethodRequest
import com.tordezo.pac.secure.PastDueResponse
import com.tordezo.pac.users.PACChangePhotoRequest
import com.tordezo.pac.users.PACSignedWaiverRequest
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * Each method only describes a request; a working instance comes from Retrofit.create on this
 * interface, and the base URL, HTTP client and converters are those of that Retrofit instance.
 * Parameter order never shapes the URL, because Retrofit binds arguments by their annotation
 * names, not by their position in the route.
 */
interface PACMembersService {
    /**
     * Suspend and returning Response, so an HTTP error status does not throw; the caller checks
     * isSuccessful. A null ClubId or MemberNumber makes Retrofit throw while building the request,
     * while a null ClubAt or Authorization value is simply left out of the headers. Example:
     * ClubId 12 and MemberNumber 3456 give GET /API/Members/12/3456/Contracts/0/0.
     */
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Members/{ClubId}/{MemberNumber}/Contracts/0/0")
    suspend fun getMemberContracts(
        @Path("ClubId") ClubId: String?,
        @Path("MemberNumber") MemberNumber: String?,
        @Header("ClubAt") clubAt: String?,
        @Header("Authorization") auth: String?
    ): Response<List<PACMemberContractsResponse>>

    /**
     * The route has no leading slash, so Retrofit resolves it against the path of the base URL,
     * while routes starting with a slash replace that path; both forms reach the same place only
     * when the base URL has no path segments. Call<Void> means Retrofit discards any response body
     * and success is read from the status alone.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @POST("API/Members/{ClubId}/{MemberNumber}/Demographics")
    fun updateMemberDemographics(
        @Path("ClubId") ClubId: String,
        @Path("MemberNumber") MemberNumber: String,
        @Header("Authorization") auth: String,
        @Header("ClubAt") clubAt: String,
        @Body body: PACMemberDemographicsUpdateRequest
    ): Call<Void>

    /**
     * Sends PACMemberEmailUpdateRequest as JSON; the returned Call does nothing until execute or
     * enqueue is called, and it can run only once, so a retry needs clone().
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MemberNumber}/Email")
    fun updateMemberEmail(
        @Path("ClubId") ClubId: String,
        @Path("MemberNumber") MemberNumber: String,
        @Header("Authorization") auth: String,
        @Header("ClubAt") clubAt: String,
        @Body body: PACMemberEmailUpdateRequest
    ): Call<Void>

    /**
     * Writes phone numbers to the /Phone route that getMemberContacts reads with GET.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MemberNumber}/Phone")
    fun updateMemberPhoneNumbers(
        @Path("ClubId") ClubId: String,
        @Path("MemberNumber") MemberNumber: String,
        @Header("Authorization") auth: String,
        @Header("ClubAt") clubAt: String,
        @Body body: PACMemberPhoneNumberUpdateRequest
    ): Call<Void>

    @Headers("X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Members/{ClubId}/{MemNum}/Contracts/PaymentDetails")
    fun getMemberPaymentDetails(
        @Path("ClubId") ClubId: String,
        @Path("MemNum") MemberNumber: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String
    ): Call<PACPaymentDetailOverviewResponse>

    @GET("/API/Members/{ClubId}/{MemberNumber}/Address")
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    fun getMemberAddress(
        @Path("ClubId") ClubId: String,
        @Path("MemberNumber") MemberNumber: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String
    ): Call<List<PACGetMemberAddressResponse>>

    /**
     * Header parameters come Authorization first here but ClubAt first in getMemberAddress; both
     * are Strings, so swapped arguments compile and send each value under the other header.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MemberNumber}/Address")
    fun updateMemberAddress(
        @Path("ClubId") ClubId: String,
        @Path("MemberNumber") MemberNumber: String,
        @Header("Authorization") auth: String,
        @Header("ClubAt") clubAt: String,
        @Body body: PACMemberAddressUpdateRequest
    ): Call<Void>

    /**
     * Goes to the ResetPassword route with a PACChangePasswordRequest body, and also carries an
     * api-version header, which only some methods here send.
     */
    @Headers("Content-Type: application/json", "api-version: 1.0", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MemberNumber}/ResetPassword")
    fun changeMemberPassword(
        @Path("ClubId") ClubId: String,
        @Path("MemberNumber") MemberNumber: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Body body: PACChangePasswordRequest
    ): Call<Void>

    /**
     * Takes the body first and ends with a trailing comma; neither affects the request. Shares
     * verb and route with updateMemberEmergencyContact; only the body type,
     * PACEmergencyContactsRequest, differs.
     */
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    @POST("API/Members/{ClubId}/{MemberNumber}/EmergencyContacts")
    fun createMemberEmergencyContact(
        @Body body: PACEmergencyContactsRequest,
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberNumber: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
    ): Call<Void>

    /**
     * Same POST route as createMemberEmergencyContact; the PACExistingEmergencyContactsRequest
     * body is the only thing that tells the two requests apart.
     */
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    @POST("API/Members/{ClubId}/{MemberNumber}/EmergencyContacts")
    fun updateMemberEmergencyContact(
        @Body body: PACExistingEmergencyContactsRequest,
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberNumber: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
    ): Call<Void>

    /**
     * Returns the contacts as a list; response.body() can still be null, for example on an empty
     * 204 reply, so callers check it before use.
     */
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    @GET("API/Members/{ClubId}/{MemberNumber}/EmergencyContacts")
    fun getMemberEmergencyContacts(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberNumber: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
    ): Call<List<PACEmergencyContactsResponse>>

    @Headers("X-ORIGIN: Vasa_Mobile_android")
    @HTTP(method = "DELETE", path = "API/Members/{ClubId}/{MemberNumber}/EmergencyContacts/{RowId}", hasBody = true)
    fun deleteMemberEmergencyContacts(
        @Body body: PACEmergencyContactsRequest,
        @Path("RowId") contactId: String,
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberNumber: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
    ): Call<Void>

    /**
     * The club travels in a CorporationId header, not the path. approved defaults to true, so
     * callers that omit it request /API/Employees/{id}/Bio/true; Boolean path values are written
     * as true or false. A null userId makes Retrofit throw before any request is sent.
     */
    @GET("/API/Employees/{EmployeeId}/Bio/{Approved}")
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    suspend fun getEmployeeInfo(
        @Header("CorporationId") ClubId: String,
        @Path("EmployeeId") userId: String?,
        @Path("Approved") approved: Boolean = true
    ): Response<List<TrainerBioResponse>>

    /**
     * Takes the id first and the CorporationId header second, the reverse of getEmployeeInfo; both
     * are Strings, so swapped arguments compile and send the wrong values.
     */
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Employees/{MemberNumber}/Photo")
    suspend fun getEmployeePhoto(
        @Path("MemberNumber") userId: String,
        @Header("CorporationId") ClubId: String
    ): Response<PACMemberPhotoResponse>

    /**
     * Fetches a member photo with no ClubAt or Authorization parameters, unlike the profile calls
     * around it; only the origin header is added.
     */
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Members/{ClubId}/{MemberNumber}/Photo")
    suspend fun getMemberPhoto(
        @Path("ClubId") ClubId: String,
        @Path("MemberNumber") MemberNumber: String
    ): Response<PACMemberPhotoResponse>

    /**
     * The Boolean livenessPhoto becomes the last path segment, e.g.
     * /API/Members/12/3456/Photo/true. The PACChangePhotoRequest body goes through the configured
     * converter, and the reply is read as a String, which needs a converter able to produce one.
     */
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MemberNumber}/Photo/{livenessPhoto}")
    fun postMemberPhoto(
        @Path("ClubId") ClubId: String,
        @Path("MemberNumber") MemberNumber: String,
        @Path("livenessPhoto") livenessPhoto: Boolean,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Body body: PACChangePhotoRequest
    ): Call<String>

    /**
     * Has no billing id segment, unlike getMemberBillings, so only the club and member in the path
     * select what comes back.
     */
    @GET("/API/Members/{ClubId}/{MemberNumber}/BillingDetails")
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    fun getBillingDetails(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String
    ): Call<List<PACGetBillingDetailsResponse>>

    /**
     * Same GET route as getMemberDatedClasses but without the StartDate and EndDate headers.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Members/{ClubId}/{MemberNumber}/Classes")
    fun getMemberClasses(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String
    ): Call<List<PACGetMemberClassesResponse>>

    /**
     * Dates travel as headers, not query parameters, and go out exactly as the caller formatted
     * them; Retrofit does no date handling here.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Members/{ClubId}/{MemberNumber}/Classes")
    fun getMemberDatedClasses(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Header("StartDate") minDate: String,
        @Header("EndDate") maxDate: String
    ): Call<List<PACGetMemberClassesResponse>>

    /**
     * The Int scdClassId fills {ScheduledClassId}. No body is declared, so Retrofit sends the POST
     * with an empty body and reads the reply as a String.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MemberNumber}/Classes/Add/{ScheduledClassId}")
    fun addMemberClassSchedule(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberId: String,
        @Path("ScheduledClassId") scdClassId: Int,
        @Header("Authorization") auth: String,
        @Header("ClubAt") clubAt: String
    ): Call<String>

    /**
     * Extends the booking route with a {StationRowId} segment and adds a UserId header, so one
     * member id goes in the path (memberId) and another in the header (memberNum). Example: club
     * 12, member 3456, class 88, station 4 give POST /API/Members/12/3456/Classes/Add/88/4.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MemberNumber}/Classes/Add/{ScheduledClassId}/{StationRowId}")
    fun addMemberClassStation(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberId: String,
        @Path("ScheduledClassId") scdClassId: Int,
        @Header("Authorization") auth: String,
        @Header("ClubAt") clubAt: String,
        @Header("UserId") memberNum: String,
        @Path("StationRowId") stationRowId: Int
    ): Call<String>

    /**
     * Uses PUT on a route without the Add segment,
     * /Classes/{ScheduledClassId}/Station/{StationRowId}; its parameters match
     * addMemberClassStation one for one.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @PUT("/API/Members/{ClubId}/{MemberNumber}/Classes/{ScheduledClassId}/Station/{StationRowId}")
    fun updateMemberClassStation(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberId: String,
        @Path("ScheduledClassId") scdClassId: Int,
        @Header("Authorization") auth: String,
        @Header("ClubAt") clubAt: String,
        @Header("UserId") memberNum: String,
        @Path("StationRowId") stationRowId: Int
    ): Call<String>

    /**
     * A DELETE with no body; deleteMemberWaitListSchedule differs only by the WaitList segment in
     * the route.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @DELETE("/API/Members/{ClubId}/{MemberNumber}/Classes/Delete/{ScheduledClassId}")
    fun deleteMemberClassSchedule(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberId: String,
        @Path("ScheduledClassId") scdClassId: Int,
        @Header("Authorization") auth: String,
        @Header("ClubAt") clubAt: String
    ): Call<Void>

    /**
     * Same shape as deleteMemberClassSchedule with /WaitList/ inserted before Delete; Call<Void>
     * leaves only the status code as the result.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @DELETE("/API/Members/{ClubId}/{MemberNumber}/Classes/WaitList/Delete/{ScheduledClassId}")
    fun deleteMemberWaitListSchedule(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberId: String,
        @Path("ScheduledClassId") scdClassId: Int,
        @Header("Authorization") auth: String,
        @Header("ClubAt") clubAt: String
    ): Call<Void>

    /**
     * Sends no Authorization header. A null clubId or memberNum throws during request building,
     * while a null clubAt just omits the ClubAt header.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Members/{ClubId}/{MemberNumber}/Appointments")
    suspend fun getMemberAppointments(
        @Path("ClubId") clubId: String?,
        @Path("MemberNumber") memberNum: String?,
        @Header("ClubAt") clubAt: String?
    ): Response<List<PACAppointmentsResponse>>

    /**
     * Uses the {MembNum} placeholder; the BookAppointmentRequest body carries the booking and the
     * reply is read as a String. No ClubAt or Authorization parameters are declared.
     */
    @Headers("Content-Type: application/json", "api-version: 1.0","X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MembNum}/Appointments/Add")
    suspend fun bookAppointment(
        @Path("ClubId") clubId: String,
        @Path("MembNum") memberNum: String,
        @Body body: BookAppointmentRequest
    ): Response<String>

    @Headers("Content-Type: application/json", "api-version: 1.0", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Appointments/Available")
    suspend fun getOpenAppointments(
        @Body request: OpenAppointmentsRequest?
    ): Response<List<PTCOpenAppointmentsItem>>

    /**
     * Returns account status as a list; the caller reads body() only after checking isSuccessful,
     * since error replies leave body() null and put the content in errorBody().
     */
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    @GET("API/Members/{ClubId}/{MembNum}/Status")
    suspend fun getMemberAccountStatus(
        @Path("ClubId") ClubId: String?,
        @Path("MembNum") MemberNumber: String?,
        @Header("Authorization") auth: String?,
        @Header("ClubAt") clubAt: String?
    ): Response<List<PACMemberAccountStatus>>

    /**
     * Headers come before the path values in this parameter list, the opposite of most methods
     * here; all four are Strings, so a mixed-up call still compiles. Returns one
     * PACMemberClubCreditResponse rather than a list.
     */
    @GET("/API/Members/{ClubId}/{MembNum}/ClubCredit")
    @Headers("Content-Type: application/json", "api-version: 1.0", "X-ORIGIN: Vasa_Mobile_android")
    fun getClubCredit(
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Path("ClubId") clubId: String,
        @Path("MembNum") memberNum: String
    ): Call<PACMemberClubCreditResponse>

    /**
     * Returns PACMemberAmenitiesResponse items from the Services route; all four parameters are
     * nullable, with the same rule as getMemberContracts: null path values throw, null headers are
     * dropped.
     */
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Members/{ClubId}/{MemberNumber}/Services")
    suspend fun getMemberServices(
        @Path("ClubId") clubId: String?,
        @Path("MemberNumber") memberId: String?,
        @Header("ClubAt") clubAt: String?,
        @Header("Authorization") auth: String?
    ): Response<List<PACMemberAmenitiesResponse>>

    /**
     * Reads kids for the member; registerKids and updateMemberKidsInfo write to the related Kids
     * routes, with /Add marking new entries.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Members/{ClubId}/{MemberNumber}/Kids")
    fun getMemberKids(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String
    ): Call<List<PACGetMemberKidsResponse>>

    /**
     * POSTs a PACKidScheduleAvailabilityRequest; the reply type is Any, so the converter decides
     * what object comes back and callers must inspect or cast it.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MemberNumber}/Kids/Appointments")
    fun setMemberKidsAppointments(
        @Path("ClubId") ClubId: String,
        @Path("MemberNumber") MemberNumber: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Body body: PACKidScheduleAvailabilityRequest
    ): Call<Any>

    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @HTTP(method = "DELETE", path = "/API/Members/{ClubId}/{MemberNumber}/Kids/Appointments", hasBody = true)
    fun deleteMemberKidsAppointments(
        @Path("ClubId") ClubId: String,
        @Path("MemberNumber") MemberNumber: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Body body: PACDeleteKidsAppointmentRequest
    ): Call<Void>

    /**
     * GET on the route that setMemberKidsAppointments posts to and deleteMemberKidsAppointments
     * deletes from; the three calls differ only by verb and body.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Members/{ClubId}/{MemberNumber}/Kids/Appointments")
    fun getMemberKidsAppointments(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String
    ): Call<List<PACKidAppointmentsResponse>>

    @GET("API/Members/{ClubId}/{MemberNumber}/Billing/{PAN}")
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    fun getMemberBillings(
        @Path("ClubId") ClubId: String,
        @Path("MemberNumber") membNum: String,
        @Path("PAN") billingId: String,
        @Header("Authorization") auth: String,
        @Header("ClubAt") clubAt:String
    ): Call<List<PACGetMemberBillingsResponse>>

    /**
     * Ends with a fixed /2 segment; getMonthlyDuesHost calls the same route without it and parses
     * the same response type, so the chosen method is what selects the variant.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Members/{ClubId}/{MemberNumber}/MonthlyDues/2")
    fun getMonthlyDues(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String
    ): Call<List<PACGetMonthlyDuesResponse>>

    /**
     * Hits /MonthlyDues with no trailing segment and parses into PACGetMonthlyDuesResponse, like
     * getMonthlyDues and getLinkedMonthlyDues.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Members/{ClubId}/{MemberNumber}/MonthlyDues")
    fun getMonthlyDuesHost(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String
    ): Call<List<PACGetMonthlyDuesResponse>>

    /**
     * Reads the /Phone route that updateMemberPhoneNumbers posts to, returning
     * PACMemberContactsResponse items.
     */
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Members/{ClubId}/{MemberNumber}/Phone")
    fun getMemberContacts(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String
    ): Call<List<PACMemberContactsResponse>>

    /**
     * Reads /Demographics with an absolute path, while updateMemberDemographics uses a relative
     * one; the difference matters only when the base URL carries a path.
     */
    @GET("/API/Members/{ClubId}/{MemberNumber}/Demographics")
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    fun getMemberDemographics(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String
    ): Call<List<PACGetMemberDemoResponse>>

    /**
     * Sends a PACFreezeFeeRequest body; the reply is typed Any, so its shape is up to the
     * converter. removeFrozenMemberships targets /Freeze/Remove.
     */
    @Headers("Content-Type: application/json", "api-version: 1.0","X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MemberNumber}/Freeze")
    fun freezeMembership(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Body body: PACFreezeFeeRequest
    ): Call<Any>

    /**
     * A bodiless DELETE to /Freeze/Remove; typed Any like freezeMembership, so an empty 204 reply
     * gives a null body.
     */
    @Headers("Content-Type: application/json", "api-version: 1.0","X-ORIGIN: Vasa_Mobile_android")
    @DELETE("/API/Members/{ClubId}/{MemberNumber}/Freeze/Remove")
    fun removeFrozenMemberships(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String
    ): Call<Any>

    /**
     * Returns PACNotificationEventTypeResponse items; togglePushNotification takes an event type
     * as a String in its {EventType} segment.
     */
    @Headers("Content-Type: application/json", "api-version: 1.0", "X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Members/{ClubId}/{MembNum}/PushNotificationEventTypes")
    fun getNotificationEventTypes(
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Path("ClubId") clubId: String,
        @Path("MembNum") memberNum: String
    ): Call<List<PACNotificationEventTypeResponse>>

    @Headers("Content-Type: application/json", "api-version: 1.0", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MembNum}/PushNotification/{EventType}/{ToggleOn}")
    fun togglePushNotification(
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Path("ClubId") clubId: String,
        @Path("MembNum") memberNum: String,
        @Path("EventType") eventTypeId: String,
        @Path("ToggleOn") enableNotification: Boolean
    ): Call<Void>

    /**
     * A fetch done as POST so the PACMemberBadgeRequest filter can travel in the body; the
     * PACMemberBadgeResponse list comes back through the converter.
     */
    @Headers("Content-Type: application/json", "api-version: 1.0", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MembNum}/Badges/Activity")
    fun getMemberBadgeActivity(
        @Path("ClubId") clubId: String,
        @Path("MembNum") memberNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Body body: PACMemberBadgeRequest
    ): Call<List<PACMemberBadgeResponse>>

    /**
     * Same as getMemberBadgeActivity with an Int badgeId appended, e.g. /Badges/Activity/42, and
     * the same body type.
     */
    @Headers("Content-Type: application/json", "api-version: 1.0", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MembNum}/Badges/Activity/{badgeId}")
    fun getMemberBadgeHistory(
        @Path("ClubId") clubId: String,
        @Path("MembNum") memberNum: String,
        @Path("badgeId") badgeId: Int,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Body body: PACMemberBadgeRequest
    ): Call<List<PACMemberBadgeResponse>>

    /**
     * Another fetch done as POST, with a PACMemberHistoryRequest body; the route is /Activity
     * without the Badges segment.
     */
    @Headers("Content-Type: application/json", "api-version: 1.0", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MembNum}/Activity")
    fun getMemberHistory(
        @Path("ClubId") clubId: String,
        @Path("MembNum") memberNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Body body: PACMemberHistoryRequest
    ): Call<List<PACMemberHistoryResponse>>

    /**
     * Relative route, resolved against the base URL's path. Returns PastDueResponse items, the
     * same type postPastDue returns.
     */
    @GET("API/Members/{ClubId}/{MembNum}/PastDue")
    @Headers("Content-Type: application/json", "api-version: 1.0", "X-ORIGIN: Vasa_Mobile_android")
    fun getPastDue(
        @Path("ClubId") ClubId: String,
        @Path("MembNum") MemberNumber: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String
    ): Call<List<PastDueResponse>>

    /**
     * Goes to the Transactions routes rather than Members and declares no ClubAt or Authorization
     * parameters. paymentId and DefaultBilling are Strings placed in the path as given, so the
     * caller formats the billing flag itself.
     */
    @POST("API/Transactions/{ClubId}/{MembNum}/Payment/PastDue/{PaymentId}/{DefaultBilling}")
    @Headers("Content-Type: application/json", "api-version: 1.0", "X-ORIGIN: Vasa_Mobile_android")
    fun postPastDue(
        @Body body: PACPostPaymentMethodRequest,
        @Path("ClubId") ClubId: String,
        @Path("MembNum") MemberNumber: String,
        @Path("PaymentId") paymentId: String,
        @Path("DefaultBilling") DefaultBilling: String
    ): Call<List<PastDueResponse>>

    /**
     * The segment is spelled Addons here but AddOns in the unlink routes; URL paths compare
     * case-sensitively by the URL standard, so changing either spelling changes the request.
     */
    @GET("/API/Members/{ClubId}/{MemberNumber}/Addons/MonthlyDues")
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    fun getLinkedMonthlyDues(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String
    ): Call<List<PACGetMonthlyDuesResponse>>

    /**
     * Relative route returning PACGetLinkedMembersResponse items; header order is Authorization
     * then ClubAt, as in the update calls.
     */
    @GET("API/Members/{ClubId}/{MemberNumber}/Links")
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    fun getLinkedMembers(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberId: String,
        @Header("Authorization") auth: String,
        @Header("ClubAt") clubAt: String
    ): Call<List<PACGetLinkedMembersResponse>>

    @Headers("X-ORIGIN: Vasa_Mobile_android")
    @PUT("API/Members/{ClubId}/{MembNum}/Barcode/Activate/{EmpNumber}")
    fun activateBarcode(
        @Path("ClubId") clubId: String,
        @Path("MembNum") memberNum: String,
        @Path("EmpNumber") empNum: String,
        @Header("Authorization") auth: String,
        @Header("ClubAt") clubAt: String,
    ): Call<Void>

    /**
     * Posts a PACSignedWaiverRequest to /Documents and reads the reply as a String.
     */
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MemberNumber}/Documents")
    fun postSignatureData(
        @Path("ClubId") ClubId: String,
        @Path("MemberNumber") MemberNumber: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Body body: PACSignedWaiverRequest
    ): Call<String>

    /**
     * waiverType fills {WaiverType} and is URL-encoded, so a type containing a space travels as
     * %20.
     */
    @Headers("X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Members/{ClubId}/{MembNum}/Documents/Type/{WaiverType}")
    fun getMemberDocumentType(
        @Path("ClubId") ClubId: String,
        @Path("MembNum") MemberNumber: String,
        @Path("WaiverType") waiverType: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String
    ): Call<List<DocumentWaiverResponse>>

    /**
     * Deletes by an Int appointment id in the path; no body is sent, and success is judged from
     * the status code because Call<Void> has no body.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @DELETE("/API/Members/{ClubId}/{MembNum}/Appointments/Delete/{AppointmentId}")
    fun deleteMemberAppointments(
        @Path("ClubId") clubId: String,
        @Path("MembNum") memberNum: String,
        @Path("AppointmentId") appointmentId: Int,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String
    ): Call<Void>

    /**
     * The Int kidId comes last in the parameter list but fills {KidId}, the last route segment.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @DELETE("/API/Members/{ClubId}/{MembNum}/Kids/Delete/{KidId}")
    fun deleteMembersKid(
        @Path("ClubId") clubId: String,
        @Path("MembNum") memberNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Path("KidId") kidId: Int,
    ): Call<Void>

    /**
     * registerKids and updateMemberKidsInfo take the same PACRegisterKidsRequest body; only the
     * /Add segment separates the two routes.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MembNum}/Kids/Add")
    fun registerKids(
        @Path("ClubId") clubId: String,
        @Path("MembNum") memberNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Body body: PACRegisterKidsRequest
    ): Call<Void>

    /**
     * Posts to /Kids, the same route getMemberKids reads with GET.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MembNum}/Kids")
    fun updateMemberKidsInfo(
        @Path("ClubId") clubId: String,
        @Path("MembNum") memberNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Body body: PACRegisterKidsRequest
    ): Call<Void>

    /**
     * Sends a PACTanningWaiverRequest; Call<Void> means only the status reports the outcome.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MembNum}/Tanning/Waiver")
    fun registerTanningWaiver(
        @Path("ClubId") clubId: String,
        @Path("MembNum") memberNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Body body: PACTanningWaiverRequest
    ): Call<Void>

    /**
     * Posts a PACOptUserIntoReferralsRequest to /Referral/Enroll and returns
     * PACReferralEnrollmentResponse items, the type getMemberReferralEnrollment also returns.
     */
    @Headers("Content-Type: application/json", "api-version: 1.0", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MemberNumber}/Referral/Enroll")
    fun postMemberReferralHistory(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberId: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Body body: PACOptUserIntoReferralsRequest
    ): Call<List<PACReferralEnrollmentResponse>>

    /**
     * Uses the plural /Referrals, against the singular /Referral in the enrollment routes.
     */
    @Headers("Content-Type: application/json", "api-version: 1.0", "X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Members/{ClubId}/{MemberNumber}/Referrals")
    fun getMemberReferralHistory(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberId: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String
    ): Call<List<PACReferralResponse>>

    /**
     * A POST that sends a PACRewardsDateRangeRequest and returns PACMemberRewardsResponse items;
     * getMemberRewardsHistory uses GET on the same /Rewards route with no body and a different
     * response type.
     */
    @Headers("Content-Type: application/json", "api-version: 1.0", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MemberNumber}/Rewards")
    fun postMemberRewards(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberId: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Body body: PACRewardsDateRangeRequest
    ): Call<List<PACMemberRewardsResponse>>

    /**
     * GET on /Rewards with no range body; the verb alone separates it from postMemberRewards.
     */
    @Headers("Content-Type: application/json", "api-version: 1.0", "X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Members/{ClubId}/{MemberNumber}/Rewards")
    fun getMemberRewardsHistory(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberId: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String
    ): Call<List<PACMemberRewardsHistoryResponse>>

    /**
     * Reads /Referral/Enrollment with GET and no body.
     */
    @Headers("Content-Type: application/json", "api-version: 1.0", "X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Members/{ClubId}/{MemberNumber}/Referral/Enrollment")
    fun getMemberReferralEnrollment(
        @Path("ClubId") clubId: String,
        @Path("MemberNumber") memberId: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String
    ): Call<List<PACReferralEnrollmentResponse>>

    /**
     * Reads /Visits/Totals and returns PACMemberVisitHistoryResponse items.
     */
    @GET("/API/Members/{ClubId}/{MembNum}/Visits/Totals")
    @Headers("Content-Type: application/json", "api-version: 1.0", "X-ORIGIN: Vasa_Mobile_android")
    fun getMemberVisitHistory(
        @Path("ClubId") clubId: String,
        @Path("MembNum") memberId: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String
    ): Call<List<PACMemberVisitHistoryResponse>>

    /**
     * taskId is the last parameter but fills {TaskId}; for example 9 gives
     * /Badges/Task/Activity/9.
     */
    @GET("/API/Members/{ClubId}/{MembNum}/Badges/Task/Activity/{TaskId}")
    @Headers("Content-Type: application/json", "api-version: 1.0", "X-ORIGIN: Vasa_Mobile_android")
    fun getMemberTaskActivity(
        @Path("ClubId") clubId: String,
        @Path("MembNum") memberId: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Path("TaskId") taskId: Int
    ): Call<List<PacMemberTaskResponse>>

    @GET("/API/Members/{clubid}/{memberno}/AddOns")
    suspend fun getAddonLinkedMemberList(
        @Path("clubid") clubId: String?,
        @Path("memberno") memberId: String?,
        @Header("ClubAt") clubAt: String?,
        @Header("Authorization") auth: String?
    ): Response<List<LinkedMemberListResponseItem>>

    @GET
    fun getEPICAmenities(
        @Url url: String
    ): Call<EpicAmenitiesResponse>

    @GET
    fun getXverifyEmailURL(
        @Url url: String
    ): Call<XverifyEmailResponse>

    /**
     * body defaults to a new Any(), so Kotlin callers can leave it out and the POST still has a
     * body; what it serializes to is up to the converter. The four path values name the active
     * member and the linked member.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{clubID}/{memberNum}/AddOns/UnLink/{linkedClubId}/{linkedMemberNumber}")
    fun unlinkMemberService(
        @Path("clubID") activeMemberClubId: String,
        @Path("memberNum") activeMemberNum: String,
        @Path("linkedClubId") linkedMemberClubId: String,
        @Path("linkedMemberNumber") linkedMemberNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Body  body: Any = Any()
    ): Call<String>

    /**
     * Mirrors unlinkMemberService with /UnLink/Primary/ and the primary member's club and number
     * in the last two segments.
     */
    @Headers("Content-Type: application/json", "X-ORIGIN: Vasa_Mobile_android")
    @POST("/API/Members/{ClubId}/{MembNum}/AddOns/UnLink/Primary/{PrimaryClubId}/{PrimaryMembNum}")
    fun unlinkPrimaryMemberService(
        @Path("ClubId") activeMemberClubId: String,
        @Path("MembNum") activeMemberNum: String,
        @Path("PrimaryClubId") PrimaryClubId: String,
        @Path("PrimaryMembNum") PrimaryMembNum: String,
        @Header("ClubAt") clubAt: String,
        @Header("Authorization") auth: String,
        @Body  body: Any = Any()
    ): Call<String>

    /**
     * Suspend call to the Contracts routes with a fixed SALE final segment, e.g.
     * /API/Contracts/Prorate/12/3456/SALE. It sends a UserId header besides ClubAt and
     * Authorization; null path values throw, null headers are dropped.
     */
    @Headers("Content-Type: application/json", "api-version: 1.0","X-ORIGIN: Vasa_Mobile_android")
    @GET("/API/Contracts/Prorate/{ClubId}/{MembNum}/SALE")
    suspend fun getProrateAmount(
        @Path("ClubId") ClubId: String?,
        @Path("MembNum") MemberNumber: String?,
        @Header("UserId") user_id: String?,
        @Header("ClubAt") clubAt: String?,
        @Header("Authorization") auth: String?
    ): Response<List<ProrateAmountResponseItem>>
}
