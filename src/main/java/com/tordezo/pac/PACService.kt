/*
 * Wraps the Retrofit services for contracts, guests, locations, members, secure calls, users,
 * classes, the strength portal and contract insertion behind one injectable class. Most methods
 * hand back an unexecuted Call, so the caller chooses execute or enqueue; suspend methods return a
 * Response or a mapped value, and non-suspend methods that call execute block the calling thread.
 * Several methods turn every failure into an empty list, null, 0 or an all-empty MonthlyDues, so
 * their callers cannot tell failure from no data. Some methods add the "Bearer " prefix themselves
 * and others forward authorization unchanged, so check each before passing a token.
 */
package com.tordezo.pac

import android.util.Log

import com.google.gson.Gson
import com.tordezo.UserState
import com.tordezo.pac.classes.PACClassService
import com.tordezo.pac.classes.PACClassTypesResponse
import com.tordezo.pac.classes.PACMasterClassTypesResponse
import com.tordezo.pac.classes.PACScheduleAttendeeResponse
import com.tordezo.pac.classes.PACScheduleRequest
import com.tordezo.pac.classes.PACScheduleResponse
import com.tordezo.pac.contracts.PACAddOnResponse
import com.tordezo.pac.contracts.PACBenefitsResponse
import com.tordezo.pac.contracts.PACContractsService
import com.tordezo.pac.contracts.PACPlanResponse
import com.tordezo.pac.contracts.PACTermsAndConditionsResponse
import com.tordezo.pac.domain.account.AccountRepository
import com.tordezo.pac.guests.PACGetGuestDemoResponse
import com.tordezo.pac.guests.PACGetGuestPhotoResponse
import com.tordezo.pac.guests.PACGetGuestStatusResponse
import com.tordezo.pac.guests.PACGetProspectRequest
import com.tordezo.pac.guests.PACGetProspectResponse
import com.tordezo.pac.guests.PACGuestPrivilegesResponseItem
import com.tordezo.pac.guests.PACGuestsService
import com.tordezo.pac.guests.PACSaveProspectRequest
import com.tordezo.pac.locations.PACKidScheduleAvailabilityRequest
import com.tordezo.pac.locations.PACKidScheduleAvailabilityResponse
import com.tordezo.pac.locations.PACLocationResponse
import com.tordezo.pac.locations.PACLocationsService
import com.tordezo.pac.locations.PACPaymentTypesResponse
import com.tordezo.pac.locations.PACRulesAndFaqsResponse
import com.tordezo.pac.locations.PACWaiverResponse
import com.tordezo.pac.members.DocumentWaiverResponse
import com.tordezo.pac.members.OpenAppointmentsRequest
import com.tordezo.pac.members.PACAppointmentsResponse
import com.tordezo.pac.members.PACChangePasswordRequest
import com.tordezo.pac.members.PACDeleteKidsAppointmentRequest
import com.tordezo.pac.members.PACEmergencyContactsRequest
import com.tordezo.pac.members.PACEmergencyContactsResponse
import com.tordezo.pac.members.PACExistingEmergencyContactsRequest
import com.tordezo.pac.members.PACFreezeFeeRequest
import com.tordezo.pac.members.PACGetBillingDetailsResponse
import com.tordezo.pac.members.PACGetLinkedMembersResponse
import com.tordezo.pac.members.PACGetMemberAddressResponse
import com.tordezo.pac.members.PACGetMemberBillingsResponse
import com.tordezo.pac.members.PACGetMemberClassesResponse
import com.tordezo.pac.members.PACGetMemberDemoResponse
import com.tordezo.pac.members.PACGetMemberKidsResponse
import com.tordezo.pac.members.PACGetMonthlyDuesResponse
import com.tordezo.pac.members.PACKidAppointmentsResponse
import com.tordezo.pac.members.PACMemberAccountStatus
import com.tordezo.pac.members.PACMemberAddressUpdateRequest
import com.tordezo.pac.members.PACMemberAmenitiesResponse
import com.tordezo.pac.members.PACMemberBadgeRequest
import com.tordezo.pac.members.PACMemberBadgeResponse
import com.tordezo.pac.members.PACMemberClubCreditResponse
import com.tordezo.pac.members.PACMemberContactsResponse
import com.tordezo.pac.members.PACMemberContractsResponse
import com.tordezo.pac.members.PACMemberDemographicsUpdateRequest
import com.tordezo.pac.members.PACMemberEmailUpdateRequest
import com.tordezo.pac.members.PACMemberHistoryRequest
import com.tordezo.pac.members.PACMemberHistoryResponse
import com.tordezo.pac.members.PACMemberPhoneNumberUpdateRequest
import com.tordezo.pac.members.PACMemberPhotoResponse
import com.tordezo.pac.members.PACMemberRewardsHistoryResponse
import com.tordezo.pac.members.PACMemberRewardsResponse
import com.tordezo.pac.members.PACMemberVisitHistoryResponse
import com.tordezo.pac.members.PACMembersService
import com.tordezo.pac.members.PACNotificationEventTypeResponse
import com.tordezo.pac.members.PACOptUserIntoReferralsRequest
import com.tordezo.pac.members.PACPaymentDetailOverviewResponse
import com.tordezo.pac.members.PACReferralEnrollmentResponse
import com.tordezo.pac.members.PACReferralResponse
import com.tordezo.pac.members.PACRegisterKidsRequest
import com.tordezo.pac.members.PACRewardsDateRangeRequest
import com.tordezo.pac.members.PTCOpenAppointmentsItem
import com.tordezo.pac.members.PacMemberTaskResponse
import com.tordezo.pac.members.TrainerBioResponse
import com.tordezo.pac.members.XverifyEmailResponse
import com.tordezo.pac.members.epic.EpicAmenitiesResponse
import com.tordezo.pac.models.StrengthPortalRequest
import com.tordezo.pac.models.classes.BookStationClassesResponse
import com.tordezo.pac.models.guests.GuestPrivilegesRequest
import com.tordezo.pac.models.linkedMember.LinkedMemberListResponseItem
import com.tordezo.pac.models.linkedMember.ProrateAmountResponseItem
import com.tordezo.pac.models.linkedMember.insertcontract.InsertContractRequestModal
import com.tordezo.pac.models.locations.GymLocation
import com.tordezo.pac.models.members.BillingDetail
import com.tordezo.pac.models.members.Due
import com.tordezo.pac.models.members.EmergencyContact
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.pac.models.members.MonthlyDues
import com.tordezo.pac.models.members.PostResponse
import com.tordezo.pac.models.users.BaseResponse
import com.tordezo.pac.secure.PACAddPaymentMethodRequest
import com.tordezo.pac.secure.PACContractRequest
import com.tordezo.pac.secure.PACContractResponse
import com.tordezo.pac.secure.PACPostPaymentMethodRequest
import com.tordezo.pac.secure.PACSecureInsertContractService
import com.tordezo.pac.secure.PACSecureService
import com.tordezo.pac.secure.PACStrengthPortalResponse
import com.tordezo.pac.secure.PACStrengthPortalService
import com.tordezo.pac.secure.PACTransferRequest
import com.tordezo.pac.secure.PACTransferResponse
import com.tordezo.pac.secure.PACUpdateBillingRequest
import com.tordezo.pac.secure.PastDueResponse
import com.tordezo.pac.users.PACAuthenticateUserRequest
import com.tordezo.pac.users.PACAuthenticateUserResponse
import com.tordezo.pac.users.PACChangePhotoRequest
import com.tordezo.pac.users.PACRegisterUserRequest
import com.tordezo.pac.users.PACResetPasswordRequest
import com.tordezo.pac.users.PACResetPasswordResponse
import com.tordezo.pac.users.PACSetNewPasswordRequest
import com.tordezo.pac.users.PACSignedWaiverRequest
import com.tordezo.pac.users.PACUsersService

import java.io.IOException

import javax.inject.Inject

import okhttp3.ResponseBody

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

import retrofit2.Call
import retrofit2.Response

/**
 * PACService aggregates all service calls to the PAC server
 */
class PACService @Inject constructor(
    private val contracts: PACContractsService,
    private val insertContracts: PACSecureInsertContractService,
    private val strengthPortalService: PACStrengthPortalService,
    private val guests: PACGuestsService,
    private val locations: PACLocationsService,
    private val members: PACMembersService,
    private val secure: PACSecureService,
    private val users: PACUsersService,
    private val classes: PACClassService,
    private val accountRepository: AccountRepository,
    private val gymLocationPersistence: GymLocationPersistence,
    private val accountAppointmentsPersistence: AccountAppointmentsPersistence
) {

    /**
     * Returns the Call unexecuted, so no request is sent until the caller runs execute or enqueue.
     * Authorization is forwarded unchanged, so the caller supplies the whole header value, prefix
     * included.
     */
    fun getAddons(
        planId: String, authorization: String, clubAt: String
    ): Call<List<PACAddOnResponse>> {
        return contracts.getAddons(planId, authorization, clubAt)
    }

    /**
     * Takes a whole URL from the caller and passes it straight to the members service; the
     * returned Call has not run yet.
     */
    fun getXverify(url: String): Call<XverifyEmailResponse> {
        return members.getXverifyEmailURL(url)
    }

    fun getEpicAmenities(url: String): Call<EpicAmenitiesResponse> {
        return members.getEPICAmenities(url)
    }

    /**
     * Same argument order as getAddons: plan id, authorization, then club.
     */
    fun getBenefits(
        planId: String, authorization: String, clubAt: String
    ): Call<List<PACBenefitsResponse>> {
        return contracts.getBenefits(planId, authorization, clubAt)
    }

    fun getPlans(
        authorization: String, clubAt: String, promo: String
    ): Call<List<PACPlanResponse>> {
        return contracts.getPlans(authorization, clubAt, promo)
    }

    /**
     * The nullable request is forwarded as it is, and nothing here catches exceptions, so a
     * network failure ends the calling coroutine with that exception.
     */
    suspend fun getTrainerAvailability(
        request: OpenAppointmentsRequest?
    ): Response<List<PTCOpenAppointmentsItem>> {
        return members.getOpenAppointments(request)
    }

    /**
     * Suspend variant of plan lookup by promo code. It returns the service's Response directly,
     * without a try, so exceptions propagate and a non-2xx status is left for the caller to check.
     */
    suspend fun getPlansByPromoId(
        authorization: String?, clubAt: String?, promo: String?
    ): Response<List<PACPlanResponse>> {
        return contracts.getPlansByPromoId(authorization, clubAt, promo)
    }

    /*
    * GUEST
    */

    suspend fun getGuestPrivileges(
        clubId: String?, memberNumber: String?,
        clubAt: String?, authorization: String?
    ): List<PACGuestPrivilegesResponseItem> {
        // Every failure collapses into an empty list: an exception from the call, a non-2xx
        // status, or a successful response with a null body. A caller therefore sees the same
        // result for a member with no privileges and for a failed request.
        val response = try {
            guests.getGuestPrivileges(clubId, memberNumber, clubAt, authorization)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return emptyList()
        }
        if (!response.isSuccessful) {
            return emptyList()
        }

        return response.body() ?: emptyList()
    }

    /**
     * The request body goes first in the service call, ahead of club id, member number, club and
     * authorization, unlike the parameter order of this method.
     */
    fun postGuestPrivileges(
        clubId: String, memberNumber: String, clubAt: String,
        authorization: String, request: GuestPrivilegesRequest
    ): Call<String> {
        return guests.postGuestPrivileges(request, clubId, memberNumber, clubAt, authorization)
    }

    fun getTermsAndConditions(
        contractType: String, clubAt: String, authorization: String
    ): Call<List<PACTermsAndConditionsResponse>> {
        // Contract terms for a club without a member; all three values are forwarded unchanged.
        return contracts.getTermsAndConditions(contractType, clubAt, authorization)
    }

    /*
    * MEMBERS
    */

    fun getTermsAndConditions(
        contractType: String, clubAt: String, authorization: String, memberNumber: String
    ): Call<List<PACTermsAndConditionsResponse>> {
        // This member variant calls getTermsAndConditionsForMember with a different argument order
        // from the overload above: authorization first, and clubAt supplied for both the second
        // and fourth parameters, followed by memberNumber.
        return contracts.getTermsAndConditionsForMember(
            authorization, clubAt, contractType, clubAt, memberNumber
        )
    }


    fun togglePushNotification(
        clubAt: String, authorization: String, clubId: String, memberNumber: String,
        type: String, toggle: Boolean
    ): Call<Void> {
        // The service returns Call<Void>, so success can be judged only from the status code;
        // there is no body to read.
        return members.togglePushNotification(
            clubAt, authorization, clubId, memberNumber, type,
            toggle
        )
    }

    fun getNotificationEventTypes(
        clubAt: String, authorization: String,
        clubId: String, memberNumber: String
    ): Call<List<PACNotificationEventTypeResponse>> {
        return members.getNotificationEventTypes(clubAt, authorization, clubId, memberNumber)
    }

    fun getMemberBadgeActivity(
        clubAt: String,
        authorization: String,
        clubId: String,
        memberNumber: String,
        request: PACMemberBadgeRequest
    ): Call<List<PACMemberBadgeResponse>> {
        // Parameters arrive club-first here, but the service takes clubId and memberNumber first
        // and authorization fourth; keep that order when editing either side.
        return members.getMemberBadgeActivity(
            clubId, memberNumber, clubAt, authorization,
            request
        )
    }

    fun getMemberTaskActivity(
        clubAt: String,
        authorization: String,
        clubId: String,
        memberNumber: String,
        taskId: Int
    ): Call<List<PacMemberTaskResponse>> {
        // Same reordering as getMemberBadgeActivity, with taskId placed last.
        return members.getMemberTaskActivity(clubId, memberNumber, clubAt, authorization, taskId)
    }

    fun getMemberBadgeHistory(
        clubAt: String,
        authorization: String,
        badgeId: Int,
        clubId: String,
        memberNumber: String,
        request: PACMemberBadgeRequest
    ): Call<List<PACMemberBadgeResponse>> {
        // badgeId sits between memberNumber and clubAt in the service call, not where it appears
        // in this method's parameter list.
        return members.getMemberBadgeHistory(
            clubId, memberNumber, badgeId, clubAt, authorization,
            request
        )
    }

    fun getMemberPlans(
        authorization: String, clubAt: String,
        promoCode: String, clubId: String,
        memberNumber: String
    ): Call<List<PACPlanResponse>> {
        // This overload also sends the promo code, club id and member number; the one below sends
        // only authorization and club, and the two reach separate service overloads.
        return contracts.getMemberPlans(authorization, clubAt, promoCode, clubId, memberNumber)
    }

    fun getMemberPlans(
        authorization: String, clubAt: String
    ): Call<List<PACPlanResponse>> {
        return contracts.getMemberPlans(authorization, clubAt)
    }

    fun getGuestPhoto(
        guestId: String, clubAt: String,
        authorization: String
    ): Call<PACGetGuestPhotoResponse> {
        return guests.getGuestPhoto(guestId, clubAt, authorization)
    }

    fun postGuestPhoto(
        guestId: String, clubAt: String, authorization: String,
        body: PACChangePhotoRequest
    ): Call<String> {
        return guests.postGuestPhoto(
            guestId, clubAt, authorization,
            body
        )
    }

    fun getGuestStatus(
        guestId: String, clubAt: String,
        authorization: String
    ): Call<List<PACGetGuestStatusResponse>> {
        return guests.getGuestStatus(guestId, clubAt, authorization)
    }

    fun getGuestDemographics(
        guestId: String, clubAt: String,
        authorization: String
    ): Call<List<PACGetGuestDemoResponse>> {
        return guests.getGuestDemographics(guestId, clubAt, authorization)
    }

    fun getMemberRewardStatus(
        userState: UserState, dateRangeRequest: PACRewardsDateRangeRequest
    ): Call<List<PACMemberRewardsResponse>> {
        // Reads club id, member number, club and session key from UserState and builds the "Bearer
        // " header here, so callers pass the state rather than a header. It issues
        // postMemberRewards with the date range as the request body.
        return members.postMemberRewards(
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer " + userState.sessionKey,
            dateRangeRequest
        )
    }

    fun getProspectRewardStatus(
        userState: UserState, body: PACRewardsDateRangeRequest
    ): Call<List<PACMemberRewardsResponse>> {
        // Uses the guest id as text instead of a member number; the header is built from the
        // session key the same way as for members.
        return guests.getProspectRewardStatus(
            userState.guestId.toString(),
            userState.clubAt,
            "Bearer " + userState.sessionKey,
            body
        )
    }

    fun getMemberRewardsHistory(
        userState: UserState
    ): Call<List<PACMemberRewardsHistoryResponse>> {
        // The referral and rewards-history methods from here on take UserState and build the
        // "Bearer " header the same way, so a raw session key must be stored in the state, not a
        // prefixed one.
        return members.getMemberRewardsHistory(
            userState.clubId, userState.memberNumber, userState.clubAt,
            "Bearer " + userState.sessionKey
        )
    }

    fun getMemberReferralEnrollment(userState: UserState):
            Call<List<PACReferralEnrollmentResponse>> {
        return members.getMemberReferralEnrollment(
            userState.clubId, userState.memberNumber, userState.clubAt,
            "Bearer " + userState.sessionKey
        )
    }

    fun getMemberReferralHistory(userState: UserState): Call<List<PACReferralResponse>> {
        return members.getMemberReferralHistory(
            userState.clubId, userState.memberNumber, userState.clubAt,
            "Bearer " + userState.sessionKey
        )
    }

    fun postMemberReferralHistory(
        userState: UserState,
        request: PACOptUserIntoReferralsRequest
    ): Call<List<PACReferralEnrollmentResponse>> {
        return members.postMemberReferralHistory(
            userState.clubId, userState.memberNumber,
            userState.clubAt, "Bearer " + userState.sessionKey,
            request
        )
    }


    /*
    * LOCATIONS
    */

    fun getLocations(
        authorization: String, regionCode: String
    ): Call<List<PACLocationResponse>> {
        // Unlike most methods here, this one adds the "Bearer " prefix, so authorization must be
        // the bare token; a value that already has the prefix would be sent with it twice.
        return locations.getGymLocations("Bearer $authorization", regionCode)
    }

    fun getRulesAndFaqs(authorization: String, clubAt: String): Call<PACRulesAndFaqsResponse> {
        // Same prefixing rule as getLocations: pass the bare token.
        return locations.getRulesAndFaqs("Bearer $authorization", clubAt)
    }

    @Throws(IOException::class)
    fun getRegionLocations(authorization: String, regionCode: String): List<GymLocation> {
        // execute() runs the request on the calling thread, so this must not be called from the
        // Android main thread. A transport failure throws IOException out of the method, as
        // declared; only a non-2xx status is handled here.
        val response = locations.getGymLocations("Bearer $authorization", regionCode).execute()

        if (response.isSuccessful) {
            val gymLocations = mutableListOf<GymLocation>()
            // Each DTO is converted through PACLocationResponse.fromDto. A successful response
            // with a null body leaves the list empty, which looks the same as the unsuccessful
            // case below.
            response.body()?.forEach {
                gymLocations.add(PACLocationResponse.fromDto(it))
            }

            return gymLocations
        } else {
            Log.d("getGymLocations", "Response call for getGymLocations was unsuccessful")
        }

        return emptyList()
    }

    // Get details of a location by club id
    suspend fun getHomeGymLocation(clubId: String?, sessionKey: String?): GymLocation? {
        // Any Throwable, network or parsing, is logged and turned into null, as are a non-2xx
        // status and a successful response with a null body, so null alone does not say which of
        // these happened.
        return try {
            val response = locations.getHomeGymLocation(clubId)
            if (response.isSuccessful) {
                response.body()?.let {
                    PACLocationResponse.fromDto(it)
                }
            } else {
                Log.d("getHomeGymLocation", "Response call was unsuccessful: ${response.code()}")
                null
            }
        } catch (t: Throwable) {
            Log.e("getHomeGymLocation", "Error fetching location: ${t.message}", t)
            null
        }
    }


    fun getWaiver(
        clubAt: String, sessionKey: String, waiverType: String
    ): Call<List<PACWaiverResponse>> {
        // The service takes waiverType first, then clubAt and sessionKey; sessionKey is forwarded
        // without adding a "Bearer " prefix.
        return locations.getWaiver(waiverType, clubAt, sessionKey)
    }

    /**
     * clubAt falls back to the clubId of the locally stored account, and then to an empty string
     * when no account is stored. Unlike getHomeGymLocation, nothing here catches exceptions, so
     * network errors reach the caller.
     */
    suspend fun getGymDetailsAtLocation(clubAt: String?): GymLocation? =
        locations.getHomeGymLocation(
            clubAt ?: accountRepository.getLocalAccount()?.clubId ?: ""
        ).let { response ->
            if (response.isSuccessful) {
                // A successful status with a null body gives null rather than a location.
                response.body()?.let { PACLocationResponse.fromDto(it) }
            } else {
                gymLocationPersistence.getGymLocation()
                null
            }
        }

    /*
    * MEMBERS
    */

    fun getMemberAddress(
        clubId: String, memberNumber: String, clubAt: String,
        authorization: String
    ): Call<List<PACGetMemberAddressResponse>> {
        return members.getMemberAddress(clubId, memberNumber, clubAt, authorization)
    }

    fun getCallBillingDetails(
        clubId: String, memberNumber: String, clubAt: String,
        authorization: String
    ): Call<List<PACGetBillingDetailsResponse>> {
        // Call-returning twin of getBillingDetails: same endpoint and the same "Bearer "
        // prefixing, but left unexecuted and unmapped, so the caller gets the raw DTO list.
        return members.getBillingDetails(clubId, memberNumber, clubAt, "Bearer $authorization")
    }

    @Throws(IOException::class)
    fun getBillingDetails(
        clubId: String, memberNumber: String, clubAt: String,
        authorization: String
    ): List<BillingDetail>? {
        // Runs synchronously on the calling thread. A non-2xx status returns null, while a
        // successful response with a null body returns an empty list, so callers can tell those
        // two apart. IOException from the transport propagates.
        val response =
            members.getBillingDetails(clubId, memberNumber, clubAt, "Bearer $authorization").execute()
        return if (response.isSuccessful) {
            val billingDetails = mutableListOf<BillingDetail>()
            response.body()?.forEach {
                // Each DTO becomes a domain BillingDetail through
                // PACGetBillingDetailsResponse.fromDto, keeping the server's order.
                billingDetails.add(PACGetBillingDetailsResponse.fromDto(it))
            }
            billingDetails
        } else
            null
    }

    fun getMemberPaymentDetails(
        clubId: String, memberNumber: String, clubAt: String,
        authorization: String
    ): Call<PACPaymentDetailOverviewResponse> {
        // Authorization is forwarded unchanged here, unlike the billing-detail methods above,
        // which add the prefix.
        return members.getMemberPaymentDetails(
            clubId,
            memberNumber,
            clubAt,
            authorization
        )
    }

    suspend fun getMemberContracts(
        clubId: String?, memberNumber: String?, clubAt: String?, authorization: String?
    ): List<PACMemberContractsResponse> {
        // Catches Throwable, which is wider than the Exception caught by the sibling list methods,
        // so Errors also end as an empty list. Non-2xx status and null body give an empty list
        // too.
        val response = try {
            members.getMemberContracts(clubId, memberNumber, clubAt, authorization)
        } catch (ex: Throwable) {
            ex.printStackTrace()
            return emptyList()
        }
        if (!response.isSuccessful) {
            return emptyList()
        }

        return response.body() ?: emptyList()
    }

    fun getMemberDemographics(
        clubId: String, memberNumber: String, clubAt: String,
        authorization: String
    ): Call<List<PACGetMemberDemoResponse>> {
        return members.getMemberDemographics(clubId, memberNumber, clubAt, authorization)
    }

    fun getMemberEmergencyContacts(
        clubId: String, memberNumber: String, clubAt: String,
        authorization: String
    ): Call<List<PACEmergencyContactsResponse>> {
        return members.getMemberEmergencyContacts(clubId, memberNumber, clubAt, authorization)
    }

    fun createMemberEmergencyContact(
        request: PACEmergencyContactsRequest,
        clubId: String,
        memberNumber: String,
        clubAt: String,
        authorization: String
    ): Call<Void> {
        // The request body precedes the path and header values in the service call.
        return members.createMemberEmergencyContact(request, clubId, memberNumber, clubAt, authorization)
    }

    fun updateMemberEmergencyContact(
        request: PACExistingEmergencyContactsRequest,
        clubId: String,
        memberNumber: String,
        clubAt: String,
        authorization: String
    ): Call<Void> {
        // Updates take the existing-contact request type, which differs from the type used to
        // create a contact.
        return members.updateMemberEmergencyContact(request, clubId, memberNumber, clubAt, authorization)
    }

    fun deleteMemberEmergencyContact(
        request: EmergencyContact,
        clubId: String,
        memberNumber: String,
        clubAt: String,
        authorization: String
    ): Call<Void> {
        // The domain EmergencyContact is converted with PACEmergencyContactsRequest.toDTO for the
        // body, while its rowId, converted to Int and then to text, is passed separately as the
        // row identifier.
        return members.deleteMemberEmergencyContacts(
            PACEmergencyContactsRequest.toDTO(request),
            request.rowId?.toInt().toString(),
            clubId, memberNumber, clubAt, authorization
        )
    }

    fun getMemberContacts(
        clubId: String, memberNumber: String, clubAt: String,
        authorization: String
    ): Call<List<PACMemberContactsResponse>> {
        return members.getMemberContacts(clubId, memberNumber, clubAt, authorization)
    }

    suspend fun getMemberPhoto(
        forceApi: Boolean,
        clubId: String?,
        memberNumber: String?
    ): Response<PACMemberPhotoResponse> {
        // Reads through AccountRepository rather than the network service, and wraps whatever it
        // returns in Response.success, so callers always see a 2xx Response here. Exceptions from
        // the repository are not caught, and null club id or member number become empty strings.
        return Response.success(
            accountRepository.getMemberPhoto(forceApi, clubId ?: "", memberNumber ?: "")
        )
    }

    fun postMemberPhoto(
        clubId: String, memberNumber: String, clubAt: String,
        authorization: String, body: PACChangePhotoRequest,
        liveNessPhoto: Boolean
    ): Call<String> {
        // liveNessPhoto is placed third in the service call, between memberNumber and clubAt, and
        // the photo body goes last.
        return members.postMemberPhoto(
            clubId, memberNumber, liveNessPhoto, clubAt, authorization,
            body
        )
    }

    fun postSignatureData(
        clubId: String, memberNumber: String, clubAt: String,
        authorization: String, body: PACSignedWaiverRequest
    ): Call<String> {
        return members.postSignatureData(clubId, memberNumber, clubAt, authorization, body)
    }

    fun getMemberDocumentType(
        clubId: String, memberNumber: String, waiverType: String,
        clubAt: String, authorization: String
    ): Call<List<DocumentWaiverResponse>> {
        // waiverType sits between memberNumber and clubAt; authorization is forwarded unchanged.
        return members.getMemberDocumentType(
            clubId, memberNumber, waiverType, clubAt,
            authorization
        )
    }

    fun getMemberKids(
        clubId: String,
        memberNumber: String,
        clubAt: String,
        authorization: String
    ): Call<List<PACGetMemberKidsResponse>> {
        return members.getMemberKids(clubId, memberNumber, clubAt, authorization)
    }

    suspend fun getAddonLinkedMemberList(
        clubId: String?,
        memberNumber: String?,
        clubAt: String?,
        authorization: String?
    ): List<LinkedMemberListResponseItem> {
        // Same failure rule as getGuestPrivileges: exception, non-2xx status or null body all give
        // an empty list.
        val response = try {
            members.getAddonLinkedMemberList(clubId, memberNumber, clubAt, authorization)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return emptyList()
        }
        if (!response.isSuccessful) {
            return emptyList()
        }

        return response.body() ?: emptyList()
    }

    suspend fun getProratedAmountList(
        clubId: String?,
        memberNumber: String?,
        userId: String?,
        clubAt: String?,
        authorization: String?
    ): List<ProrateAmountResponseItem> {
        val response = try {
            // userId is passed between memberNumber and clubAt; failures become an empty list, as
            // in the other list methods.
            members.getProrateAmount(clubId, memberNumber, userId, clubAt, authorization)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return emptyList()
        }
        if (!response.isSuccessful) {
            return emptyList()
        }

        return response.body() ?: emptyList()
    }

    fun unlinkMemberService(
        clubId: String,
        memberNumber: String,
        linkedClubId: String,
        linkedMemberNumber: String,
        clubAt: String,
        authorization: String
    ): Call<String> {
        // Passes the linked member's club id and number after the caller's own;
        // unlinkPrimaryMemberService below passes the primary member's instead, in the same
        // positions.
        return members.unlinkMemberService(
            clubId, memberNumber, linkedClubId, linkedMemberNumber,
            clubAt, authorization
        )
    }

    fun unlinkPrimaryMemberService(
        clubId: String,
        memberNumber: String,
        primaryClubId: String,
        primaryMemberNumber: String,
        clubAt: String,
        authorization: String
    ): Call<String> {
        return members.unlinkPrimaryMemberService(
            clubId, memberNumber, primaryClubId, primaryMemberNumber,
            clubAt, authorization
        )
    }

    suspend fun getMemberServices(
        clubId: String?,
        memberNumber: String?,
        clubAt: String?,
        authorization: String?
    ): List<PACMemberAmenitiesResponse> {
        val response = try {
            // Exceptions, non-2xx status and null body each give an empty list.
            members.getMemberServices(clubId, memberNumber, clubAt, authorization)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return emptyList()
        }
        if (!response.isSuccessful) {
            return emptyList()
        }

        return response.body() ?: emptyList()
    }

    fun getMemberClasses(
        clubId: String,
        memberNumber: String,
        clubAt: String,
        authorization: String
    ): Call<List<PACGetMemberClassesResponse>> {
        return members.getMemberClasses(clubId, memberNumber, clubAt, authorization)
    }

    fun getMemberChildrenAppointments(
        clubId: String,
        memberNumber: String,
        clubAt: String,
        authorization: String
    ): Call<List<PACKidAppointmentsResponse>> {
        // Forwards to the service's getMemberKidsAppointments; the method names differ but the
        // arguments pass through in the same order.
        return members.getMemberKidsAppointments(clubId, memberNumber, clubAt, authorization)
    }

    suspend fun getMemberAccountStatus(
        clubId: String?, memberNumber: String?,
        authorization: String?, clubAt: String?
    ): List<PACMemberAccountStatus> {
        val response = try {
            // authorization precedes clubAt both here and in the service call. The returned list
            // is the input type of mapToMemberAccountStatus at the end of this file, which keeps
            // only its first element.
            members.getMemberAccountStatus(clubId, memberNumber, authorization, clubAt)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return emptyList()
        }
        if (!response.isSuccessful) {
            return emptyList()
        }

        return response.body() ?: emptyList()
    }


    fun barcodeActivation(
        clubId: String, memberNumber: String,
        authorization: String, empNumber: String, clubAt: String
    ): Call<Void> {
        // empNumber comes before authorization in the service call, while in this method's
        // parameters it follows it.
        return members.activateBarcode(
            clubId,
            memberNumber,
            empNumber,
            authorization,
            clubAt
        )
    }

    @Throws(IOException::class)
    fun updateMemberDemographics(
        clubId: String, memberId: String,
        sessionKey: String, clubAt: String, body: PACMemberDemographicsUpdateRequest
    ): PostResponse {
        // Runs on the calling thread. An IOException from the transport propagates, while a
        // non-2xx status is reported through the returned PostResponse rather than thrown.
        val response = members.updateMemberDemographics(
            clubId,
            memberId,
            "Bearer $sessionKey",
            clubAt,
            body
        ).execute()

        // errorMessage reads the error body. An OkHttp response body can be consumed only once, so
        // it must not be read before this point.
        val message = errorMessage(response)

        return PostResponse(response.isSuccessful, message)
    }

    /**
     * Empty on success. On failure the error body is read as text and parsed into
     * PACErrorResponse, so the message is the server's own, or empty when the body cannot be
     * parsed.
     */
    private fun errorMessage(response: Response<*>): String =
        if (!response.isSuccessful) runCatching {
            // The !! throws when there is no error body; runCatching catches that as well as a
            // Gson parsing failure, and both end as an empty message.
            Gson().fromJson(
                response.errorBody()!!.string(), PACErrorResponse::class.java
            ).message
        }.getOrNull() ?: "" else ""

    /**
     * Fetches dues rows synchronously and sorts each one: past-due rows into overDue, this month's
     * into thisMonthsDues, next month's into nextMonthsDues and, by type, into membershipDues,
     * ptDues or addonDues. Any caught exception, such as a bad date, a row without a past-due
     * flag, or a network failure, yields the all-empty MonthlyDues at the end, and so does a
     * non-2xx status.
     */
    fun getMonthlyDues(
        state: UserState
    ): MonthlyDues {

        val call = members.getMonthlyDues(
            state.clubId,
            state.memberNumber,
            state.clubAt,
            "Bearer ${state.sessionKey}"
        )

        // These four lists become membershipDues, ptDues, thisMonthsDues and nextMonthsDues, in
        // that order.
        val upcomingPlans = mutableListOf<Due>()
        val upcomingTrainerPlans = mutableListOf<Due>()
        val unpaidBills = mutableListOf<Due>()
        val futureUnpaidAmounts = mutableListOf<Due>()

        try {
            val response = call.execute()

            // Becomes hasLinkedContracts. One row with billingTiedToMultipleMembers true is
            // enough, and it is set before the row is classified, so rows that later reach no list
            // still count.
            var showCorporate = false
            if (response.isSuccessful) {
                // totalAmountDue sums totalAmountDue of next-month GM contracts and add-ons and
                // becomes typicalMonthTotal. upcomingAmountDue sums amountUnpaid of every
                // next-month row. unpaidAmountsFromPastDues sums amountUnpaid of past-due rows and
                // current-month rows alike and becomes thisMonthsDuesTotal. A null amount counts
                // as 0.0.
                var totalAmountDue = 0.0
                var upcomingAmountDue = 0.0
                var unpaidAmountsFromPastDues = 0.0
                val pastDueItems = mutableListOf<Due>()
                val corporateItems = mutableListOf<Due>()

                // A null body skips the loop, giving a MonthlyDues with every list empty and every
                // total 0.0, the same values as the failure fallback.
                response.body()?.forEach {

                    if (it.billingTiedToMultipleMembers == true)
                        showCorporate = true

                    // Each row is mapped once. Amounts are then read from the mapped Due, but type
                    // codes from the raw DTO, except in the add-on TR test.
                    val due = PACGetMonthlyDuesResponse.fromDto(it)

                    // Example: a past-due row with amountUnpaid 20.0, a row due this month with
                    // 30.0, and a next-month GM contract with amountUnpaid 35.0 and totalAmountDue
                    // 40.0 give thisMonthsDuesTotal 50.0, nextMonthsDuesTotal 35.0,
                    // typicalMonthTotal 40.0 and hasOverDue true. A null isPastDue reaches
                    // error(), whose IllegalStateException is caught below and discards the whole
                    // result.
                    when {
                        it.isPastDue == true -> {
                            pastDueItems.add(due)
                            unpaidAmountsFromPastDues += due.amountUnpaid ?: 0.0
                        }
                        it.isPastDue == false -> {

                            // dateDue must follow MM/dd/yyyy. Any other format makes parse throw
                            // IllegalArgumentException, which the catch below turns into the empty
                            // fallback, discarding rows already sorted. The parsed date is moved
                            // to the first day of its month, so month and year are both compared.
                            val dueDate =
                                LocalDate.parse(
                                    it.dateDue,
                                    DateTimeFormat.forPattern("MM/dd/yyyy")
                                ).withDayOfMonth(1)

                            // Rows due in neither this month nor next are left out of every list
                            // and total. For example, when the current month is 3, a row whose
                            // dateDue is in month 4 matches now.plusMonths(1) and takes the
                            // next-month branch, while a row in month 5 is dropped. When the
                            // current month is 12, plusMonths(1) wraps to January of the next
                            // year, so a row in that month takes the next-month branch.
                            when {
                                dueDate == LocalDate.now().withDayOfMonth(1) -> {
                                    unpaidBills.add(due)
                                    unpaidAmountsFromPastDues += due.amountUnpaid ?: 0.0
                                    // A current-month PT contract lands in both thisMonthsDues and
                                    // ptDues, while its amount is counted once, in
                                    // thisMonthsDuesTotal.
                                    if (it.type == "CONTRACT" &&
                                        it.contractType == "PT")
                                        upcomingTrainerPlans.add(due)
                                }
                                dueDate == LocalDate.now().plusMonths(1).withDayOfMonth(1) -> {
                                    futureUnpaidAmounts.add(due)
                                    upcomingAmountDue += due.amountUnpaid ?: 0.0
                                    // Next-month rows are already in nextMonthsDues and its total
                                    // before this split. return@forEach only ends this row's
                                    // sorting for types or contract types not listed, so such rows
                                    // stay in nextMonthsDues and join no other list.
                                    when (it.type) {
                                        "ADD-ON" -> {
                                            // Add-ons test the mapped Due's contractType after
                                            // trimming, so a padded "TR" still becomes a
                                            // membership due; every other add-on goes to
                                            // addonDues. Both kinds add totalAmountDue to
                                            // typicalMonthTotal.
                                            if (due.contractType?.trim() == "TR")
                                                upcomingPlans.add(due)
                                            else
                                                corporateItems.add(due)
                                            totalAmountDue += due.totalAmountDue ?: 0.0
                                        }
                                        "CONTRACT" -> {
                                            // Contract types are compared exactly, untrimmed, on
                                            // the DTO. GM adds to typicalMonthTotal, while a
                                            // next-month PT contract enters ptDues without
                                            // touching typicalMonthTotal.
                                            when (it.contractType) {
                                                "GM" -> {
                                                    upcomingPlans.add(due)
                                                    totalAmountDue += due.totalAmountDue ?: 0.0
                                                }
                                                "PT" -> {
                                                    upcomingTrainerPlans.add(due)
                                                }
                                                else -> return@forEach
                                            }
                                        }
                                        else -> return@forEach
                                    }
                                }
                            }

                        }
                        else -> error("Missing past-due flag")
                    }
                }

                // toList() copies each builder, so the result does not share the mutable lists
                // used above.
                return MonthlyDues(
                    membershipDues = upcomingPlans.toList(),
                    ptDues = upcomingTrainerPlans.toList(),
                    thisMonthsDues = unpaidBills.toList(),
                    thisMonthsDuesTotal = unpaidAmountsFromPastDues,
                    nextMonthsDues = futureUnpaidAmounts.toList(),
                    nextMonthsDuesTotal = upcomingAmountDue,
                    typicalMonthTotal = totalAmountDue,
                    overDue = pastDueItems.toList(),
                    hasOverDue = pastDueItems.isNotEmpty(),
                    hasLinkedContracts = showCorporate,
                    addonDues = corporateItems.toList()
                )

            } else {
                Log.d("PACGetMonthlyDues", response.errorBody().toString())
            }
        } catch (e: Exception) {
            // Catches Exception only: the date parse, the error() for a missing flag and a network
            // IOException all end here, followed by the empty result.
            Log.d("PACGetMonthlyDues", e.toString())
        }

        // Returned after a non-2xx status or any caught exception; every list is empty and every
        // total 0.0.
        return MonthlyDues(
            membershipDues = emptyList(),
            ptDues = emptyList(),
            thisMonthsDues = emptyList(),
            thisMonthsDuesTotal = 0.0,
            typicalMonthTotal = 0.0,
            nextMonthsDues = emptyList(),
            nextMonthsDuesTotal = 0.0,
            overDue = emptyList(),
            hasOverDue = false,
            hasLinkedContracts = false,
            addonDues = emptyList(),
        )
    }

    /**
     * Same sorting and totals as getMonthlyDues against the host dues endpoint, with one
     * difference: every next-month ADD-ON row goes to addonDues with no TR test, so membershipDues
     * holds only GM contracts. Logs use the same tag as getMonthlyDues.
     */
    fun getMonthlyDuesHost(
        state: UserState
    ): MonthlyDues {
        val call = members.getMonthlyDuesHost(
            state.clubId,
            state.memberNumber,
            state.clubAt,
            "Bearer ${state.sessionKey}"
        )

        val upcomingPlans = mutableListOf<Due>()
        val upcomingTrainerPlans = mutableListOf<Due>()
        val unpaidBills = mutableListOf<Due>()
        val futureUnpaidAmounts = mutableListOf<Due>()

        try {
            val response = call.execute()

            var showCorporate = false
            if (response.isSuccessful) {
                var totalAmountDue = 0.0
                var upcomingAmountDue = 0.0
                var unpaidAmountsFromPastDues = 0.0
                val pastDueItems = mutableListOf<Due>()
                val corporateItems = mutableListOf<Due>()

                response.body()?.forEach {

                    if (it.billingTiedToMultipleMembers == true)
                        showCorporate = true

                    val due = PACGetMonthlyDuesResponse.fromDto(it)

                    // As in getMonthlyDues, a row whose isPastDue is null throws and empties the
                    // whole result.
                    when {
                        it.isPastDue == true -> {
                            pastDueItems.add(due)
                            unpaidAmountsFromPastDues += due.amountUnpaid ?: 0.0
                        }
                        it.isPastDue == false -> {

                            // The same MM/dd/yyyy rule holds here: any other format throws, and
                            // the catch below returns the all-empty MonthlyDues for the whole
                            // call.
                            val dueDate =
                                LocalDate.parse(
                                    it.dateDue,
                                    DateTimeFormat.forPattern("MM/dd/yyyy")
                                ).withDayOfMonth(1)

                            when {
                                dueDate == LocalDate.now().withDayOfMonth(1) -> {
                                    unpaidBills.add(due)
                                    unpaidAmountsFromPastDues += due.amountUnpaid ?: 0.0
                                    if (it.type == "CONTRACT" &&
                                        it.contractType == "PT")
                                        upcomingTrainerPlans.add(due)
                                }
                                dueDate == LocalDate.now().plusMonths(1).withDayOfMonth(1) -> {
                                    futureUnpaidAmounts.add(due)
                                    upcomingAmountDue += due.amountUnpaid ?: 0.0
                                    when (it.type) {
                                        "ADD-ON" -> {
                                            // No trimming and no TR test here, so every next-month
                                            // add-on counts toward addonDues and
                                            // typicalMonthTotal.
                                            corporateItems.add(due)
                                            totalAmountDue += due.totalAmountDue ?: 0.0
                                        }
                                        "CONTRACT" -> {
                                            when (it.contractType) {
                                                "GM" -> {
                                                    upcomingPlans.add(due)
                                                    totalAmountDue += due.totalAmountDue ?: 0.0
                                                }
                                                "PT" -> {
                                                    upcomingTrainerPlans.add(due)
                                                }
                                                else -> return@forEach
                                            }
                                        }
                                        else -> return@forEach
                                    }
                                }
                            }

                        }
                        else -> error("Missing past-due flag")
                    }
                }

                return MonthlyDues(
                    membershipDues = upcomingPlans.toList(),
                    ptDues = upcomingTrainerPlans.toList(),
                    thisMonthsDues = unpaidBills.toList(),
                    thisMonthsDuesTotal = unpaidAmountsFromPastDues,
                    nextMonthsDues = futureUnpaidAmounts.toList(),
                    nextMonthsDuesTotal = upcomingAmountDue,
                    typicalMonthTotal = totalAmountDue,
                    overDue = pastDueItems.toList(),
                    hasOverDue = pastDueItems.isNotEmpty(),
                    hasLinkedContracts = showCorporate,
                    addonDues = corporateItems.toList()
                )

            } else {
                Log.d("PACGetMonthlyDues", response.errorBody().toString())
            }
        } catch (e: Exception) {
            Log.d("PACGetMonthlyDues", e.toString())
        }

        return MonthlyDues(
            membershipDues = emptyList(),
            ptDues = emptyList(),
            thisMonthsDues = emptyList(),
            thisMonthsDuesTotal = 0.0,
            typicalMonthTotal = 0.0,
            nextMonthsDues = emptyList(),
            nextMonthsDuesTotal = 0.0,
            overDue = emptyList(),
            hasOverDue = false,
            hasLinkedContracts = false,
            addonDues = emptyList(),
        )
    }

    /**
     * Linked-member dues endpoint with the same classification as getMonthlyDues, including the
     * trimmed TR add-on rule. Failures are logged under a separate tag and return the same
     * all-empty result.
     */
    fun getLinkedMonthlyDues(
        state: UserState
    ): MonthlyDues {

        val call = members.getLinkedMonthlyDues(
            state.clubId,
            state.memberNumber,
            state.clubAt,
            "Bearer ${state.sessionKey}"
        )

        val upcomingPlans = mutableListOf<Due>()
        val upcomingTrainerPlans = mutableListOf<Due>()
        val unpaidBills = mutableListOf<Due>()
        val futureUnpaidAmounts = mutableListOf<Due>()

        try {
            val response = call.execute()

            var showCorporate = false
            if (response.isSuccessful) {
                var totalAmountDue = 0.0
                var upcomingAmountDue = 0.0
                var unpaidAmountsFromPastDues = 0.0
                val pastDueItems = mutableListOf<Due>()
                val corporateItems = mutableListOf<Due>()

                response.body()?.forEach {

                    if (it.billingTiedToMultipleMembers == true)
                        showCorporate = true

                    val due = PACGetMonthlyDuesResponse.fromDto(it)

                    when {
                        it.isPastDue == true -> {
                            pastDueItems.add(due)
                            unpaidAmountsFromPastDues += due.amountUnpaid ?: 0.0
                        }
                        it.isPastDue == false -> {

                            // A dateDue outside MM/dd/yyyy throws here and, through the catch
                            // below, discards every row already sorted.
                            val dueDate =
                                LocalDate.parse(
                                    it.dateDue,
                                    DateTimeFormat.forPattern("MM/dd/yyyy")
                                ).withDayOfMonth(1)

                            when {
                                dueDate == LocalDate.now().withDayOfMonth(1) -> {
                                    unpaidBills.add(due)
                                    unpaidAmountsFromPastDues += due.amountUnpaid ?: 0.0
                                    if (it.type == "CONTRACT" &&
                                        it.contractType == "PT")
                                        upcomingTrainerPlans.add(due)
                                }
                                dueDate == LocalDate.now().plusMonths(1).withDayOfMonth(1) -> {
                                    futureUnpaidAmounts.add(due)
                                    upcomingAmountDue += due.amountUnpaid ?: 0.0
                                    when (it.type) {
                                        "ADD-ON" -> {
                                            // TR add-ons become membership dues here as in
                                            // getMonthlyDues; any other add-on goes to addonDues,
                                            // and both count toward typicalMonthTotal.
                                            if (due.contractType?.trim() == "TR")
                                                upcomingPlans.add(due)
                                            else
                                                corporateItems.add(due)
                                            totalAmountDue += due.totalAmountDue ?: 0.0
                                        }
                                        "CONTRACT" -> {
                                            when (it.contractType) {
                                                "GM" -> {
                                                    upcomingPlans.add(due)
                                                    totalAmountDue += due.totalAmountDue ?: 0.0
                                                }
                                                "PT" -> {
                                                    upcomingTrainerPlans.add(due)
                                                }
                                                else -> return@forEach
                                            }
                                        }
                                        else -> return@forEach
                                    }
                                }
                            }

                        }
                        else -> error("Missing past-due flag")
                    }
                }

                return MonthlyDues(
                    membershipDues = upcomingPlans.toList(),
                    ptDues = upcomingTrainerPlans.toList(),
                    thisMonthsDues = unpaidBills.toList(),
                    thisMonthsDuesTotal = unpaidAmountsFromPastDues,
                    nextMonthsDues = futureUnpaidAmounts.toList(),
                    nextMonthsDuesTotal = upcomingAmountDue,
                    typicalMonthTotal = totalAmountDue,
                    overDue = pastDueItems.toList(),
                    hasOverDue = pastDueItems.isNotEmpty(),
                    hasLinkedContracts = showCorporate,
                    addonDues = corporateItems.toList()
                )

            } else {
                Log.d("PACGetAddonMonthlyDues", response.errorBody().toString())
            }
        } catch (e: Exception) {
            // Exceptions from the date parse, the missing-flag error() or the network all fall
            // back to the empty result below.
            Log.d("PACGetAddonMonthlyDues", e.toString())
        }

        return MonthlyDues(
            membershipDues = emptyList(),
            ptDues = emptyList(),
            thisMonthsDues = emptyList(),
            thisMonthsDuesTotal = 0.0,
            nextMonthsDues = emptyList(),
            nextMonthsDuesTotal = 0.0,
            typicalMonthTotal = 0.0,
            overDue = emptyList(),
            hasOverDue = false,
            hasLinkedContracts = false,
            addonDues = emptyList(),
        )
    }

    @Throws(IOException::class)
    fun updateMemberPhoneNumbers(
        clubId: String, memberId: String,
        sessionKey: String, clubAt: String, body: PACMemberPhoneNumberUpdateRequest
    ):
            PostResponse {
        // Same synchronous pattern as updateMemberDemographics: the prefix is added here,
        // IOException propagates, and the server's error text arrives through errorMessage.
        val response = members.updateMemberPhoneNumbers(
            clubId,
            memberId,
            "Bearer $sessionKey", clubAt, body
        ).execute()

        val message = errorMessage(response)

        return PostResponse(response.isSuccessful, message)
    }

    @Throws(IOException::class)
    fun updateMemberEmail(
        clubId: String, memberId: String,
        sessionKey: String, clubAt: String, body: PACMemberEmailUpdateRequest
    ): PostResponse {
        // Same pattern again for email; a non-2xx status is reported through PostResponse rather
        // than thrown.
        val response = members.updateMemberEmail(
            clubId,
            memberId,
            "Bearer $sessionKey", clubAt, body
        ).execute()

        val message = errorMessage(response)

        return PostResponse(response.isSuccessful, message)
    }

    @Throws(IOException::class)
    fun updateMemberAddress(
        clubId: String, memberId: String,
        sessionKey: String, clubAt: String, body: PACMemberAddressUpdateRequest
    ): PostResponse {
        // Same pattern for the address update; errorMessage is called only after execute, once the
        // response exists.
        val response = members.updateMemberAddress(
            clubId,
            memberId,
            "Bearer $sessionKey", clubAt, body
        ).execute()

        val message = errorMessage(response)

        return PostResponse(response.isSuccessful, message)
    }


    fun getLinkedMembers(
        clubId: String, memberNumber: String,
        authorization: String, clubAt: String
    ): Call<List<PACGetLinkedMembersResponse>> {
        // authorization precedes clubAt in this service call, as in getMemberAccountStatus.
        return members.getLinkedMembers(clubId, memberNumber, authorization, clubAt)
    }

    fun getPaymentTypes(
        clubAt: String,
        authorization: String
    ): Call<List<PACPaymentTypesResponse>> {
        // clubAt goes first and authorization second, forwarded unchanged.
        return locations.getPaymentTypes(clubAt, authorization)
    }

    fun getMemberBillings(
        clubId: String, memberNumber: String, pan: String,
        authorization: String, clubAt: String
    ): Call<List<PACGetMemberBillingsResponse>> {
        // pan is forwarded unchanged between memberNumber and authorization.
        return members.getMemberBillings(clubId, memberNumber, pan, authorization, clubAt)
    }

    fun getMemberBilling(
        clubId: String, memberNumber: String, pan: String,
        authorization: String, clubAt: String
    ): Call<List<PACGetMemberBillingsResponse>> {
        // Calls the same service method with the same arguments as getMemberBillings above, so the
        // two return equivalent Calls.
        return members.getMemberBillings(clubId, memberNumber, pan, authorization, clubAt)
    }

    /*
    * SECURE
    */

    fun transferAccount(
        clubId: String, memberNumber: String, authorization: String,
        clubAt: String, userId: String,
        request: PACTransferRequest
    ): Call<PACTransferResponse> {
        // userId follows clubAt, and the transfer request goes last.
        return secure.transferAccount(
            clubId,
            memberNumber,
            authorization,
            clubAt,
            userId,
            request
        )
    }

    fun addSecurePaymentMethod(
        request: PACAddPaymentMethodRequest, clubId: String,
        memberNumber: String, clubAt: String,
        authorization: String, userId: String
    ): Call<Void> {
        // The payment request goes first and userId last; updateSecurePaymentMethod below sends no
        // userId.
        return secure.addPaymentMethod(
            request,
            clubId,
            memberNumber,
            clubAt,
            authorization,
            userId
        )
    }

    fun updateSecurePaymentMethod(
        request: PACUpdateBillingRequest, clubId: String,
        memberNumber: String, clubAt: String, authorization: String
    ): Call<Void> {
        // Uses the update-billing request type and the same club, member and header order, with no
        // userId.
        return secure.updatePaymentMethod(
            request,
            clubId,
            memberNumber,
            clubAt,
            authorization
        )
    }

    fun sendMemberContract(
        request: PACContractRequest,
        clubId: String,
        memberNumber: String,
        clubAt: String,
        authorization: String
    ): Call<PACContractResponse> {
        // The contract request goes first; sendGuestContract below sends the same request type
        // keyed by guest id instead of club and member.
        return secure.sendMemberContract(
            request,
            clubId,
            memberNumber,
            clubAt,
            authorization
        )
    }

    fun getPastDue(
        clubId: String, memberNumber: String, clubAt: String,
        authorization: String
    ): Call<List<PastDueResponse>> {
        return members.getPastDue(clubId, memberNumber, clubAt, authorization)
    }

    fun postPastDue(
        request: PACPostPaymentMethodRequest, clubId: String, memberNumber: String,
        clubAt: String, authorization: String,
        paymentId: Int, defaultBilling: Boolean,
    ): Call<PastDueResponse> {
        // paymentId and defaultBilling sit between memberNumber and clubAt in the secure call,
        // while here they come last.
        return secure.postPastDue(
            request, clubId, memberNumber, paymentId, defaultBilling,
            clubAt, authorization
        )
    }

    fun sendGuestContract(
        request: PACContractRequest, guestId: String,
        clubAt: String, authorization: String
    ): Call<PACContractResponse> {

        // Keyed by guest id rather than club id and member number; authorization is forwarded
        // unchanged.
        return secure.sendGuestContract(request, guestId, clubAt, authorization)
    }


    fun getMemberHistory(
        clubId: String,
        memberNumber: String,
        clubAt: String,
        authorization: String,
        request: PACMemberHistoryRequest
    ): Call<List<PACMemberHistoryResponse>> {
        // The history request is sent last, after the header values.
        return members.getMemberHistory(clubId, memberNumber, clubAt, authorization, request)
    }

    fun getMemberVisitHistory(
        clubId: String, memberNumber: String, clubAt: String,
        authorization: String
    ): Call<List<PACMemberVisitHistoryResponse>> {
        return members.getMemberVisitHistory(clubId, memberNumber, clubAt, authorization)
    }


    /*
    * USERS
    */

    suspend fun authenticateUser(request: PACAuthenticateUserRequest?):
            Response<PACAuthenticateUserResponse> {
        // Returns the service Response directly; exceptions are not caught, and the nullable
        // request is forwarded as is.
        return users.authenticateUser(request)
    }

    fun resetPassword(request: PACResetPasswordRequest):
            Call<PACResetPasswordResponse> {
        return users.resetPassword(request)
    }

    @Throws(IOException::class)
    fun logOutUser(
        sessionKey: String
    ):Boolean {
        // Synchronous, and only the status is kept: any non-2xx status returns false, while a
        // transport failure throws IOException instead of returning false.
        return users.logOutUser("Bearer $sessionKey").execute().isSuccessful
    }

    fun registerUser(request: PACRegisterUserRequest): Call<Unit> {
        // Call<Unit> carries no parsed body, so the caller checks the status code only.
        return users.registerUser(request)
    }

    fun updatePassword(request: PACSetNewPasswordRequest):
            Call<BaseResponse> {
        return users.updatePassword(request)
    }

    /*
    * CLASSES
    */

    fun getClassTypes(
        authorization: String, clubAt: String
    ): Call<List<PACClassTypesResponse>> {
        // The class endpoints take authorization first and club second, and forward both unchanged
        // to PACClassService.
        return classes.getClassTypes(authorization, clubAt)
    }

    fun getMasterClassTypes(
        authorization: String, clubAt: String
    ): Call<List<PACMasterClassTypesResponse>> {
        return classes.getMasterClassTypes(authorization, clubAt)
    }

    fun getSchedule(
        authorization: String,
        clubAt: String,
        request: PACScheduleRequest
    ): Call<List<PACScheduleResponse>> {
        return classes.getSchedules(authorization, clubAt, request)
    }

    fun getBookingStations(
        authorization: String,
        clubAt: String,
        groupId: Int,
        scheduledClassId: Int
    ): Call<List<BookStationClassesResponse>> {
        // groupId and scheduledClassId become path segments in that order.
        return classes.getBookingStations(authorization, clubAt, groupId, scheduledClassId)
    }

    fun getStudioLayoutImage(
        authorization: String,
        clubAt: String,
        stationTemplateRowId: Int,
        scheduledClassId: Int
    ): Call<ResponseBody> {
        // Returns the raw ResponseBody, so the caller reads the image bytes and must close the
        // body itself.
        return classes.getStudioLayoutImage(
            authorization, clubAt,
            stationTemplateRowId, scheduledClassId
        )
    }

    fun getAttendees(
        authorization: String,
        clubAt: String,
        request: PACScheduleRequest
    ): Call<List<PACScheduleAttendeeResponse>> {
        return classes.getAttendees(authorization, clubAt, request)
    }

    fun addMemberClassScheduled(
        clubId: String, memberNumber: String,
        scheduledClassId: Int, authorization: String, clubAt: String
    ): Call<String> {
        return members.addMemberClassSchedule(
            clubId,
            memberNumber,
            scheduledClassId,
            authorization, clubAt
        )
    }

    fun addMemberClassStation(
        clubId: String, memberNumber: String,
        scheduledClassId: Int, authorization: String, clubAt: String, stationRowId: Int
    ): Call<String> {
        // The fixed "MEMBER" value goes between clubAt and stationRowId; updateMemberClassStation
        // below sends it the same way.
        return members.addMemberClassStation(
            clubId,
            memberNumber,
            scheduledClassId,
            authorization,
            clubAt,
            "MEMBER",
            stationRowId
        )
    }

    fun updateMemberClassStation(
        clubId: String, memberNumber: String,
        scheduledClassId: Int, authorization: String, clubAt: String, stationRowId: Int
    ): Call<String> {
        return members.updateMemberClassStation(
            clubId,
            memberNumber,
            scheduledClassId,
            authorization,
            clubAt,
            "MEMBER",
            stationRowId
        )
    }

    fun deleteMemberClassScheduled(
        clubId: String, memberNumber: String,
        scheduledClassId: Int, authorization: String, clubAt: String
    ): Call<Void> {
        // Removes a scheduled class; deleteMemberWaitListScheduled below takes the same arguments
        // but calls the waitlist endpoint.
        return members.deleteMemberClassSchedule(
            clubId,
            memberNumber,
            scheduledClassId,
            authorization, clubAt
        )
    }

    fun deleteMemberWaitListScheduled(
        clubId: String, memberNumber: String,
        scheduledClassId: Int, authorization: String, clubAt: String
    ): Call<Void> {
        // Same argument order as deleteMemberClassScheduled, aimed at the waitlist endpoint.
        return members.deleteMemberWaitListSchedule(
            clubId,
            memberNumber,
            scheduledClassId,
            authorization, clubAt
        )
    }

    fun getKidsScheduleAvailability(
        clubAt: String,
        authorization: String,
        request: PACKidScheduleAvailabilityRequest
    ): Call<List<PACKidScheduleAvailabilityResponse>> {
        // setMemberKidsAppointments sends the same PACKidScheduleAvailabilityRequest type to the
        // members service.
        return locations.getKidScheduleAvailability(clubAt, authorization, request)
    }

    fun setMemberKidsAppointments(
        clubId: String, memberNumber: String,
        clubAt: String, authorization: String,
        request: PACKidScheduleAvailabilityRequest
    ): Call<Any> {
        // The body type is Any, so the caller gets whatever the converter produces and should rely
        // on the status code.
        return members.setMemberKidsAppointments(clubId, memberNumber, clubAt, authorization, request)
    }

    fun deleteMemberKidsAppointments(
        clubId: String, memberNumber: String,
        clubAt: String, authorization: String,
        request: PACDeleteKidsAppointmentRequest
    ): Call<Void> {
        return members.deleteMemberKidsAppointments(
            clubId, memberNumber, clubAt, authorization,
            request
        )
    }

    fun getMemberDatedClasses(
        clubId: String,
        memberNumber: String,
        clubAt: String,
        authorization: String,
        startDate: String,
        endDate: String
    ): Call<List<PACGetMemberClassesResponse>> {
        // startDate and endDate are forwarded as text; no format is checked here.
        return members.getMemberDatedClasses(
            clubId,
            memberNumber,
            clubAt,
            authorization,
            startDate,
            endDate
        )
    }

    suspend fun getMemberPtAppointments(
        clubId: String?, memberNumber: String?,
        clubAt: String?, authorization: String?
    ): Response<List<PACAppointmentsResponse>> {
        // Goes through AccountAppointmentsPersistence instead of calling the members service
        // directly, so its fetch behaviour applies here.
        return accountAppointmentsPersistence.invoke(clubId, memberNumber, clubAt, authorization)
    }

    fun deletePtAppointments(
        clubId: String, memberNumber: String,
        appointmentId: Int, clubAt: String, authorization: String
    ): Call<Void> {
        // appointmentId sits between memberNumber and clubAt in the service call.
        return members.deleteMemberAppointments(clubId, memberNumber, appointmentId, clubAt, authorization)
    }

    fun registerKids(
        clubId: String, memberNumber: String,
        clubAt: String, authorization: String, body: PACRegisterKidsRequest
    ): Call<Void> {
        return members.registerKids(clubId, memberNumber, clubAt, authorization, body)
    }

    fun freezeMembership(
        clubId: String, memberNumber: String,
        clubAt: String, authorization: String, request: PACFreezeFeeRequest
    ): Call<Any> {
        // Returns Call<Any>, like removeFrozenMemberships below, so no typed result is parsed.
        return members.freezeMembership(clubId, memberNumber, clubAt, authorization, request)
    }

    fun removeFrozenMemberships(
        clubId: String, memberNumber: String,
        clubAt: String, authorization: String
    ): Call<Any> {
        return members.removeFrozenMemberships(clubId, memberNumber, clubAt, authorization)
    }

    fun deleteMembersKid(
        clubId: String, memberNumber: String,
        clubAt: String, authorization: String, kidId: Int
    ): Call<Void> {
        return members.deleteMembersKid(clubId, memberNumber, clubAt, authorization, kidId)
    }

    fun updateMembersKidInfo(
        clubId: String,
        memberNumber: String,
        clubAt: String,
        authorization: String,
        request: PACRegisterKidsRequest
    ): Call<Void> {
        return members.updateMemberKidsInfo(clubId, memberNumber, clubAt, authorization, request)
    }

    fun changeMemberPassword(
        clubId: String, memberNumber: String,
        clubAt: String, authorization: String, request: PACChangePasswordRequest
    ): Call<Void> {
        return members.changeMemberPassword(clubId, memberNumber, clubAt, authorization, request)
    }

    fun changeGuestPassword(
        guestId: Int, clubAt: String, authorization: String,
        request: PACChangePasswordRequest
    ): Call<Void> {
        // guestId is an Int here, while the guest photo and status methods take it as text.
        return guests.changeGuestPassword(guestId, clubAt, authorization, request)
    }

    suspend fun getTrainerInfo(
        trainerId: String?,
        clubId: String?,
        corporation: String?
    ): TrainerBioResponse? {
        // Not wrapped in try, so network exceptions reach the caller. corporation is converted to
        // text with toString() before sending. The result is the first element of the body, or
        // null when the body is null or empty; a non-2xx Retrofit response has a null body, so it
        // also yields null.
        val response = members.getEmployeeInfo(
            corporation.toString(),
            trainerId
        )

        return response.body()?.firstOrNull()
    }

    suspend fun postInsertContract(
        request: InsertContractRequestModal?,
        apiKey: String?,
        clubAt: String?,
        authorization: String?
    ): PACContractResponse {
        // An exception from the call returns at once with "false" and the exception message.
        val response = try {
            insertContracts.insertContract(
                request,
                apiKey,
                clubAt,
                authorization
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            return PACContractResponse("false", ex.message)
        }

        // On success the message is empty; on failure it is the server's error text, or empty when
        // that text cannot be parsed.
        val message = errorMessage(response)

        // The success flag is sent back as the text "true" or "false".
        return PACContractResponse(response.isSuccessful.toString(), message)
    }

    suspend fun getStrengthPortalLink(
        request: StrengthPortalRequest?, apiKey: String?
    ): PACStrengthPortalResponse {
        // An exception becomes a response built from "false" and the exception message.
        val response = try {
            strengthPortalService.getStrengthPortalLink(request, apiKey)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return PACStrengthPortalResponse("false", ex.message)
        }

        // The body is read whatever the status; when it is null, message becomes the text "null"
        // through toString() and link is null.
        return PACStrengthPortalResponse(
            message = response.body()?.message.toString(),
            link = response.body()?.link
        )
    }

    fun getProspect(
        request: PACGetProspectRequest,
        apiKey: String
    ): List<PACGetProspectResponse> {
        // execute() runs inside the try on the calling thread, so a network failure, a non-2xx
        // status and a null body all yield an empty list.
        val response = try {
            guests.getProspect(
                request,
                apiKey
            ).execute()
        } catch (ex: Exception) {
            ex.printStackTrace()
            return emptyList()
        }
        if (!response.isSuccessful) {
            return emptyList()
        }

        return response.body() ?: emptyList()
    }

    fun saveProspect(
        request: PACSaveProspectRequest,
        apiKey: String
    ): Int {
        // Returns the Int body, or 0 on an exception, a non-2xx status or a null body, so a body
        // of 0 looks the same as a failure.
        val response = try {
            guests.saveProspect(
                request,
                apiKey
            ).execute()
        } catch (ex: Exception) {
            ex.printStackTrace()
            return 0
        }
        if (!response.isSuccessful) {
            return 0
        }

        return response.body() ?: 0
    }

    fun getClubCredit(
        authorization: String,
        clubAt: String,
        memberNumber: String
    ): Call<PACMemberClubCreditResponse> {
        // clubAt fills both the first and third arguments with authorization between them, and
        // memberNumber goes last.
        return members.getClubCredit(
            clubAt,
            authorization,
            clubAt,
            memberNumber
        )
    }
}

/**
 * @dev Maps a list of [PACMemberAccountStatus] to a [MemberAccountStatus].
 * @return A [MemberAccountStatus], or null
 */
fun List<PACMemberAccountStatus>.mapToMemberAccountStatus(): MemberAccountStatus? {
    // Only the first status is used: an empty list gives null, and any later elements are ignored.
    val status = this.firstOrNull()
    return status?.let { PACMemberAccountStatus.fromDto(it) }
}

/**
 * Plain-call form of [mapToMemberAccountStatus] for callers that pass the list as an argument.
 */
@JvmName("mapStatusesToMemberAccountStatus")
fun mapToMemberAccountStatus(statuses: List<PACMemberAccountStatus>): MemberAccountStatus? =
    statuses.mapToMemberAccountStatus()
